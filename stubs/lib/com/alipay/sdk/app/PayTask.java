package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Alipay SDK's payment task (billing: the Alipay app or its cashier), which no
 * registry serves. It takes no money: {@link #pay} answers Alipay's "user cancelled" result.
 *
 * Only tests switch it to paid (the private field {@code paid}, set by reflection). Paid, it does
 * what Alipay does for a paid order: it tells the merchant's server, at the notify_url the order
 * names, of the payment (the order string with its sign and sign type as the app signed them),
 * then answers "paid". The server is reached as the app reaches its own: the system property
 * socialsecurity.server, when set, replaces the address's scheme, host and port.
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Pays orderInfo&sign="..."&sign_type="..."; answers resultStatus={..};memo={..};result={..}. */
    public String pay(String payInfo, boolean showLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        int at = payInfo.indexOf("&sign=\"");
        String orderInfo = payInfo.substring(0, at);
        String rest = payInfo.substring(at);
        try {
            String notice = "trade_status=TRADE_SUCCESS&trade_no=" + System.currentTimeMillis()
                    + "&order_info=" + URLEncoder.encode(orderInfo, "UTF-8")
                    + "&sign=" + URLEncoder.encode(URLDecoder.decode(value(rest, "sign"), "UTF-8"), "UTF-8")
                    + "&sign_type=" + URLEncoder.encode(value(rest, "sign_type"), "UTF-8");
            URL url = new URL(value(orderInfo, "notify_url"));
            String server = System.getProperty("socialsecurity.server");
            if (server != null && !server.isEmpty()) {
                url = new URL(server + url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(notice.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }

    /** The value of key="value" in an order string. */
    private static String value(String text, String key) {
        int start = text.indexOf(key + "=\"") + key.length() + 2;
        return text.substring(start, text.indexOf('"', start));
    }
}
