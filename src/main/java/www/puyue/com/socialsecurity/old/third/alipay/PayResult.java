package www.puyue.com.socialsecurity.old.third.alipay;

/**
 * 支付宝支付结果: the string PayTask.pay returns, resultStatus={..};memo={..};result={..}.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /** The value between the braces of key={...}, or null when the key is missing. */
    private static String value(String raw, String key) {
        if (raw == null) {
            return null;
        }
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    /** 状态码: 9000 paid, 8000 being confirmed, 6001 cancelled by the user, ... */
    public String getResultStatus() {
        return resultStatus;
    }

    /** 同步返回的结果信息 */
    public String getResult() {
        return result;
    }
}
