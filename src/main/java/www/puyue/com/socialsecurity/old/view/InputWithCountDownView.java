/*
 * Pairs an InputView with a CountDownView from view_input_with_count_down and routes settings to
 * them. Title, content and hint go to the InputView, which checks the text again, while button
 * text, enabled state and click listener go to the CountDownView. XML attributes are applied once
 * in the constructor, and the CountDownView itself is exposed so callers can tune or stop it.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

/**
 * 带倒计时的输入框
 */
public class InputWithCountDownView extends LinearLayout{
    private InputView mViewInput;
    private CountDownView mViewCountDown;

    public InputWithCountDownView(Context context) {
        super(context);
        initViews(context, null);
    }

    public InputWithCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_input_with_count_down, this);
        mViewInput = (InputView) findViewById(R.id.view_input_with_count_down_input);
        mViewCountDown = (CountDownView) findViewById(R.id.view_input_with_count_down_count_down);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 0 is the button text, 1 content, 2 hint and 3 title; these positions must
            // match the R.styleable.InputWithCountDownView order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputWithCountDownView);
            String title = typedArray.getString(3);
            setTitleText(title);
            String contentText = typedArray.getString(1);
            setContentText(contentText);
            String hintText = typedArray.getString(2);
            setHintText(hintText);
            String countDownBeforeText = typedArray.getString(0);
            setCountDownBeforeText(countDownBeforeText);
            typedArray.recycle();
        }
    }

    public void setTitleText(String title) {
        if (!StringHelper.notEmptyAndNull(title)) {
            return;
        }
        mViewInput.setTitleText(title);
    }

    public void setContentText(String content) {
        if (!StringHelper.notEmptyAndNull(content)) {
            return;
        }
        mViewInput.setContentText(content);
    }

    public void setHintText(String hintText) {
        if (!StringHelper.notEmptyAndNull(hintText)) {
            return;
        }
        mViewInput.setHintText(hintText);
    }

    public String getContentText() {
        // Empty string when the InputView is absent; toString on the returned String gives the
        // same text.
        return mViewInput == null ? "" : mViewInput.getContentText().toString();
    }

    public void setCountDownEnable(boolean enable) {
        // The countdown handler sets enabled back to true when a run ends, whatever was set here.
        mViewCountDown.setEnabled(enable);
    }

    public void setCountDownBeforeText(String countDownBeforeText) {
        if (!StringHelper.notEmptyAndNull(countDownBeforeText)) {
            return;
        }
        // Sets only the current button text; CountDownView's textBefore stays as it was, and it is
        // what the button shows after a countdown.
        mViewCountDown.setText(countDownBeforeText);
    }

    public void setCountDownClickListener(NoDoubleClickListener noDoubleClickListener) {
        // CountDownView stores this listener and calls it on each tap before starting the
        // countdown.
        mViewCountDown.setOnClickListener(noDoubleClickListener);
    }

    /**
     * This class never calls onDestroy on the CountDownView, so the owner reaches it through this
     * getter.
     */
    public CountDownView getCountDownView() {
        return mViewCountDown;
    }
}
