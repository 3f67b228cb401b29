/*
 * Stores and reads back payment credentials as encrypted strings in one preference group. Every
 * saver encrypts its value with the shared ENCRYPT_KEY through EncryptHelper.encrypt and passes
 * the result to PreferenceHelper.saveData under its own fixed key. Every getter reads that key,
 * returns "" when the stored text is blank, and otherwise decrypts it with the same ENCRYPT_KEY.
 * If that constant changes, entries saved earlier can fail to decrypt and then read back as "". No
 * method reports an error to its caller: exceptions are printed and swallowed.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/***
 * 支付相关信息的助手类
 * 
 */
public class PayHelper {

    /***
     * 加密存储所用的密钥
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * Group name that every saver and getter here passes to PreferenceHelper; UserInfoHelper
     * passes user_info instead.
     */
    private static final String PAY_INFO = "pay_info";

    /***
     * 支付宝合作者身份ID
     */
    private static final String PAY_ALIPAY_PARTNER = "pay_alipay_partner";

    /***
     * 支付宝收款支付宝账号
     */
    private static final String PAY_ALIPAY_SELLER = "pay_alipay_seller";

    /***
     * 支付宝商户私钥
     */
    private static final String PAY_ALIPAY_RSA_PRIVATE = "pay_alipay_rsa_private";

    /***
     * 微信支付appid
     */
    private static final String PAY_WENPAY_APPID = "pay_wenpay_appid";

    /***
     * 微信支付商户号
     */
    private static final String PAY_WENPAY_PARTNERID = "pay_wenpay_partnerid";

    /***
     * 微信支付secret
     */
    private static final String PAY_WENPAY_APPSRCRET = "pay_wenpay_appsecret";

    /***
     * 微信支付加密key
     */
    private static final String PAY_WENPAY_KEY = "pay_wenpay_key";

    /***
     * 保存支付宝合作者身份id
     *
     * @param partner 合作者id
     * @param context context
     */
    public static void saveAlipayPartner(Context context, String partner) {
        // The value is encrypted before saveData is called, so if encryption throws, saveData is
        // never reached and the entry already stored under this key is left untouched.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_ALIPAY_PARTNER, EncryptHelper.encrypt(ENCRYPT_KEY, partner));
        } catch (Exception e) {
            // The failure is only printed; the caller gets no sign that the partner ID was not
            // saved.
            e.printStackTrace();
        }
    }

    /***
     * 获取支付宝合作者身份id
     *
     * @param context context
     * @return 合作者身份id
     */
    public static String getAlipayPartner(Context context) {
        // StringUtils.isBlank treats null, "" and whitespace-only text alike, so a stored "   "
        // returns "" here without reaching decrypt.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_PARTNER))) {
            return "";
        }

        try {
            // Reads the entry again and decrypts it with the key the saver used; ciphertext that
            // does not match that key lands in the catch below.
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_PARTNER));
        } catch (Exception e) {
            e.printStackTrace();
            // Returning "" makes a failed decryption look the same to callers as an empty entry.
            return "";
        }
    }

    /***
     * 保存支付宝收款支付宝账号
     *
     * @param context   context
     * @param aliPaySeller 支付宝账号
     */
    public static void saveAlipaySeller(Context context, String aliPaySeller) {
        // Same encrypt-then-save order as the partner ID, written under the seller account key.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_ALIPAY_SELLER, EncryptHelper.encrypt(ENCRYPT_KEY, aliPaySeller));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取支付宝收款支付宝账号
     *
     * @param context context
     * @return 支付宝账号
     */
    public static String getAlipaySeller(Context context) {
        // A blank seller entry returns "" before any decryption is attempted.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_SELLER))) {
            return "";
        }

        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_SELLER));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 保存支付宝RSA私钥
     *
     * @param context       context
     * @param aliPayRsaPrivate 支付宝私钥
     */
    public static void saveAlipayRsaPrivate(Context context, String aliPayRsaPrivate) {
        // The merchant private key goes through the same encryption as the plain IDs; its format
        // is not checked before saving.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_ALIPAY_RSA_PRIVATE, EncryptHelper.encrypt(ENCRYPT_KEY, aliPayRsaPrivate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取支付宝RSA私钥
     *
     * @param context context
     * @return 支付宝私钥
     */
    public static String getAlipayRsaPrivate(Context context) {
        // Callers see "" both when no private key is stored and when the stored one cannot be
        // decrypted.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_RSA_PRIVATE))) {
            return "";
        }

        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_ALIPAY_RSA_PRIVATE));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 保存微信appid
     *
     * @param context      context
     * @param wenPayAppid 微信appid
     */
    public static void saveWenPayAppid(Context context, String wenPayAppid) {
        // Each of the four app entries below is saved on its own, so a caller that needs the full
        // set must call every saver.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_WENPAY_APPID, EncryptHelper.encrypt(ENCRYPT_KEY, wenPayAppid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取微信appid
     *
     * @param context context
     * @return 微信appid
     */
    public static String getWenPayAppid(Context context) {
        // Each getter checks and decrypts only its own entry, so a partly saved set returns values
        // for some keys and "" for others.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_APPID))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_APPID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 保存微信partnerid
     *
     * @param context         context
     * @param wenPayPartnerid 微信partnerid
     */
    public static void saveWenPayPartnerid(Context context, String wenPayPartnerid) {
        // Written under its own key; saving it does not touch the app ID or the other entries.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_WENPAY_PARTNERID, EncryptHelper.encrypt(ENCRYPT_KEY, wenPayPartnerid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取微信partnerid
     *
     * @param context context
     * @return 微信partnerid
     */
    public static String getWenPayPartnerid(Context context) {
        // Blank entry returns "" here; a non-blank one is decrypted below.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_PARTNERID))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_PARTNERID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 保存微信appsecret
     *
     * @param context           context
     * @param wenPayAppsecret 微信appsecret
     */
    public static void saveWenPayAppsecret(Context context, String wenPayAppsecret) {
        // The getter below reads the same constant, so changing the constant's text would leave
        // entries saved under the old name unreachable.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_WENPAY_APPSRCRET, EncryptHelper.encrypt(ENCRYPT_KEY, wenPayAppsecret));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取微信appsecret
     *
     * @param context context
     * @return 微信appsecret
     */
    public static String getWenPayAppsecret(Context context) {
        // Same blank check as the other getters, applied to the app secret entry.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_APPSRCRET))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_APPSRCRET));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /***
     * 保存微信key
     *
     * @param context   context
     * @param wenPayKey 微信key
     */
    public static void saveWenPayKey(Context context, String wenPayKey) {
        // Stores the last of the credentials; an exception from encrypt means nothing is written
        // for it.
        try {
            PreferenceHelper.saveData(context, PAY_INFO, PAY_WENPAY_KEY, EncryptHelper.encrypt(ENCRYPT_KEY, wenPayKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取微信key
     *
     * @param context context
     * @return 微信key
     */
    public static String getWenPayKey(Context context) {
        // For example, an entry holding "  " returns "" here at the check, while a non-blank entry
        // that fails to decrypt returns "" from the catch below.
        if (StringUtils.isBlank(PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_KEY))) {
            return "";
        }
        try {
            return EncryptHelper.decrypt(ENCRYPT_KEY, PreferenceHelper.getData(context, PAY_INFO, PAY_WENPAY_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
