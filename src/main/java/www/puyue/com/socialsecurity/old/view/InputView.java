/*
 * Builds a labelled text field: the constructor inflates view_input into this layout, finds the
 * title TextView and the EditText, then applies XML attributes for title, content and hint. The
 * text setters do nothing when StringHelper.notEmptyAndNull returns false, so layout defaults
 * stay. The other methods pass straight to the EditText and need the constructor to have run.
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
 * 输入框控件（标题与可输入框）
 */
@SuppressWarnings("FieldCanBeLocal")
public class InputView extends LinearLayout {
    private TextView mTvTitle;
    private EditText mEtContent;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public InputView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_input, this);
        mTvTitle = (TextView) findViewById(R.id.tv_input_title);
        mEtContent = (EditText) findViewById(R.id.et_input_content);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indexes 0 to 2 are positions in the R.styleable.InputView array and must match its
            // attribute order, or content, hint and title land in the wrong place.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
            String title = typedArray.getString(2);
            setTitleText(title);
            String contentText = typedArray.getString(0);
            setContentText(contentText);
            String hintText = typedArray.getString(1);
            setHintText(hintText);
            // The TypedArray must be recycled once read and is not used afterwards.
            typedArray.recycle();
        }
    }

    public void setTitleText(String title) {
        if (!StringHelper.notEmptyAndNull(title)) {
            return;
        }
        mTvTitle.setText(title);
    }

    public void setContentText(String content) {
        if (!StringHelper.notEmptyAndNull(content)) {
            return;
        }
        mEtContent.setText(content);
    }

    public void setHintText(String hintText) {
        if (!StringHelper.notEmptyAndNull(hintText)) {
            return;
        }
        mEtContent.setHint(hintText);
    }

    public String getContentText() {
        // Gives an empty string, never null, when the EditText is absent.
        return mEtContent == null ? "" : mEtContent.getText().toString();
    }

    public void setContentFocusable(boolean focusAble) {
        mEtContent.setFocusable(focusAble);
    }

    public void setContentInputType(int inputType) {
        mEtContent.setInputType(inputType);
    }

    /**
     * Watchers add up; none is removed here.
     */
    public void addContentTextChangedListener(TextWatcher textWatcher) {
        mEtContent.addTextChangedListener(textWatcher);
    }
}
