package www.puyue.com.socialsecurity.old.third.alipay;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import www.puyue.com.socialsecurity.old.constant.AppInterfaceAddress;
import www.puyue.com.socialsecurity.old.helper.PayHelper;

/**
 * 支付宝订单信息与签名: the order string that Alipay's PayTask takes, signed with the merchant's
 * RSA private key that the pay configuration carried (PayHelper keeps it).
 */
public class AlipayHelper {

    /** Where Alipay tells the server of a payment. */
    private static final String NOTIFY_URL = AppInterfaceAddress.BASE_URL + "alipayNotify.do";

    /**
     * 订单信息: partner, seller, order number, subject, body, price (yuan) and the notify address,
     * as key="value" pairs joined by &.
     */
    public static String getOrderInfo(Context context, String subject, String body, String price, String orderNo) {
        return "partner=\"" + PayHelper.getAlipayPartner(context) + "\""
                + "&seller_id=\"" + PayHelper.getAlipaySeller(context) + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /** 签名: SHA1withRSA (sign type "RSA") of the order string, Base64; "" without a usable key. */
    public static String sign(Context context, String content) {
        try {
            byte[] key = Base64.decode(PayHelper.getAlipayRsaPrivate(context), Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 签名方式 */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
