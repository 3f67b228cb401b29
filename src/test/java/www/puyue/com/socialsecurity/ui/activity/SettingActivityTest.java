/*
 * Exercises the settings screen. It checks the cache size that is shown and cleared on
 * confirmation, the contact page opened for the saved city, and logout through a confirmation
 * dialog that survives neither a cancel nor a recreation. click and answer both idle the main
 * looper after the tap, so dialogs, toasts and posted work settle before the next assertion.
 * answer presses a button on the latest dialog, so it must follow the click that opened one. Each
 * test arranges the cache files, city or user first and then builds its own activity.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, such as showing a dialog, so answer then finds that
        // dialog as the latest one.
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the RSBDialog that the last click opened. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCacheSizeAndClearsItWhenConfirmed() throws Exception {
        // Two files of 2048 and 1024 bytes give 3072 bytes. In decimal units that is 3072 / 1000,
        // shown to one place as 3.1 kB.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picasso-cache");
        cache.mkdirs();
        Files.write(new File(cache, "a.0").toPath(), new byte[2048]);
        Files.write(new File(cache, "b.1").toPath(), new byte[1024]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The label starts empty and gets its text after setup, so the size is read only once the
        // text is present.
        await(() -> !text(activity, R.id.cache).isEmpty());
        assertEquals("3.1 kB", text(activity, R.id.cache));
        // No user is logged in here, so the logout row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());

        click(activity, R.id.clear_cache);
        // Declining leaves both files in place. Only the positive answer empties the folder, sets
        // the label to 0 B and shows the success toast.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, cache.list().length);
        click(activity, R.id.clear_cache);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, cache.list().length);
        assertEquals("0 B", text(activity, R.id.cache));
        assertEquals(activity.getString(R.string.activity_setting_clean_cache_success), toast());
    }

    @Test
    public void opensTheContactPageOfTheChosenCity() {
        // Saving cities index 1 makes the contact URL carry that city's area code.
        AppSettingHelper.getInstance().saveSelectCity(new Gson().fromJson(
                backend.state.cities.get(1), CityListBean.City.class));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.about_us);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://203.0.113.10:9080/front/v1/showSysInfo?pageType=contactus&areaCode=610402",
                page.getStringExtra(WebViewActivity.URL));
        assertEquals("联系我们", page.getStringExtra(WebViewActivity.TITLE));

        // The contact screen, built alone, shows its title, and its left title-bar part closes it.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("联系我们", text(contact, R.id.tv_title_bar_center_title));
        click(contact, R.id.layout_title_bar_left_part);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void logsOutWhenConfirmed() {
        // Logging in makes the logout row present and gives a stored user to clear.
        Accounts.registerAndLogin(backend);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        click(controller.get(), R.id.logout);
        controller.recreate(); // made anew while asking: the question has lost its answers and closes
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
        SettingActivity activity = controller.get();
        click(activity, R.id.logout);
        // Cancelling must keep the stored user and leave the screen open.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(UserStateHelper.getInstance().getUserInfo());
        assertFalse(activity.isFinishing());

        click(activity, R.id.logout);
        // Confirming clears the stored user and finishes the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(UserStateHelper.getInstance().getUserInfo());
        assertTrue(activity.isFinishing());
    }
}
