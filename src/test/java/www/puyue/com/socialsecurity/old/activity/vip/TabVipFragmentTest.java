/*
 * Drives the member tab of HomeActivity for a logged-in user against the test backend: the
 * unread-message dot, the avatar upload through camera and crop results, every entry that opens
 * another screen, a late network answer after the screen is destroyed, the account screen before
 * and after real-name verification, and the settings screen's cache clearing and logout. member()
 * sets up the login and the city run before HomeActivity starts, and tab(), open(), crop() and
 * account() then all work on that same HomeActivity. open() and account() call later() before each
 * tap, so many taps in one test can follow each other.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.net.RequestClient;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.AccountManageActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.ModifyLoginPwdHasRealNameBeforeActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.RealNameVerifyActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.SettingLoginPwdActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.SettingTradePwdActivity;
import www.puyue.com.socialsecurity.old.activity.handle.InsuranceInfoInputActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginPwdAPI;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.tap;

/** The older member tab of a logged-in user: avatar, messages, its entries, the account and the settings. */
public class TabVipFragmentTest extends AppTest {

    /**
     * The phone number logged in by member() and expected back on the account screen.
     */
    private static final String PHONE = "13800000031";
    /**
     * The application context, used to read stored user data such as the avatar address and the
     * login flag.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A logged-in user's HomeActivity (a later run in Xianyang) showing the member tab. */
    private ActivityController<HomeActivity> member() {
        // Login and the run setup happen before Launch.start; the controller is returned so tests
        // can pause, resume or destroy the activity.
        OldAccounts.login(backend, PHONE);
        Launch.laterRun("咸阳");
        ActivityController<HomeActivity> home = Launch.start(HomeActivity.class);
        tap(home.get(), R.id.layout_tab_bar_vip);
        return home;
    }

    private static View tab(HomeActivity home) {
        // Scans every fragment the manager holds and returns the view of the first TabVipFragment;
        // finding none fails the test.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TabVipFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no member tab");
    }

    /** Taps the view of the member tab (a second after the last tap) and checks the screen it opened. */
    private static Intent open(HomeActivity home, View view, Class<?> screen) {
        later();
        view.performClick();
        // Launch.started checks the next screen and returns its intent, so callers can read its
        // extras, as the order entries do.
        return Launch.started(home, screen);
    }

    private static Bitmap picture(int size) {
        // ARGB_8888 keeps four bytes per pixel, so a side of 300 gives 360000 bytes of pixels.
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    /** Taps the avatar, takes a photo and gives it to the crop that the tab then starts. */
    private static Intent crop(HomeActivity home, View tab) {
        // The avatar tap shows the upload dialog, and its take-photo button starts the camera.
        tab.findViewById(R.id.iv_tab_vip_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_upload_picture_take_photo).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answer carries a 300-pixel bitmap under "data", after which the tab starts
        // the crop.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture(300)));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    @Test
    public void avatarMessagesAndEntries() throws Exception {
        ActivityController<HomeActivity> controller = member();
        HomeActivity home = controller.get();
        View tab = tab(home);
        View bell = tab.findViewById(R.id.iv_title_bar_right_icon);
        // Waits until the bell sits in a FrameLayout whose second child, the unread dot, is shown.
        await(() -> bell.getParent() instanceof android.widget.FrameLayout
                && ((ViewGroup) bell.getParent()).getChildAt(1).getVisibility() == View.VISIBLE); // two unread messages

        // the avatar: a photo, cropped, sent; the next visit keeps its address
        shadowOf(home).receiveResult(crop(home, tab), Activity.RESULT_OK, new Intent().putExtra("uri", "no bitmap"));
        // A crop result with only a "uri" extra and no bitmap under "data" uploads nothing.
        assertTrue(backend.state.files.isEmpty()); // nothing sent
        // later() before the second round keeps the new avatar tap from falling too close to the
        // first.
        later();
        // This time the crop answers with a 150-pixel bitmap under "data", which the tab encodes
        // and sends.
        shadowOf(home).receiveResult(crop(home, tab), Activity.RESULT_OK, new Intent().putExtra("data", picture(150)));
        await(() -> "上传头像成功！".equals(toast()));
        assertEquals(1, backend.state.files.size());
        byte[] sent = backend.state.files.values().iterator().next();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap went out as a JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{sent[0], sent[1]}); // a JPEG
        // After the pause and resume, the stored avatar address ends with the id of the one file
        // sent, which is 1.
        controller.pause().resume();
        await(() -> UserInfoHelper.getAvatar(context).endsWith("/front/file?id=1"));
        // every message read: the next visit hides the bell's dot, the one dot beside it
        backend.state.oldUsers.get(PHONE).messages.forEach(message -> message.addProperty("state", "1"));
        controller.pause().resume();
        await(() -> ((ViewGroup) bell.getParent()).getChildAt(1).getVisibility() == View.GONE);
        // The bell's grandparent is the right part of the title bar, so tapping that part below is
        // tapping the bell.
        assertSame(tab.findViewById(R.id.layout_title_bar_right_part), bell.getParent().getParent());

        // Each open() checks one entry: the left title part opens settings, the right part the
        // message center.
        open(home, tab.findViewById(R.id.layout_title_bar_left_part), SettingActivity.class);
        open(home, tab.findViewById(R.id.layout_title_bar_right_part), MessageCenterActivity.class);
        open(home, tab.findViewById(R.id.tv_tab_vip_account_manage), AccountManageActivity.class);
        // The three order entries all open OrderActivity and differ only in the order_state extra
        // they pass.
        int[] orders = {R.id.layout_tab_vip_unfinished_order, R.id.layout_tab_vip_paid_order, R.id.layout_tab_vip_canceled_order};
        String[] states = {"order_state_unfinished", "order_state_paid", "order_state_canceled"};
        for (int i = 0; i < orders.length; i++) {
            assertEquals(states[i], open(home, tab.findViewById(orders[i]), OrderActivity.class).getStringExtra("order_state"));
        }
        open(home, tab.findViewById(R.id.layout_tab_vip_feedback), FeedBackActivity.class);
        GridView items = tab.findViewById(R.id.view_tab_vip_items);
        // The first five grid items open these screens in this order; index 5 is checked
        // separately.
        Class<?>[] services = {SignInActivity.class, BirthInsuranceActivity.class, MedicareCardActivity.class,
                SocialSecurityRecordActivity.class, HouseholdModifyActivity.class};
        for (int i = 0; i < services.length; i++) {
            open(home, items.getChildAt(i), services[i]);
        }
        later();
        items.getChildAt(5).performClick(); // 退休办理: not offered yet
        // A null next activity shows the tap started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anAnswerAfterTheScreenIsGoneReachesNothing() throws Exception {
        ActivityController<HomeActivity> controller = member();
        // The first round of requests is settled against the working backend before the address is
        // changed.
        settle();
        List<Throwable> crashes = new ArrayList<>(); // the main thread's, which would end the app
        // The old handler is kept so the finally block can put it back.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions reaching this thread's uncaught handler are collected instead of ending the
        // run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Port 0 lets the system choose a free port; the socket accepts no connection, so requests
        // get no answer until it closes at the end of the try block.
        try (ServerSocket silent = new ServerSocket(0)) {
            // RequestClient is pointed at that socket through the system property.
            System.setProperty(RequestClient.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            controller.pause().resume(); // the tab asks again, and nothing answers yet
            // The activity is destroyed while those requests still wait.
            controller.pause().stop().destroy();
        } finally { // then the calls fail
            // Settling after the socket has closed lets the failed calls come back before the old
            // handler is restored, and the finally block restores it even when a step above
            // throws.
            settle();
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // A callback that touched the destroyed tab and threw would show up in this list.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The AccountManageActivity that the member tab opens, once it shows the account. */
    private ActivityController<AccountManageActivity> account(HomeActivity home) {
        // Robolectric does not start activities by itself, so the intent the tab started is fed to
        // a fresh AccountManageActivity.
        later();
        tab(home).findViewById(R.id.tv_tab_vip_account_manage).performClick();
        ActivityController<AccountManageActivity> account = Robolectric.buildActivity(AccountManageActivity.class,
                Launch.started(home, AccountManageActivity.class)).setup();
        // The screen counts as ready once its account row shows the logged-in phone number.
        await(() -> PHONE.equals(right(account.get(), R.id.view_account_manage_account_info)));
        return account;
    }

    private static String left(Activity a, int row) {
        // Both helpers read a PreferenceView row: left() its left title, right() its right title.
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_preference_left_title)).getText().toString();
    }

    private static String right(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_preference_right_title)).getText().toString();
    }

    @Test
    public void theAccountOpensThePasswordRealNameAndPersonsScreens() throws Exception {
        HomeActivity home = member().get();
        ActivityController<AccountManageActivity> controller = account(home);
        AccountManageActivity account = controller.get();
        // Before verification the row reads 未认证 (not verified) and the login password row offers
        // to set one.
        assertEquals("未认证", left(account, R.id.view_account_manage_verify_state));
        tap(account, R.id.view_account_manage_verify_state);
        Launch.started(account, RealNameVerifyActivity.class);
        assertEquals("设置登录密码", left(account, R.id.view_account_manage_login_pwd));
        tap(account, R.id.view_account_manage_login_pwd);
        Launch.started(account, SettingLoginPwdActivity.class);
        // Without real-name verification the trade password row only shows a toast and starts
        // nothing.
        tap(account, R.id.view_account_manage_trade_pwd);
        assertEquals("请先实名认证！", toast());
        assertNull(shadowOf(account).getNextStartedActivity());
        tap(account, R.id.view_account_manage_input_insurance_person);
        Launch.started(account, InsuranceInfoInputActivity.class);
        tap(account, R.id.view_account_manage_contact_us);
        Launch.started(account, ContactUsActivity.class);

        // back from verifying the real name and setting the login password
        OldAccounts.verifyRealName("李华", "61040219880512002X");
        // The login password is set through the API directly, both copies encoded with
        // AppSafeHelper; bizSucc confirms the backend accepted it.
        assertTrue(LoginPwdAPI.requestLoginPwdHandle(context, AppSafeHelper.encode("pwd111"),
                AppSafeHelper.encode("pwd111"), "1").toBlocking().single().bizSucc);
        controller.pause().resume();
        // After pause and resume the verified row shows the name and ID number joined by one space
        // and can no longer be tapped.
        await(() -> "实名认证".equals(left(account, R.id.view_account_manage_verify_state)));
        assertEquals("李华 61040219880512002X", right(account, R.id.view_account_manage_verify_state));
        assertFalse(account.findViewById(R.id.view_account_manage_verify_state).isEnabled());
        // Once verified, the trade password row opens its setting screen and the login password
        // row opens ModifyLoginPwdHasRealNameBeforeActivity.
        tap(account, R.id.view_account_manage_trade_pwd);
        Launch.started(account, SettingTradePwdActivity.class);
        tap(account, R.id.view_account_manage_login_pwd);
        Launch.started(account, ModifyLoginPwdHasRealNameBeforeActivity.class);
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        // A 4096-byte file in the cache directory gives the settings screen something to count, so
        // its size label is not 0KB.
        File cached = new File(context.getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[4096]);
        HomeActivity home = member().get();
        later();
        tab(home).findViewById(R.id.layout_title_bar_left_part).performClick();
        // Launch.next yields the SettingActivity itself so its rows can be read and tapped.
        SettingActivity settings = Launch.next(home, SettingActivity.class);
        assertNotEquals("0KB", right(settings, R.id.view_setting_clear_cache));
        tap(settings, R.id.view_setting_clear_cache);
        Dialog clear = ShadowDialog.getLatestDialog();
        assertEquals("是否清空缓存", ((TextView) clear.findViewById(R.id.tv_dialog_title_two_button_title)).getText().toString());
        // The right button of the two-button dialog confirms; afterwards the label reads 0KB and
        // the file is gone.
        clear.findViewById(R.id.tv_dialog_title_two_button_right).performClick();
        assertEquals("0KB", right(settings, R.id.view_setting_clear_cache));
        assertFalse(cached.exists());

        tap(settings, R.id.view_setting_about_us);
        Launch.started(settings, AboutUsActivity.class);
        tap(settings, R.id.tv_setting_technology_support);
        // Technical support starts an ACTION_VIEW intent rather than a screen of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        tap(settings, R.id.btn_setting_logout);
        // The same right button confirms logout: the login flag becomes an empty string, settings
        // finishes and HomeActivity starts again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title_two_button_right).performClick();
        assertEquals("", UserInfoHelper.getUserIsLogin(context));
        assertTrue(settings.isFinishing());
        Launch.started(settings, HomeActivity.class);
    }
}
