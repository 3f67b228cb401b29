/*
 * Keeps six pieces of user state as encrypted strings in the user_info preference group. Each
 * saver encrypts with ENCRYPT_KEY and writes through PreferenceHelper.saveData. Its matching
 * getter returns "" for a blank entry and otherwise decrypts with the same key. Flags are kept as
 * text, so callers compare strings, and an unset flag reads back as "". Exceptions are printed and
 * never reach the caller.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户登录信息的助手类
 */
public class UserInfoHelper {

    /**
     * 加密存储所用的密钥
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * Group name passed to PreferenceHelper by every method here, distinct from the pay_info group
     * used by PayHelper.
     */
    private static final String USER_INFO = "user_info";

    private static final String USER_INFO_IS_FIRST = "user_info_is_first";

    private static final String USER_INFO_USER_ID = "user_info_user_id";
    private static final String USER_INFO_AVATAR = "user_info_avatar";

    private static final String USER_IS_LOGIN = "user_is_login";
    private static final String USER_REAL_NAME_STATE = "user_real_name_state";
    private static final String USER_TEL = "user_tel";


    /**
     * No particular values are enforced for isFist; whatever text the caller passes is encrypted
     * and stored.
     */
    public static void saveUserIsFirst(Context context, String isFist) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_INFO_IS_FIRST, EncryptHelper.encrypt(ENCRYPT_KEY, isFist));
        } catch (Exception e) {
            // A failed save is only printed, so a caller cannot tell the first-run flag was not
            // written.
            e.printStackTrace();
        }
    }

    public static String getUserIsFirst(Context context) {
        // A blank or whitespace-only entry returns "" at once; only non-blank text is decrypted.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_INFO_IS_FIRST))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_INFO_IS_FIRST));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Encryption runs first, so an exception there means saveData is never called and the old user
     * ID stays stored.
     */
    public static void saveUserId(Context context, String userId) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_INFO_USER_ID, EncryptHelper.encrypt(ENCRYPT_KEY, userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserId(Context context) {
        // With no user ID saved, callers get "" rather than null.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_INFO_USER_ID))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_INFO_USER_ID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The avatar string is stored encrypted like every other user field.
     */
    public static void saveAvatar(Context context, String avatar) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_INFO_AVATAR, EncryptHelper.encrypt(ENCRYPT_KEY, avatar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAvatar(Context context) {
        // A blank avatar entry yields "" without decrypting.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_INFO_AVATAR))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_INFO_AVATAR));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The login flag is replaced only by calling this again; nothing in this class removes
     * entries.
     */
    public static void saveUserIsLogin(Context context, String isLogin) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_IS_LOGIN, EncryptHelper.encrypt(ENCRYPT_KEY, isLogin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserIsLogin(Context context) {
        // An unset login flag comes back as "", so a caller testing for a specific value sees no
        // match.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_IS_LOGIN))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_IS_LOGIN));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The real-name status is stored as given, with no check on its value.
     */
    public static void saveUserRealNameState(Context context, String realNameState) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_REAL_NAME_STATE, EncryptHelper.encrypt(ENCRYPT_KEY, realNameState));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserRealNameState(Context context) {
        // Returns "" both for an empty entry and, through the catch, for one that cannot be
        // decrypted.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_REAL_NAME_STATE))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_REAL_NAME_STATE));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * The phone number is encrypted before it is written, under its own key.
     */
    public static void saveUserTel(Context context, String tel) {
        try {
            PreferenceHelper.saveData(context, USER_INFO, USER_TEL, EncryptHelper.encrypt(ENCRYPT_KEY, tel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserTel(Context context) {
        if (StringUtils.isBlank(PreferenceHelper.getData(context, USER_INFO, USER_TEL))) {
            return "";
        }
        // Decrypts with the same ENCRYPT_KEY used by saveUserTel; text saved under another key
        // falls into the catch and returns "".
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, USER_INFO, USER_TEL));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
