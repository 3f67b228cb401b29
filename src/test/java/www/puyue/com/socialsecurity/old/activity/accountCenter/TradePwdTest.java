/*
 * Drives the trade-password screens against the test backend for one user. In the first case the
 * user logs in, passes real-name verification and sets a password on the setting screen. They then
 * pass the name, ID-number and SMS-code check screen, which starts the modify screen, and set a
 * new password there. Each step waits for its screen to finish, then checks the toast and the
 * encoded password kept on the backend's user record. The second case skips verification: the
 * setting screen refuses, stays open and stores nothing.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.CERT_NO;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.NAME;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.PHONE;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.type;

/** Setting the trade password of a verified older-backend user, then changing it with an SMS code. */
public class TradePwdTest extends AppTest {

    /**
     * Opens the setting screen, types the same password into both fields and taps done. It returns
     * at once, so each caller waits for its own outcome, either finishing or a toast.
     */
    private SettingTradePwdActivity setting(String pwd) {
        SettingTradePwdActivity a = Robolectric.buildActivity(SettingTradePwdActivity.class).setup().get();
        type(a, R.id.view_setting_trade_pwd, pwd);
        type(a, R.id.view_setting_trade_pwd_again, pwd);
        a.findViewById(R.id.btn_setting_trade_pwd_done).performClick();
        return a;
    }

    @Test
    public void setThenModify() throws Exception {
        OldAccounts.login(backend, PHONE);
        OldAccounts.verifyRealName(NAME, CERT_NO);
        SettingTradePwdActivity set = setting("246810");
        await(set::isFinishing);
        assertEquals("交易密码设置成功！", toast());
        // The backend holds the password as AppSafeHelper.encode gives it, so the expected value
        // goes through the same encoding rather than being the plain digits.
        assertEquals(AppSafeHelper.encode("246810"), backend.state.oldUsers.get(PHONE).payPwd);

        Activity before = Robolectric.buildActivity(ModifyTradePwdBeforeActivity.class).setup().get();
        type(before, R.id.view_pwd_has_real_name_before_real_name, NAME);
        type(before, R.id.view_pwd_has_real_name_before_id_card, CERT_NO);
        before.findViewById(R.id.view_input_with_count_down_count_down).performClick();
        // The sending toast means the code request has been made, so the read from oldSmsCodes for
        // PHONE comes only after it.
        await(() -> "正在发送验证码！".equals(toast()));
        type(before, R.id.view_pwd_has_real_name_before_auth_code, backend.state.oldSmsCodes.get(PHONE));
        before.findViewById(R.id.btn_pwd_has_real_name_before_next).performClick();
        await(before::isFinishing);
        // The check screen hands over by intent, and that same intent builds the modify screen
        // below, so the modify screen gets whatever extras the check screen put in.
        Intent started = shadowOf(before).getNextStartedActivity();
        assertEquals(ModifyTradePwdActivity.class.getName(), started.getComponent().getClassName());

        Activity modify = Robolectric.buildActivity(ModifyTradePwdActivity.class, started).setup().get();
        type(modify, R.id.view_modify_trade_pwd, "135790");
        type(modify, R.id.view_modify_trade_pwd_again, "135790");
        modify.findViewById(R.id.btn_modify_trade_pwd_done).performClick();
        await(modify::isFinishing);
        assertEquals("修改交易密码成功！", toast());
        assertEquals(AppSafeHelper.encode("135790"), backend.state.oldUsers.get(PHONE).payPwd);
    }

    @Test
    public void notBeforeRealName() {
        OldAccounts.login(backend, PHONE);
        SettingTradePwdActivity set = setting("246810");
        // No verifyRealName in this case, so the setting screen answers with the real-name toast
        // instead of finishing.
        await(() -> "请先实名认证！".equals(toast()));
        assertFalse(set.isFinishing());
        assertNull(backend.state.oldUsers.get(PHONE).payPwd);
    }
}
