/*
 * Checks the verification-code countdown on a button. Starting it disables the button and shows
 * the seconds left. A new controller on another button picks up a countdown that is still running.
 * Stopping a countdown restores the button, and a saved start time 31 seconds old is not resumed.
 */
package www.puyue.com.socialsecurity.ui.controller;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetVerCodeControllerTest extends AppTest {

    /**
     * A plain activity taken through its whole lifecycle; it only serves as the Context for the
     * buttons.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sleeps 300 ms so the countdown can tick, then runs the main looper's queued tasks so that
     * text updates posted to the main thread land before the asserts.
     */
    private void tick() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aRunningCountdownGoesOnInANewController() throws Exception {
        Button first = new Button(activity);
        GetVerCodeController controller = new GetVerCodeController(first);
        controller.startTiming();
        tick();
        assertFalse(first.isEnabled());
        assertTrue(first.getText().toString(), first.getText().toString().endsWith("秒后重新发送"));

        Button second = new Button(activity);
        GetVerCodeController again = new GetVerCodeController(second);
        // The second button only ends up disabled if the running countdown carries over to a
        // controller that never called startTiming.
        again.resumeTiming();
        tick();
        assertFalse(second.isEnabled());

        // Both controllers are stopped so that no timer outlives the test; the first button's
        // state and label then show the reset.
        controller.stopTiming();
        again.stopTiming();
        assertTrue(first.isEnabled());
        assertEquals("获取验证码", first.getText().toString());
    }

    @Test
    public void aStaleCountdownIsNotResumed() {
        // Saves a send time 31 seconds in the past, so resumeTiming leaves the button enabled and
        // treats a countdown that old as over.
        UserStateHelper.getInstance().saveRegisterVerTime(System.currentTimeMillis() - 31_000);
        Button button = new Button(activity);
        new GetVerCodeController(button).resumeTiming();
        assertTrue(button.isEnabled());
    }
}
