package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import backend.State.OldUser;

/**
 * The older backend's account calls (old/busi/accountCenter): SMS login, login and trade passwords,
 * real-name verification, the account centre. Its users are {@link State#oldUsers}.
 */
class OldAccountRoutes {

    /** What the app encrypts passwords with (utils.encry.Des3). */
    private static final String PASSWORD_KEY = "puyue@socialsecurity#key", PASSWORD_IV = "01234567";

    static void register(Backend b) {
        State s = b.state;
        b.oldRoute("userExist.do", call -> {
            OldUser u = s.oldUsers.get(phone(call));
            JsonObject o = new JsonObject();
            o.addProperty("existUser", u != null);
            o.addProperty("existPasswd", u != null && u.loginPwd != null);
            // The app takes a non-empty realName for "verified" (UserInfoHelper.saveUserRealNameState).
            o.addProperty("realName", u != null && u.realNameState ? u.realName : "");
            o.addProperty("userId", u == null ? "" : u.userId);
            return Answers.oldOk(o);
        });
        b.oldRoute("smsLogin.do", call -> {
            sendCode(s, phone(call));
            return Answers.oldOk(null);
        });
        // With a checkCode: an SMS login, which makes the user the first time; else a password login.
        b.oldRoute("userLogin.do", call -> {
            String cell = call.param("cell");
            OldUser u = s.oldUsers.get(cell);
            if (notEmpty(call.param("checkCode"))) {
                checkCode(s, cell, call.param("checkCode"));
                if (u == null) {
                    u = new OldUser(cell, String.valueOf(100001 + s.oldUsers.size()));
                    s.oldUsers.put(cell, u);
                }
            } else if (u == null) {
                throw new Refused("该手机号未注册");
            } else if (u.loginPwd == null || !u.loginPwd.equals(call.param("loginPwd"))) {
                throw new Refused("密码错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("realName", u.realName);
            o.addProperty("certNo", u.certNo);
            o.addProperty("loginPwd", u.loginPwd != null);
            o.addProperty("payPwd", u.payPwd != null);
            o.addProperty("bindCard", false);
            return Answers.oldOk(o);
        });
        b.oldRoute("smsPwdSend.do", call -> {
            sendCode(s, codeOwner(s, call).phone);
            return Answers.oldOk(null);
        });
        b.oldRoute("smsVerify.do", call -> {
            OldUser u = codeOwner(s, call);
            checkCode(s, u.phone, call.param("checkCode"));
            u.verifiedFor = call.param("reqType");
            return Answers.oldOk(null);
        });
        // reqType 1: the first login password; 2: a new one after an SMS code (types 1, 4, 5, 6).
        b.oldRoute("loginPwdSet.do", call -> {
            OldUser u = loggedIn(s, call);
            String pwd = passwords(call.param("passwd"), call.param("repasswd"));
            if ("1".equals(call.param("reqType"))) {
                if (u.loginPwd != null) {
                    throw new Refused("登录密码已设置");
                }
            } else if (!"2".equals(call.param("reqType")) || u.verifiedFor == null || "2".equals(u.verifiedFor)) {
                throw new Refused("请先验证短信验证码");
            }
            u.loginPwd = pwd;
            u.verifiedFor = null;
            return Answers.oldOk(null);
        });
        // reqType 1: the first trade password; 2: a new one after an SMS code of type 2.
        b.oldRoute("payPwdSet.do", call -> {
            OldUser u = loggedIn(s, call);
            if (!u.realNameState) {
                throw new Refused("请先实名认证！");
            }
            String pwd = passwords(call.param("passwd"), call.param("rePasswd"));
            if ("1".equals(call.param("reqType"))) {
                if (u.payPwd != null) {
                    throw new Refused("交易密码已设置");
                }
            } else if (!"2".equals(call.param("reqType")) || !"2".equals(u.verifiedFor)) {
                throw new Refused("请先验证短信验证码");
            }
            u.payPwd = pwd;
            u.verifiedFor = null;
            return Answers.oldOk(null);
        });
        b.oldRoute("realNameIdentify.do", call -> {
            OldUser u = loggedIn(s, call);
            String name = decode(call.param("name"));
            String certNo = call.param("certNo");
            if (name.trim().isEmpty()) {
                throw new Refused("请输入真实姓名");
            }
            if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
                throw new Refused("身份证号码格式不正确");
            }
            if (u.realNameState) {
                throw new Refused("您已实名认证");
            }
            u.realName = name;
            u.certNo = certNo.toUpperCase();
            u.realNameState = true;
            return Answers.oldOk(null);
        });
        b.oldRoute("accountCenter.do", call -> {
            OldUser u = loggedIn(s, call);
            JsonObject o = new JsonObject();
            o.addProperty("cell", u.phone);
            o.addProperty("realNameState", u.realNameState);
            o.addProperty("realName", u.realName);
            o.addProperty("certNo", u.certNo);
            o.addProperty("loginPwdState", u.loginPwd != null);
            o.addProperty("payPwdState", u.payPwd != null);
            o.addProperty("bindCardState", false);
            return Answers.oldOk(o);
        });
    }

    private static OldUser loggedIn(State s, Backend.Call call) throws Refused {
        OldUser u = s.oldUser(call.param("userId"));
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    /**
     * Whose phone an SMS code of smsPwdSend/smsVerify goes to, by reqType: 1 and 2 (login and trade
     * password of the verified user: name and ID number), 4 (forgotten password, verified: name, ID
     * number and phone), 5 (login password, not verified: the user's phone), 6 (forgotten password,
     * not verified: phone).
     */
    private static OldUser codeOwner(State s, Backend.Call call) throws Refused {
        String type = String.valueOf(call.param("reqType"));
        OldUser u;
        if (type.equals("4") || type.equals("6")) {
            u = s.oldUsers.get(call.param("cell"));
            if (u == null) {
                throw new Refused("该手机号未注册");
            }
        } else if (type.equals("1") || type.equals("2") || type.equals("5")) {
            u = loggedIn(s, call);
        } else {
            throw new Refused("验证码类型错误");
        }
        if (type.equals("5") && !u.phone.equals(call.param("cell"))) {
            throw new Refused("手机号与当前账户不符");
        }
        if ((type.equals("1") || type.equals("2") || type.equals("4")) && !(u.realNameState
                && u.realName.equals(decode(call.param("userName")))
                && u.certNo.equalsIgnoreCase(String.valueOf(call.param("certNo"))))) {
            throw new Refused("姓名或身份证号与实名信息不符");
        }
        return u;
    }

    /** The call's cell, refused when it is no mobile number. */
    private static String phone(Backend.Call call) throws Refused {
        String cell = call.param("cell");
        if (cell == null || !cell.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号码");
        }
        return cell;
    }

    private static void sendCode(State s, String phone) {
        s.newCode(s.oldSmsCodes, phone, phone);
    }

    private static void checkCode(State s, String phone, String code) throws Refused {
        if (code == null || !code.equals(s.oldSmsCodes.get(phone))) {
            throw new Refused("验证码错误");
        }
        s.oldSmsCodes.remove(phone);
    }

    private static String passwords(String pwd, String again) throws Refused {
        if (!notEmpty(pwd) || typed(pwd).isEmpty()) {
            throw new Refused("请输入密码");
        }
        if (!pwd.equals(again)) {
            throw new Refused("两次输入的密码不一致");
        }
        return pwd;
    }

    /** A password as typed: the app sends it 3DES-encrypted in Base64 (AppSafeHelper.encode). */
    private static String typed(String sent) throws Refused {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(
                    new DESedeKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(PASSWORD_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refused("密码格式错误");
        }
    }

    /** The app URL-encodes names (StringHelper.encode) before they go into the query. */
    private static String decode(String name) {
        return name == null ? "" : URLDecoder.decode(name, StandardCharsets.UTF_8);
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
