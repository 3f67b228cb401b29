/*
 * Runs the four screens that find or change an older-backend user's login password, with and
 * without real-name data, along one path: a user is logged in and given the password old111, the
 * first screen's fields are filled, an SMS code is requested and typed from the replacement's
 * record, and the ModifyLoginPwdActivity it starts takes the new password. Success is checked on
 * the replacement's stored user and by logging in with the new and old passwords; the last test
 * checks three refusals.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginPwdAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.VerifyAuthCodeOrPwdAPI;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding and changing the login password of an older-backend user, with an SMS code. */
public class LoginPwdTest extends AppTest {

    /**
     * RealNameVerifyTest imports these three values and type, so changing them changes that test
     * too.
     */
    static final String PHONE = "13800000001";
    static final String NAME = "王小明";
    static final String CERT_NO = "61010219900307123X";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Types into the InputView (or InputWithCountDownView) with this id. */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_input_content)).setText(text);
    }

    /** Logged in, with a first login password "old111" as SettingLoginPwdActivity sends it. */
    private void user(boolean realName) throws Exception {
        // The password call below passes no phone or user id, so it acts on the user this login
        // has just saved; login must therefore come first.
        OldAccounts.login(backend, PHONE);
        // bizSucc is asserted so that a refused first password stops the test before any screen
        // opens.
        assertTrue(LoginPwdAPI.requestLoginPwdHandle(context, AppSafeHelper.encode("old111"),
                AppSafeHelper.encode("old111"), "1").toBlocking().single().bizSucc);
        if (realName) {
            OldAccounts.verifyRealName(NAME, CERT_NO);
        }
    }

    /** Asks for a code with the countdown button, types the code sent and clicks Next. */
    private Intent codeStep(Activity a, int codeView, int next) {
        // The countdown button is looked up inside the given code view, since each count-down
        // input holds its own button under the same inner id.
        a.findViewById(codeView).findViewById(R.id.view_input_with_count_down_count_down).performClick();
        // The sending toast shows the request went out, and only then has the replacement recorded
        // a code for PHONE to type; String.valueOf turns a null toast into the text null instead
        // of failing.
        await(() -> String.valueOf(toast()).startsWith("正在发送"));
        type(a, codeView, backend.state.oldSmsCodes.get(PHONE));
        a.findViewById(next).performClick();
        // Next finishes the screen once the code is accepted; the activity it started is then
        // taken from the shadow's queue and returned.
        await(a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The new-password screen that the code step opened: the password typed twice, then Done. */
    private ModifyLoginPwdActivity newPassword(Intent started, String pwd, String again) {
        // The code step must have opened ModifyLoginPwdActivity, and its intent is reused to build
        // that screen, so whatever extras the code step put in reach it.
        assertEquals(ModifyLoginPwdActivity.class.getName(), started.getComponent().getClassName());
        ModifyLoginPwdActivity a = Robolectric.buildActivity(ModifyLoginPwdActivity.class, started).setup().get();
        type(a, R.id.view_modify_login_pwd_pwd, pwd);
        type(a, R.id.view_modify_login_pwd_pwd_again, again);
        a.findViewById(R.id.btn_modify_login_pwd_next).performClick();
        return a;
    }

    /**
     * Logs in by password alone with an empty SMS code and returns bizSucc rather than asserting,
     * so both a success and a refusal can be checked.
     */
    private boolean logsIn(String pwd) throws Exception {
        return VerifyAuthCodeOrPwdAPI.requestVerify(context, PHONE, "", AppSafeHelper.encode(pwd))
                .toBlocking().single().bizSucc;
    }

    private void passwordBecomes(Intent started, String pwd) throws Exception {
        ModifyLoginPwdActivity a = newPassword(started, pwd, pwd);
        await(a::isFinishing);
        assertEquals("修改登录密码成功！", toast());
        // The replacement keeps the encoded form, so the stored value is compared with
        // AppSafeHelper.encode(pwd); the two logins then confirm the new password works and old111
        // no longer does.
        assertEquals(AppSafeHelper.encode(pwd), backend.state.oldUsers.get(PHONE).loginPwd);
        assertTrue(logsIn(pwd));
        assertFalse(logsIn("old111"));
    }

    @Test
    public void findWithoutRealName() throws Exception {
        // Logged in before PHONE, this second user is not the saved one; its password still being
        // null at the end shows the change reached only PHONE's user.
        OldAccounts.login(backend, "13800000002");
        user(false);
        Activity a = Robolectric.buildActivity(FindLoginPwdNotRealNameBeforeActivity.class).setup().get();
        type(a, R.id.view_pwd_not_real_name_before_tel, PHONE);
        passwordBecomes(codeStep(a, R.id.view_pwd_not_real_name_before_auth_code,
                R.id.btn_pwd_not_real_name_before_next), "find222");
        assertNull(backend.state.oldUsers.get("13800000002").loginPwd);
    }

    @Test
    public void findWithRealName() throws Exception {
        user(true);
        Activity a = Robolectric.buildActivity(FindLoginPwdHasRealNameBeforeActivity.class).setup().get();
        type(a, R.id.view_pwd_has_real_name_before_real_name, NAME);
        type(a, R.id.view_pwd_has_real_name_before_id_card, CERT_NO);
        type(a, R.id.view_pwd_has_real_name_before_tel, PHONE);
        passwordBecomes(codeStep(a, R.id.view_pwd_has_real_name_before_auth_code,
                R.id.btn_pwd_has_real_name_before_next), "find333");
    }

    @Test
    public void modifyWithoutRealName() throws Exception {
        user(false);
        Activity a = Robolectric.buildActivity(ModifyLoginPwdNotRealNameBeforeActivity.class).setup().get();
        type(a, R.id.view_pwd_not_real_name_before_tel, PHONE);
        passwordBecomes(codeStep(a, R.id.view_pwd_not_real_name_before_auth_code,
                R.id.btn_pwd_not_real_name_before_next), "mod444");
    }

    @Test
    public void modifyWithRealName() throws Exception {
        user(true);
        Activity a = Robolectric.buildActivity(ModifyLoginPwdHasRealNameBeforeActivity.class).setup().get();
        // The modify screen with real name has no phone field: only name and ID number are typed
        // before the code step.
        type(a, R.id.view_pwd_has_real_name_before_real_name, NAME);
        type(a, R.id.view_pwd_has_real_name_before_id_card, CERT_NO);
        passwordBecomes(codeStep(a, R.id.view_pwd_has_real_name_before_auth_code,
                R.id.btn_pwd_has_real_name_before_next), "mod555");
    }

    @Test
    public void refusals() throws Exception {
        user(true);
        Activity a = Robolectric.buildActivity(ModifyLoginPwdHasRealNameBeforeActivity.class).setup().get();
        type(a, R.id.view_pwd_has_real_name_before_real_name, NAME);
        // An ID number other than CERT_NO: the code request is refused with the mismatch toast and
        // the replacement records no code for PHONE.
        type(a, R.id.view_pwd_has_real_name_before_id_card, "610102199003071234");
        a.findViewById(R.id.view_input_with_count_down_count_down).performClick();
        await(() -> "姓名或身份证号与实名信息不符".equals(toast()));
        assertNull(backend.state.oldSmsCodes.get(PHONE));

        a = Robolectric.buildActivity(ModifyLoginPwdNotRealNameBeforeActivity.class).setup().get();
        type(a, R.id.view_pwd_not_real_name_before_tel, PHONE);
        a.findViewById(R.id.view_input_with_count_down_count_down).performClick();
        // Waits for the replacement to record a code, then types six digits that differ from it:
        // 111111 if the code is 000000, otherwise 000000.
        await(() -> backend.state.oldSmsCodes.get(PHONE) != null);
        type(a, R.id.view_pwd_not_real_name_before_auth_code, "000000".equals(
                backend.state.oldSmsCodes.get(PHONE)) ? "111111" : "000000");
        a.findViewById(R.id.btn_pwd_not_real_name_before_next).performClick();
        await(() -> "验证码错误".equals(toast()));
        // A wrong code leaves the screen open, so the same activity is retried below with the
        // right code.
        assertFalse(a.isFinishing());

        type(a, R.id.view_pwd_not_real_name_before_auth_code, backend.state.oldSmsCodes.get(PHONE));
        // Spaces this click from the first Next click, as tap does for views behind
        // NoDoubleClickListener.
        later();
        a.findViewById(R.id.btn_pwd_not_real_name_before_next).performClick();
        await(a::isFinishing);
        // new666 and new667 differ, so the new-password screen refuses, stays open, and old111
        // still logs in.
        ModifyLoginPwdActivity m = newPassword(shadowOf(a).getNextStartedActivity(), "new666", "new667");
        await(() -> "两次输入的密码不一致".equals(toast()));
        assertFalse(m.isFinishing());
        assertTrue(logsIn("old111"));
    }
}
