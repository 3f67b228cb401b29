/*
 * Fills RealNameVerifyActivity's name and ID fields for the logged-in older-backend user and
 * checks the result on the screen's toast and in the replacement's stored users, then reads the
 * verified data back through AccountCenterAPI and UserExistAPI. A 16-character ID number is
 * refused.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.busi.accountCenter.AccountCenterAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.UserExistAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.AccountCenterModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.CERT_NO;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.NAME;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.PHONE;
import static www.puyue.com.socialsecurity.old.activity.accountCenter.LoginPwdTest.type;

/** Real-name verification of an older-backend user: name and ID number. */
public class RealNameVerifyTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clicks Next without waiting; callers await either the screen finishing or the toast.
     */
    private RealNameVerifyActivity verify(String name, String certNo) {
        RealNameVerifyActivity a = Robolectric.buildActivity(RealNameVerifyActivity.class).setup().get();
        type(a, R.id.view_real_name_verify_name, name);
        type(a, R.id.view_real_name_verify_id_number, certNo);
        a.findViewById(R.id.btn_real_name_verify_next).performClick();
        return a;
    }

    @Test
    public void verified() {
        // Two users log in with PHONE last, so the verification goes to PHONE's user and the first
        // must stay unverified.
        OldAccounts.login(backend, "13800000002");
        OldAccounts.login(backend, PHONE);
        RealNameVerifyActivity a = verify(NAME, CERT_NO);
        await(a::isFinishing);
        assertEquals("您已实名成功！", toast());
        assertFalse(backend.state.oldUsers.get("13800000002").realNameState);

        // What the account screen shows, and what the login screens keep to choose the
        // "has real name" password screens (InputPhoneActivity saves userExist's realName).
        AccountCenterModel account = AccountCenterAPI.requestAccountCenterInfo(context).toBlocking().single();
        assertTrue(account.realNameState);
        assertEquals(NAME + " " + CERT_NO, account.realName + " " + account.certNo);
        // An unverified user's realName comes back as an empty string, not null, which the next
        // assertEquals requires.
        assertEquals(NAME, UserExistAPI.requestUserExist(context, PHONE).toBlocking().single().realName);
        assertEquals("", UserExistAPI.requestUserExist(context, "13800000002").toBlocking().single().realName);
    }

    @Test
    public void wrongIdNumberFormat() {
        OldAccounts.login(backend, PHONE);
        // Sixteen characters instead of the eighteen of CERT_NO: the format toast appears, the
        // screen stays open and realNameState stays false.
        RealNameVerifyActivity a = verify(NAME, "6101021990030712");
        await(() -> "身份证号码格式不正确".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(backend.state.oldUsers.get(PHONE).realNameState);
    }
}
