/*
 * Drives LoginActivity against the AppTest backend. An account is registered and its stored login
 * cleared, then the screen is tried with empty fields, a wrong password, and the right password
 * with auto-login ticked. After the failure the activity must stay open with no user saved. After
 * success the test checks the auto-login setting, then reads the user again after renew to compare
 * the number and the backend's token.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.click;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.type;

public class LoginActivityTest extends AppTest {

    @Test
    public void logsInAndKeepsTheUserAfterAWrongPassword() throws Exception {
        Accounts.registerAndLogin(backend);
        // Clearing the saved user starts the screen logged out while the account still exists on
        // the backend.
        UserStateHelper.getInstance().clearUserInfo();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(activity, R.id.do_login);
        // Empty fields are refused locally, so the hint toast can be asserted right after the
        // click, with no await.
        assertEquals(activity.getString(R.string.activity_register_hint2), toast());
        type(activity, R.id.text_tel, Accounts.TEL);
        type(activity, R.id.text_pwd, "abc12346");
        click(activity, R.id.do_login);
        // The wrong password is only judged by the server, so its message is awaited rather than
        // asserted at once.
        await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertNull(UserStateHelper.getInstance().getUserInfo());

        type(activity, R.id.text_pwd, Accounts.PASSWORD);
        click(activity, R.id.auto);
        click(activity, R.id.do_login);
        await(activity::isFinishing);
        assertTrue(AppSettingHelper.getInstance().autoLogin());
        // The user is read again after renew(UserStateHelper.class), so the check covers what
        // survives that reset rather than a value held before it.
        renew(UserStateHelper.class);
        UserInfoBean kept = UserStateHelper.getInstance().getUserInfo();
        assertEquals(Accounts.TEL, kept.tel);
        assertEquals(backend.state.userByTel(Accounts.TEL).token, kept.token);
    }
}
