/*
 * Walks the phone-number change, opened from AccountManagerActivity with the current number shown.
 * The screen refuses an empty save, and refuses a code request for an already registered number.
 * It then sends a type 3 code to NEW_TEL, rejects a wrong code and accepts the real one. The
 * change is checked in the backend's only user and by logging in with the new number and the
 * unchanged password.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.net.request.AccountRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.click;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.smsCode;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.type;

public class ModifyTelActivityTest extends AppTest {

    /**
     * Must not be registered, because a code request for a registered number is refused.
     */
    private static final String NEW_TEL = "13600003333";

    @Test
    public void changesThePhoneNumberWithTheCodeSentToTheNewOne() {
        Accounts.registerAndLogin(backend);
        AccountManagerActivity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        click(manager, R.id.photo);
        // The intent the manager started is replayed into a new activity, so ModifyTelActivity
        // opens with whatever extras the manager put in.
        Intent open = shadowOf(manager).getNextStartedActivity();
        ModifyTelActivity activity = Robolectric.buildActivity(ModifyTelActivity.class, open).setup().get();
        assertEquals(Accounts.TEL, ((TextView) activity.findViewById(R.id.tel)).getText().toString());

        click(activity, R.id.save);
        assertEquals(activity.getString(R.string.input_field_notice1), toast());
        type(activity, R.id.new_tel, Accounts.TEL);
        click(activity, R.id.get_sms_code_btn);
        await(() -> "该手机号已注册".equals(toast()));

        type(activity, R.id.new_tel, NEW_TEL);
        String code = smsCode(backend, activity, NEW_TEL, "3");
        // Picks a code sure to differ from the real one: if the real code is 123456 it types
        // 654321, otherwise 123456.
        type(activity, R.id.verify_code, code.equals("123456") ? "654321" : "123456");
        click(activity, R.id.save);
        await(() -> "验证码错误或已失效".equals(toast()));
        type(activity, R.id.verify_code, code);
        click(activity, R.id.save);
        await(activity::isFinishing);
        assertEquals("手机号修改成功", toast());
        // Index 0 is the one account registered here, so its tel shows the server applied the
        // change.
        assertEquals(NEW_TEL, backend.state.users.get(0).tel);
        assertTrue(new AccountRequest().login(NEW_TEL, Accounts.PASSWORD).toBlocking().single().success);
    }
}
