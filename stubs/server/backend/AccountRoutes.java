package backend;

import com.google.gson.JsonObject;

/** Registration and login (net/request/AccountRequest): the users of {@link State}. */
class AccountRoutes {

    /** The answer to a call whose userId and token name no logged-in user ({@link State#user}). */
    static final String RELOGIN = "登录已失效，请重新登录";

    static void register(Backend b) {
        State s = b.state;
        // AccountRegisterParams: tel, password (MD5 hex), verifycode (the SMS code sent to tel)
        b.route("memberRegister.app", call -> {
            String tel = call.str("tel");
            String password = call.str("password");
            if (tel == null || tel.isEmpty() || password == null) {
                return Answers.fail("请输入手机号和密码");
            }
            if (s.userByTel(tel) != null) {
                return Answers.fail("该手机号已注册");
            }
            String code = s.smsCodes.get(tel);
            if (code == null || !code.equals(call.str("verifycode"))) {
                return Answers.fail("验证码错误");
            }
            s.smsCodes.remove(tel);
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
    }
}
