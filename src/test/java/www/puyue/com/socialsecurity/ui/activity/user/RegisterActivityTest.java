/*
 * Covers RegisterActivity and holds helpers the other user-screen tests import. type sets an
 * EditText, click clicks a view and drains the main looper, and smsCode requests a code through
 * the screen and reads it from the backend. The first test goes from LoginActivity through
 * registration and back to login with the result, then on to BindInfoActivity. The others check
 * refusals for a registered phone, a wrong or replaced code, and mismatched or short passwords.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.old.safe.Md5Encrypt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    /**
     * The number the tests register. The second test first registers Accounts.TEL and then needs
     * this number to be free, so the two must differ.
     */
    static final String TEL = "13700002222";

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so local checks and their toasts can
        // be asserted right after; server replies still need await.
        shadowOf(getMainLooper()).idle();
    }

    /** Asks for the SMS code of the typed number; once the countdown shows, returns it as the phone would. */
    static String smsCode(Backend backend, Activity activity, String tel, String type) {
        // The type string selects which of the backend's codes is read. It has to match the kind
        // the screen requested, as each caller passes it: 1 for registration, 3 for a phone
        // change, 4 and 2 for resets.
        click(activity, R.id.get_sms_code_btn);
        Button button = (Button) activity.findViewById(R.id.get_sms_code_btn);
        // The countdown text on the button is taken as the sign that the request was answered, so
        // the code exists on the backend before it is read.
        await(() -> button.getText().toString().endsWith("秒后重新发送"));
        return backend.state.smsCode(tel, type);
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInAndGoesOnToBinding() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.to_register_btn);
        // Register is started for a result, and the same intent is kept so the result can later be
        // delivered to login against it.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        type(activity, R.id.tel_edit, TEL);
        String code = smsCode(backend, activity, TEL, "1");
        type(activity, R.id.sms_code_edit, code);
        type(activity, R.id.password_edit, "qwe12345");
        type(activity, R.id.password_confirm_edit, "qwe12345");
        click(activity, R.id.register_btn);

        await(activity::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals(1, backend.state.users.size());
        // The backend holds the MD5 of the password as made by the app's Md5Encrypt with a null
        // first argument, not the typed text.
        assertEquals(Md5Encrypt.md5(null, "qwe12345"), backend.state.userByTel(TEL).password);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(TEL, result.getStringExtra("tel"));

        // Handing back RESULT_OK with the tel extra makes LoginActivity log the new user in,
        // finish and open BindInfoActivity.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, result);
        await(login::isFinishing);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindInfoActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(TEL, UserStateHelper.getInstance().getUserInfo().tel);
        assertEquals(backend.state.userByTel(TEL).token, UserStateHelper.getInstance().getUserInfo().token);
        BindInfoActivity binding = Robolectric.buildActivity(BindInfoActivity.class, bind).setup().get();
        // After a fresh registration the bind screen offers skip, and skipping finishes it at
        // once.
        assertTrue(binding.findViewById(R.id.skip_btn).isShown());
        click(binding, R.id.skip_btn);
        assertTrue(binding.isFinishing());
    }

    @Test
    public void aRegisteredPhoneAndAWrongOrStaleCodeAreRefused() {
        Accounts.registerAndLogin(backend);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.tel_edit, Accounts.TEL);
        click(activity, R.id.register_btn);
        await(() -> "该手机号已注册".equals(toast()));
        click(activity, R.id.register_btn);
        // The second click shows a string resource with no await, so this refusal is decided on
        // the device after the server's first answer.
        assertEquals(activity.getString(R.string.activity_register_tel_exist), toast());

        type(activity, R.id.tel_edit, TEL);
        String code = smsCode(backend, activity, TEL, "1");
        type(activity, R.id.sms_code_edit, code.equals("123456") ? "654321" : "123456");
        type(activity, R.id.password_edit, "qwe12345");
        type(activity, R.id.password_confirm_edit, "qwe12345");
        click(activity, R.id.register_btn);
        await(() -> "验证码错误或已失效".equals(toast()));
        click(activity, R.id.register_btn);
        // As with the phone, the repeated click after a server refusal is answered locally with a
        // resource string.
        assertEquals(activity.getString(R.string.activity_register_vercode_err), toast());

        // A second code replaces the first.
        new AccountRequest().getSmsCode(TEL, 1, null).toBlocking().single();
        // The earlier code, now replaced, must be refused by the server like a wrong one.
        type(activity, R.id.sms_code_edit, code);
        click(activity, R.id.register_btn);
        await(() -> "验证码错误或已失效".equals(toast()));
        // Only the account from registerAndLogin exists, so none of the refused attempts created a
        // user.
        assertEquals(1, backend.state.users.size());
    }

    @Test
    public void unmatchedAndShortPasswordsGetTheirMessages() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.tel_edit, TEL);
        type(activity, R.id.sms_code_edit, smsCode(backend, activity, TEL, "1"));
        click(activity, R.id.register_btn);
        // A phone and code with no password give the hint4 message.
        await(() -> activity.getString(R.string.activity_register_hint4).equals(toast()));

        type(activity, R.id.password_edit, "qwe12345");
        type(activity, R.id.password_confirm_edit, "qwe12346");
        click(activity, R.id.register_btn);
        // A mismatch is caught locally, so the toast is there right after the click.
        assertEquals(activity.getString(R.string.activity_register_hint6), toast());

        type(activity, R.id.password_edit, "qwe12");
        type(activity, R.id.password_confirm_edit, "qwe12");
        click(activity, R.id.register_btn);
        // Five characters pass the local checks. The length message is a literal that is awaited,
        // like the other server replies here, and nothing is registered.
        await(() -> "密码长度应为6-16位".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.state.users.size());
    }
}
