/*
 * Shows a title beside an editable field, inflated from view_no_level, with title, hint and
 * content read from XML once in the constructor. Title and hint setters skip values
 * StringHelper.notEmptyAndNull rejects, but setContentText writes whatever it gets. Watchers can
 * be attached two ways: one replaceable watcher tracked in mContentTextWatcher, or any number
 * added with addContentTextChangedListener.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

/**
 * 无层级视图（主要为文本输入视图）
 */
public class NoLevelView extends LinearLayout {
    private TextView mTvTitle;
    private EditText mEtContent;
    private TextWatcher mContentTextWatcher;

    public NoLevelView(Context context) {
        super(context);
        initViews(context, null);
    }

    public NoLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_no_level, this);
        mTvTitle = (TextView) findViewById(R.id.tv_view_no_level_title);
        mEtContent = (EditText) findViewById(R.id.et_view_no_level_content);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Here index 0 is hint, 1 content and 2 title, matching the R.styleable.NoLevelView
            // order rather than the order in InputView.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoLevelView);
            String title = typedArray.getString(2);
            setTitleText(title);
            String hintText = typedArray.getString(0);
            setHintText(hintText);
            String contentText = typedArray.getString(1);
            setContentText(contentText);
            typedArray.recycle();
        }
    }

    public void setTitleText(String title) {
        if (!StringHelper.notEmptyAndNull(title)) {
            return;
        }
        mTvTitle.setText(title);
    }

    public void setHintText(String hint) {
        if (!StringHelper.notEmptyAndNull(hint)) {
            return;
        }
        mEtContent.setHint(hint);
    }

    /**
     * 设置内容
     */
    public void setContentText(String content) {
        // Null or empty text clears the field, since TextView treats null as empty text, and
        // attached watchers fire on the change.
        mEtContent.setText(content);
    }

    public void setContentTextTextChangedListener(TextWatcher textWatcher) {
        // Replaces the watcher set before, so that each change runs one.
        mEtContent.removeTextChangedListener(mContentTextWatcher);
        mContentTextWatcher = textWatcher;
        mEtContent.addTextChangedListener(textWatcher);
    }

    public void setContentTextFocus(boolean focus) {
        mEtContent.setFocusable(focus);
    }

    public String getContentText() {
        return mEtContent == null ? "" : mEtContent.getText().toString();
    }

    /**
     * These watchers are not tracked, so setContentTextTextChangedListener never removes them.
     */
    public void addContentTextChangedListener(TextWatcher textWatcher) {
        mEtContent.addTextChangedListener(textWatcher);
    }
}
