/*
 * Shows a title beside an EditText inflated from view_one_level, with hint, content and title read
 * from XML once in the constructor. Title and hint setters skip values
 * StringHelper.notEmptyAndNull rejects; content, click, watcher and enabled calls pass straight to
 * the EditText. The field can act as a tap target through setContentClickListener and be shut with
 * setContentEnable.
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
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

/**
 * 一级视图：输入框
 */
@SuppressWarnings("FieldCanBeLocal")
public class OneLevelView extends LinearLayout {
    private TextView mTvTitle;
    private EditText mEtContent;

    public OneLevelView(Context context) {
        super(context);
        initViews(context, null);
    }

    public OneLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_one_level, this);
        mTvTitle = (TextView) findViewById(R.id.tv_one_level_title);
        mEtContent = (EditText) findViewById(R.id.et_one_level_content);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is hint, 1 content and 2 title in R.styleable.OneLevelView; changing the
            // attribute order there shifts these.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OneLevelView);
            String title = typedArray.getString(2);
            setTitleText(title);
            String hint = typedArray.getString(0);
            setHintText(hint);
            String content = typedArray.getString(1);
            setContentText(content);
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

    public void setContentText(String content) {
        // No empty check here: null clears the field and any attached watchers fire.
        mEtContent.setText(content);
    }

    public String getContentText() {
        // Empty string when the EditText is absent.
        return mEtContent == null ? "" : mEtContent.getText().toString();
    }

    public void setContentClickListener(NoDoubleClickListener noDoubleClickListener) {
        // Setting a click listener also makes the EditText clickable.
        mEtContent.setOnClickListener(noDoubleClickListener);
    }

    public void addContentTextChangedListener(TextWatcher textWatcher) {
        mEtContent.addTextChangedListener(textWatcher);
    }

    public void setContentEnable(boolean enable) {
        // A disabled EditText takes no input and does not deliver taps to the click listener.
        mEtContent.setEnabled(enable);
    }
}
