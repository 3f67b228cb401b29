/*
 * Builds the older custom input views without a layout file and checks that their XML attributes,
 * setters and countdown button reach the inner title, hint and content views. Each view gets its
 * values from an attribute set made by Robolectric, and each attribute must land in the child with
 * the matching id. Unlike the other tests it runs under the plain Robolectric runner, without the
 * app backend. The countdown test clicks through a NoDoubleClickListener, then waits on real time
 * while idling the main looper until the button is enabled again.
 */
package www.puyue.com.socialsecurity.old.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class OldViewsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own freshly set-up Activity
     * to host the views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String hint(View root, int id) {
        // String.valueOf turns a missing hint into "null", so an unset hint fails the comparison
        // rather than throwing.
        return String.valueOf(((EditText) root.findViewById(id)).getHint());
    }

    @Test
    public void attributesReachTheirParts() {
        // Title goes to the TextView, hint to the EditText, and content to the text getContentText
        // returns.
        InputView input = new InputView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputTitle, "姓名").addAttribute(R.attr.inputHint, "请输入姓名")
                .addAttribute(R.attr.inputContent, "张三").build());
        assertEquals("姓名", text(input, R.id.tv_input_title));
        assertEquals("请输入姓名", hint(input, R.id.et_input_content));
        assertEquals("张三", input.getContentText());

        // countDownBefore is the button's text before any countdown.
        InputWithCountDownView code = new InputWithCountDownView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.countDownTitle, "验证码").addAttribute(R.attr.countDownHint, "请输入验证码")
                .addAttribute(R.attr.countDownBefore, "获取").build());
        assertEquals("验证码", text(code, R.id.tv_input_title));
        assertEquals("请输入验证码", hint(code, R.id.et_input_content));
        assertEquals("获取", code.getCountDownView().getText().toString());

        NoLevelView noLevel = new NoLevelView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.noLevelTitle, "地址").addAttribute(R.attr.noLevelHint, "详细地址")
                .addAttribute(R.attr.noLevelText, "新城区").build());
        assertEquals("地址", text(noLevel, R.id.tv_view_no_level_title));
        assertEquals("详细地址", hint(noLevel, R.id.et_view_no_level_content));
        assertEquals("新城区", noLevel.getContentText());

        OneLevelView oneLevel = new OneLevelView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.oneLevelTitle, "地区").addAttribute(R.attr.oneLevelHint, "请选择")
                .addAttribute(R.attr.oneLevelText, "西安").build());
        assertEquals("地区", text(oneLevel, R.id.tv_one_level_title));
        assertEquals("请选择", hint(oneLevel, R.id.et_one_level_content));
        assertEquals("西安", oneLevel.getContentText());

        // The left content has no getter here, so it is read from its TextView.
        PreferenceView preference = new PreferenceView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTitle, "清除缓存").addAttribute(R.attr.leftContent, "说明")
                .addAttribute(R.attr.rightTitle, "0KB").build());
        assertEquals("清除缓存", preference.getLeftTitleText());
        assertEquals("说明", text(preference, R.id.tv_preference_left_content));
        assertEquals("0KB", preference.getRightTitleText());

        // Three parts share one title, each with its own hint and content.
        ThreeLevelView three = new ThreeLevelView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.threeLevelTitle, "地区").addAttribute(R.attr.firstHint, "省")
                .addAttribute(R.attr.secondHint, "市").addAttribute(R.attr.thirdHint, "区")
                .addAttribute(R.attr.firstContent, "陕西").addAttribute(R.attr.secondContent, "西安")
                .addAttribute(R.attr.thirdContent, "新城").build());
        assertEquals("地区", text(three, R.id.tv_view_three_level_title));
        assertEquals("省", hint(three, R.id.et_view_three_level_first_part));
        assertEquals("市", hint(three, R.id.et_view_three_level_second_part));
        assertEquals("区", hint(three, R.id.et_view_three_level_third_part));
        assertEquals("陕西", three.getFirstPartContentText());
        assertEquals("西安", three.getSecondPartContentText());
        assertEquals("新城", three.getThirdPartContentText());
    }

    @Test
    public void emptyValuesLeaveTheTextAsItWas() {
        InputView input = new InputView(activity);
        // An empty title and a null content are both ignored, so the earlier values remain.
        input.setTitleText("手机号");
        input.setTitleText("");
        input.setContentText("13800000001");
        input.setContentText(null);
        assertEquals("手机号", text(input, R.id.tv_input_title));
        assertEquals("13800000001", input.getContentText());
    }

    @Test
    public void countDownRunsThenEnablesAgain() throws Exception {
        InputWithCountDownView view = new InputWithCountDownView(activity);
        AtomicInteger clicks = new AtomicInteger();
        // The listener counts calls to onNoDoubleClick; a single click must count once.
        view.setCountDownClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clicks.incrementAndGet();
            }
        });
        // setLength returns the button itself; a length of 1000 ms shows as 1s in the waiting
        // text.
        Button button = view.getCountDownView().setLength(1000);
        view.getCountDownView().setTextBefore("发送验证码");

        button.performClick();
        assertEquals(1, clicks.get());
        // During the countdown the button is disabled and reads 1s后重新获取, one second until it can
        // be used again.
        assertFalse(button.isEnabled());
        assertEquals("1s后重新获取", button.getText().toString());

        // Waits at most 5000 ms of real time, sleeping 100 ms and then running the main looper's
        // due tasks each round, and stops as soon as the button is enabled.
        long end = System.currentTimeMillis() + 5000;
        while (!button.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(button.isEnabled());
        // Once enabled, the button shows the text set by setTextBefore again.
        assertEquals("发送验证码", button.getText().toString());
    }
}
