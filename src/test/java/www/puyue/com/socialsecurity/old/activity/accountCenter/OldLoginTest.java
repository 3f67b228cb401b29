/*
 * Walks the older login from HomeActivity's member and query tabs. The phone helper taps the
 * member tab, types a number on InputPhoneActivity and returns the screen Next leads to, which is
 * the code screen for a phone the replacement does not know and the password screen for one it
 * does. A new phone gets an SMS code and then sets a first password; a known phone with no saved
 * user logs in by password, and after a logout the query tab asks for the kept phone's password.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginPwdAPI;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.home;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.tap;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.type;

/** The older login, from the member tab of HomeActivity: the phone, then an SMS code or the password. */
public class OldLoginTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The member tab asks for the phone; the phone typed and Next tapped: the screen it leads to. */
    private static <T extends Activity> T phone(HomeActivity home, String phone, Class<T> next) {
        tap(home, R.id.layout_tab_bar_vip);
        InputPhoneActivity input = Launch.next(home, InputPhoneActivity.class);
        ((EditText) input.findViewById(R.id.et_input_phone_tel)).setText(phone);
        tap(input, R.id.tv_input_phone_next);
        // The next screen is started only after an answer arrives, so the test waits for a queued
        // start; peek leaves it in the queue for Launch.next.
        await(() -> shadowOf(input).peekNextStartedActivity() != null);
        return Launch.next(input, next);
    }

    @Test
    public void aNewUserLogsInWithAnSmsCodeAndSetsALoginPassword() throws Exception {
        HomeActivity home = home();
        tap(home, R.id.layout_tab_bar_vip);
        InputPhoneActivity notAPhone = Launch.next(home, InputPhoneActivity.class);
        ((EditText) notAPhone.findViewById(R.id.et_input_phone_tel)).setText("13800");
        tap(notAPhone, R.id.tv_input_phone_next);
        await(() -> "请输入正确的手机号码".equals(toast()));
        assertNull(shadowOf(notAPhone).peekNextStartedActivity());
        InputAuthCodeActivity code = phone(home, "13800000021", InputAuthCodeActivity.class);
        // The hint masks the middle four digits: 13800000021 shows as 138****0021.
        assertEquals("已经向138****0021发送信息，请在输入框中填写完成注册验证码", text(code, R.id.tv_input_auth_code_hint));
        await(() -> "短信验证码已经发送到您的手机！".equals(toast()));
        String sent = backend.state.oldSmsCodes.get("13800000021");
        // Any code but the one sent: 111111 when the sent code is 000000, otherwise 000000.
        type(code, R.id.view_input_auth_code_auth_code, sent.equals("000000") ? "111111" : "000000");
        tap(code, R.id.btn_input_auth_code_next);
        await(() -> "验证码错误".equals(toast()));
        type(code, R.id.view_input_auth_code_auth_code, sent);
        tap(code, R.id.btn_input_auth_code_next);
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        // After the right code, the login is saved with the yes flag and the userId the
        // replacement gave the new user.
        assertEquals("yes", UserInfoHelper.getUserIsLogin(context));
        assertEquals(backend.state.oldUsers.get("13800000021").userId, UserInfoHelper.getUserId(context));

        SettingLoginPwdActivity password = Launch.next(code, SettingLoginPwdActivity.class);
        type(password, R.id.view_setting_login_pwd, "new123");
        type(password, R.id.view_setting_login_pwd_again, "new124");
        tap(password, R.id.btn_setting_login_pwd_done);
        await(() -> "两次输入的密码不一致".equals(toast()));
        // Both refusals, mismatched and then empty passwords, leave the replacement's loginPwd
        // null, as checked below.
        type(password, R.id.view_setting_login_pwd, "");
        type(password, R.id.view_setting_login_pwd_again, "");
        tap(password, R.id.btn_setting_login_pwd_done);
        await(() -> "请输入密码".equals(toast()));
        assertNull(backend.state.oldUsers.get("13800000021").loginPwd);
        type(password, R.id.view_setting_login_pwd, "new123");
        type(password, R.id.view_setting_login_pwd_again, "new123");
        tap(password, R.id.btn_setting_login_pwd_done);
        await(() -> "设置登录密码成功！".equals(toast()));
        // The replacement stores the encoded password, and a success ends on HomeActivity.
        assertEquals(AppSafeHelper.encode("new123"), backend.state.oldUsers.get("13800000021").loginPwd);
        Launch.next(password, HomeActivity.class);
    }

    @Test
    public void aKnownUserLogsInWithThePassword() throws Exception {
        // The user is made and given password old111 through the API; blanking the saved id and
        // login flag next leaves a phone the replacement knows but no logged-in user on the
        // device.
        OldAccounts.login(backend, "13800000022");
        assertTrue(LoginPwdAPI.requestLoginPwdHandle(context, AppSafeHelper.encode("old111"),
                AppSafeHelper.encode("old111"), "1").toBlocking().single().bizSucc);
        UserInfoHelper.saveUserId(context, ""); // as on a new phone
        UserInfoHelper.saveUserIsLogin(context, "");
        HomeActivity home = home();
        InputLoginPwdNotLoginActivity login = phone(home, "13800000022", InputLoginPwdNotLoginActivity.class);
        type(login, R.id.view_input_login_pwd_not_login_input_pwd, "old112");
        tap(login, R.id.btn_input_login_pwd_not_login_next);
        // A wrong password shows a toast and keeps the screen, so the forget link and then the
        // right password are tried on the same activity.
        await(() -> "密码错误".equals(toast()));
        tap(login, R.id.tv_input_login_pwd_not_login_forget_pwd);
        Launch.started(login, FindLoginPwdNotRealNameBeforeActivity.class);
        type(login, R.id.view_input_login_pwd_not_login_input_pwd, "old111");
        tap(login, R.id.btn_input_login_pwd_not_login_next);
        // The right password finishes the login screen, starts HomeActivity and saves the yes
        // flag.
        await(login::isFinishing);
        Launch.started(login, HomeActivity.class);
        assertEquals("yes", UserInfoHelper.getUserIsLogin(context));

        // logged out (the settings' log out): the query tab asks for the password of the phone kept
        UserInfoHelper.saveUserIsLogin(context, "");
        // With the flag blank but the user id kept, the query tab opens
        // InputLoginPwdHasLoginActivity, which shows the kept phone masked as 138****0022.
        tap(home, R.id.layout_tab_bar_query);
        InputLoginPwdHasLoginActivity again = Launch.next(home, InputLoginPwdHasLoginActivity.class);
        assertEquals("138****0022", text(again, R.id.tv_input_login_pwd_has_login_tel));
        tap(again, R.id.tv_input_login_pwd_has_forget_pwd);
        Launch.started(again, FindLoginPwdNotRealNameBeforeActivity.class);
        // The title bar's right item leads to InputPhoneActivity.
        tap(again, R.id.tv_title_bar_right_title);
        Launch.started(again, InputPhoneActivity.class);
        type(again, R.id.view_input_login_pwd_has_login_pwd, "old111");
        tap(again, R.id.btn_input_login_pwd_has_login);
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Launch.started(again, HomeActivity.class);
        assertEquals("yes", UserInfoHelper.getUserIsLogin(context));
        // Unlike the not-logged-in screen, this one is not finishing after it starts HomeActivity.
        assertFalse(again.isFinishing());
    }
}
