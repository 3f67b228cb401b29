package www.puyue.com.socialsecurity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import www.puyue.com.socialsecurity.old.busi.accountCenter.LoginAuthCodeAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.RealNameVerifyAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.VerifyAuthCodeOrPwdAPI;
import www.puyue.com.socialsecurity.old.data.BaseModel;
import www.puyue.com.socialsecurity.old.data.accountCenter.VerifyAuthCodeOrPwdModel;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

import static org.junit.Assert.assertTrue;

/** Users of the older backend for tests: logged in as the old login screens do it. */
public class OldAccounts {

    /**
     * An SMS login (smsLogin.do, then userLogin.do with the code the replacement sent), which makes
     * the user the first time, saved as InputAuthCodeActivity saves it. Returns the userId.
     */
    public static String login(Backend backend, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        ok(LoginAuthCodeAPI.requestAuthCode(context, phone).toBlocking().single());
        VerifyAuthCodeOrPwdModel user = VerifyAuthCodeOrPwdAPI.requestVerify(context, phone,
                backend.state.oldSmsCodes.get(phone), "").toBlocking().single();
        ok(user);
        UserInfoHelper.saveUserIsLogin(context, "yes");
        UserInfoHelper.saveUserTel(context, phone);
        UserInfoHelper.saveUserId(context, user.userId);
        return user.userId;
    }

    /** The logged-in user's real-name verification, sent as RealNameVerifyActivity sends it. */
    public static void verifyRealName(String name, String certNo) {
        ok(RealNameVerifyAPI.requestRealName(RuntimeEnvironment.getApplication(),
                StringHelper.encode(name), certNo).toBlocking().single());
    }

    private static void ok(BaseModel answer) {
        assertTrue(answer.errMsg, answer.bizSucc);
    }
}
