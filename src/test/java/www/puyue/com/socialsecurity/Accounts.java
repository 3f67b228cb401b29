package www.puyue.com.socialsecurity;

import com.google.gson.JsonObject;

import backend.Backend;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.account.UserInfoModel;
import www.puyue.com.socialsecurity.data.account.params.RequestVerifyCodeParams;
import www.puyue.com.socialsecurity.net.request.AccountRequest;

import static org.junit.Assert.assertTrue;

/** Test fixture: a registered, logged-in user (as LoginActivity stores it) and its bound archives. */
public final class Accounts {

    public static final String TEL = "13900001111";
    public static final String PASSWORD = "abc12345";
    /** The postal address BindInfoActivity sends: region from the city picker, then the detail. */
    public static final String ADDRESS = "陕西省,西安市,新城区,东大街1号";

    /** Registers TEL with the SMS code the backend sends it (smsVerify.app), logs in and stores the user. */
    public static UserInfoBean registerAndLogin(Backend backend) {
        check(new AccountRequest().getSmsCode(TEL, RequestVerifyCodeParams.REGISTER, null).toBlocking().single());
        String code = backend.state.smsCode(TEL, String.valueOf(RequestVerifyCodeParams.REGISTER));
        check(new AccountRequest().register(TEL, PASSWORD, code).toBlocking().single());
        UserInfoModel login = new AccountRequest().login(TEL, PASSWORD).toBlocking().single();
        check(login);
        UserStateHelper.getInstance().saveUserInfo(login.resultObject);
        return login.resultObject;
    }

    /** Binds the first two insured persons of data.json to the logged-in user; returns them. */
    public static JsonObject[] bindArchives(Backend backend) {
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        JsonObject[] persons = new JsonObject[2];
        for (int i = 0; i < 2; i++) {
            persons[i] = backend.state.insured.get(i).getAsJsonObject();
            check(new AccountRequest().bindArchivesNo(user.userId, user.token, persons[i].get("id_no").getAsString(),
                    persons[i].get("realname").getAsString(), ADDRESS).toBlocking().single());
        }
        return persons;
    }

    private static void check(No5BaseModel answer) {
        assertTrue(answer.message, answer.success);
    }

    private Accounts() {
    }
}
