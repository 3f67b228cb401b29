/*
 * Tests ResetPasswordActivity in its two modes. From LoginActivity it opens for a forgotten
 * password with type extra 2, and it opens directly with TYPE_RESET for a logged-in user. The
 * screen has a code step and a password step, and reset fills in both. The forgotten-password test
 * checks local refusals, a wrong code, and a mismatch. It then confirms through LoginActivity that
 * the new password works and, through logsIn, that the old one fails. The other test only checks
 * that the new password logs in.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.net.request.AccountRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.click;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.smsCode;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.type;

public class ResetPasswordActivityTest extends AppTest {

    private boolean logsIn(String password) {
        // Logs in with Accounts.TEL through AccountRequest, bypassing every screen, and returns
        // the server's success flag.
        return new AccountRequest().login(Accounts.TEL, password).toBlocking().single().success;
    }

    /** Types the code, goes on to the password step and sets the password twice. */
    private void reset(ResetPasswordActivity activity, String code, String password) {
        type(activity, R.id.verify_code_text, code);
        click(activity, R.id.next);
        type(activity, R.id.pwd1, password);
        type(activity, R.id.pwd2, password);
        click(activity, R.id.do_reset);
    }

    @Test
    public void aForgottenPasswordIsSetWithTheSmsCodeAndLogsIn() {
        Accounts.registerAndLogin(backend);
        // The user is logged out so LoginActivity shows its form and the forgotten-password link.
        UserStateHelper.getInstance().clearUserInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.to_reset_pwd);
        Intent open = shadowOf(login).getNextStartedActivity();
        // Opening from login must carry type 2, which picks the forgotten-password title checked
        // next.
        assertEquals(2, open.getIntExtra("type", 0));
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
        assertEquals(activity.getString(R.string.activity_reset_password_title1),
                ((TextView) activity.findViewById(R.id.tv_title_bar_center_title)).getText().toString());

        click(activity, R.id.get_sms_code_btn);
        // Asking for a code with no phone typed is refused locally.
        assertEquals(activity.getString(R.string.activity_reset_password_hint1), toast());
        type(activity, R.id.text_tel, Accounts.TEL);
        // Reads the type 4 code, which must match the kind this mode requests.
        String code = smsCode(backend, activity, Accounts.TEL, "4");
        click(activity, R.id.next);
        // Going on with no code typed is refused with the verify-code hint.
        assertEquals(activity.getString(R.string.activity_reset_password_verifyCode), toast());

        // The wrong code is picked by the same differ-from-real rule. The server's refusal is
        // awaited only after the whole reset has been submitted.
        reset(activity, code.equals("123456") ? "654321" : "123456", "newpass66");
        await(() -> "验证码错误或已失效".equals(toast()));
        // Back goes from the password step to the code step, leaving the activity open, so the
        // real code can be typed.
        activity.onBackPressed();
        type(activity, R.id.verify_code_text, code);
        click(activity, R.id.next);
        type(activity, R.id.pwd1, "newpass66");
        type(activity, R.id.pwd2, "newpass67");
        click(activity, R.id.do_reset);
        // Mismatched passwords are caught locally before any request.
        assertEquals(activity.getString(R.string.activity_reset_password_tips), toast());
        type(activity, R.id.pwd2, "newpass66");
        click(activity, R.id.do_reset);
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.activity_reset_password_success), toast());

        // The login screen from the start is still alive and is reused with the new password.
        type(login, R.id.text_tel, Accounts.TEL);
        type(login, R.id.text_pwd, "newpass66");
        click(login, R.id.do_login);
        await(login::isFinishing);
        assertEquals(Accounts.TEL, UserStateHelper.getInstance().getUserInfo().tel);
        assertFalse(logsIn(Accounts.PASSWORD));
    }

    @Test
    public void aLoggedInUserSetsANewPasswordWithTheSmsCode() {
        Accounts.registerAndLogin(backend);
        Intent open = new Intent().putExtra("type", ResetPasswordActivity.TYPE_RESET);
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
        type(activity, R.id.text_tel, Accounts.TEL);
        // This mode uses the type 2 code.
        reset(activity, smsCode(backend, activity, Accounts.TEL, "2"), "qaz98765");
        await(activity::isFinishing);
        assertTrue(logsIn("qaz98765"));
    }
}
