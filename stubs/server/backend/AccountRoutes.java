package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;

/**
 * The account (net/request/AccountRequest): SMS codes, registration, login, passwords, phone
 * number and avatar of the users of {@link State}.
 */
class AccountRoutes {

    /** The answer to a call whose userId and token name no logged-in user ({@link State#user}). */
    static final String RELOGIN = "登录已失效，请重新登录";

    /** smsVerify.app's types (data/account/params/RequestVerifyCodeParams). */
    static final String REGISTER = "1", RESET_PASSWORD = "2", MODIFY_TEL = "3", FORGET_PASSWORD = "4";

    static final String WRONG_CODE = "验证码错误或已失效";
    static final String TOO_SHORT = "密码长度应为6-16位";

    static void register(Backend b) {
        State s = b.state;

        // RequestVerifyCodeParams: tel, type, userId (reset password and new phone number). No SMS
        // is sent: the code is kept for the number and type, and logged.
        b.route("smsVerify.app", call -> {
            String tel = call.str("tel");
            String type = call.str("type");
            if (tel == null || tel.isEmpty()) {
                return Answers.fail("请输入手机号");
            }
            if (!Arrays.asList(REGISTER, RESET_PASSWORD, MODIFY_TEL, FORGET_PASSWORD).contains(type)) {
                return Answers.fail("验证码类型错误");
            }
            State.User registered = s.userByTel(tel);
            if ((REGISTER.equals(type) || MODIFY_TEL.equals(type)) && registered != null) {
                return Answers.fail("该手机号已注册");
            }
            if (FORGET_PASSWORD.equals(type) && registered == null) {
                return Answers.fail("该手机号未注册");
            }
            if (RESET_PASSWORD.equals(type) && (registered == null || !registered.id.equals(call.str("userId")))) {
                return Answers.fail("手机号与当前账号不符");
            }
            s.newSmsCode(tel, type);
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "验证码已发送");
            return answer;
        });
        // BaseAccountParams: tel. Succeeds when the number is free to register.
        b.route("checkTelIsExist.app", call -> s.userByTel(call.str("tel")) != null
                ? Answers.fail("该手机号已注册") : Answers.ok(null));
        // BaseAccountParams: tel, verifycode (a registration's code, which stays valid for memberRegister.app)
        b.route("checkVerifyCode.app", call -> code(s, call.str("tel"), REGISTER, call.str("verifycode"))
                ? Answers.ok(null) : Answers.fail(WRONG_CODE));
        // AccountRegisterParams: tel, password (MD5 hex), realPwd (as typed), verifycode
        b.route("memberRegister.app", call -> {
            String tel = call.str("tel");
            String password = call.str("password");
            if (tel == null || tel.isEmpty() || password == null) {
                return Answers.fail("请输入手机号和密码");
            }
            if (s.userByTel(tel) != null) {
                return Answers.fail("该手机号已注册");
            }
            if (tooShort(call)) {
                return Answers.fail(TOO_SHORT);
            }
            if (!code(s, tel, REGISTER, call.str("verifycode"))) {
                return Answers.fail(WRONG_CODE);
            }
            s.smsCodes.remove(REGISTER + ":" + tel);
            State.User user = new State.User();
            user.id = String.valueOf(10000 + s.users.size() + 1);
            user.tel = tel;
            user.password = password;
            user.token = s.newToken();
            s.users.add(user);
            JsonObject answer = Answers.ok(user.info());
            answer.addProperty("message", "注册成功");
            return answer;
        });
        // AccountLoginParams: loginname (the phone number), password (MD5 hex)
        b.route("memberLogin.app", call -> {
            State.User user = s.userByTel(call.str("loginname"));
            if (user == null || !user.password.equals(call.str("password"))) {
                return Answers.fail("手机号或密码错误");
            }
            user.token = s.newToken();
            return Answers.ok(user.info());
        });
        // The forgotten password: tel, password (MD5 hex), realPwd, verifycode (type 4)
        b.route("memberResetPwd.app", call -> {
            String tel = call.str("tel");
            State.User user = s.userByTel(tel);
            if (user == null) {
                return Answers.fail("该手机号未注册");
            }
            return newPassword(s, user, call, FORGET_PASSWORD);
        });
        // A logged-in user's new password: userId, token, tel, password (MD5 hex), realPwd, verifycode (type 2)
        b.route("memberUpdPwd.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(RELOGIN);
            }
            if (!user.tel.equals(call.str("tel"))) {
                return Answers.fail("手机号与当前账号不符");
            }
            return newPassword(s, user, call, RESET_PASSWORD);
        });
        // ModifyTelParams: tel (the new number), verfiy (its code, type 3), userId (no token is sent)
        b.route("memberUpdTel.app", call -> {
            State.User user = null;
            for (State.User u : s.users) {
                if (u.id.equals(call.str("userId"))) {
                    user = u;
                }
            }
            String tel = call.str("tel");
            if (user == null) {
                return Answers.fail(RELOGIN);
            }
            if (s.userByTel(tel) != null) {
                return Answers.fail("该手机号已注册");
            }
            if (!code(s, tel, MODIFY_TEL, call.str("verfiy"))) {
                return Answers.fail(WRONG_CODE);
            }
            s.smsCodes.remove(MODIFY_TEL + ":" + tel);
            user.tel = tel;
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "手机号修改成功");
            return answer;
        });
        // UploadAvatarParams: userId, token, url (the picture, Base64 with line breaks). Answers its address.
        b.route("memberUrl.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(RELOGIN);
            }
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(call.str("url"));
            } catch (RuntimeException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) {
                return Answers.fail("图片上传失败");
            }
            user.url = b.saveFile(picture);
            return Answers.ok(user.url);
        });
    }

    /** Whether the password as typed (realPwd, which the app's params send beside the MD5) is not 6 to 16 long. */
    private static boolean tooShort(Backend.Call call) {
        String realPwd = call.str("realPwd");
        return realPwd != null && (realPwd.length() < 6 || realPwd.length() > 16);
    }

    /** Whether the code is the one last sent to tel for the type (a used or replaced one is not). */
    private static boolean code(State s, String tel, String type, String code) {
        String sent = s.smsCode(tel, type);
        return sent != null && sent.equals(code);
    }

    private static JsonObject newPassword(State s, State.User user, Backend.Call call, String type) {
        if (tooShort(call)) {
            return Answers.fail(TOO_SHORT);
        }
        if (!code(s, user.tel, type, call.str("verifycode"))) {
            return Answers.fail(WRONG_CODE);
        }
        s.smsCodes.remove(type + ":" + user.tel);
        user.password = call.str("password");
        JsonObject answer = Answers.ok(null);
        answer.addProperty("message", "密码设置成功");
        return answer;
    }
}
