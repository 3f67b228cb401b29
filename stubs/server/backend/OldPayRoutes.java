package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import backend.State.Order;

/**
 * The older backend's payment calls (old/busi/handle/Pay*): the pay configuration, the order's
 * bill, WeChat's prepayment, the bank payment page, cancelling; Alipay's notice of a payment; the
 * protocols. Orders are {@link State#orders}.
 */
class OldPayRoutes {

    /** The merchant's made-up Alipay and WeChat accounts. */
    static final String PARTNER = "2088000000000001";
    static final String SELLER = "pay@shebao.example";
    static final String WX_APP_ID = "wx00000000000000a1";
    static final String WX_MCH_ID = "1900000001";
    /** The page getRegisterProtocol.do hands out (one of data.json's protocols). */
    static final String REGISTER_PROTOCOL = "page/registerProtocol";

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        State s = b.state;
        // The merchant's key pair, made at start: the app signs Alipay orders with the private
        // key that the pay configuration hands it; the notices are checked with the public one.
        KeyPair keys = keyPair();
        String wxKey = hex(16);
        // Bank payment pages handed out: trade number -> order id.
        Map<String, String> bankTrades = new HashMap<>();

        b.oldRoute("getPayConfig.do", call -> {
            JsonObject o = new JsonObject();
            o.addProperty("partner", PARTNER);
            o.addProperty("seller", SELLER);
            o.addProperty("privateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("pay.do", call -> {
            Order order = payable(s, call, call.param("orderId"));
            JsonObject o = new JsonObject();
            o.addProperty("orderId", order.id);
            o.addProperty("prodName", order.prodName);
            o.addProperty("insuredResultMoney", order.amount);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("unifiedorder.do", call -> {
            Order order = payable(s, call, call.param("orderNo"));
            sameAmount(order, call.param("amount"));
            // The prepay id is random hex made here and no request goes to WeChat Pay, unlike a
            // real payment, where WeChat Pay's unified order API issues the prepay_id.
            String prepayId = "wx" + hex(14);
            String nonce = hex(16);
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("appId", WX_APP_ID);
            o.addProperty("partnerid", WX_MCH_ID);
            o.addProperty("prepayId", prepayId);
            o.addProperty("wepackage", "Sign=WXPay");
            o.addProperty("nonceStr", nonce);
            o.addProperty("timeStamp", timeStamp);
            o.addProperty("signType", "MD5");
            o.addProperty("paySign", Backend.md5("appid=" + WX_APP_ID + "&noncestr=" + nonce
                    + "&package=Sign=WXPay&partnerid=" + WX_MCH_ID + "&prepayid=" + prepayId
                    + "&timestamp=" + timeStamp + "&key=" + wxKey).toUpperCase());
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("yiJiFuPay.do", call -> {
            Order order = payable(s, call, call.param("orderNo"));
            sameAmount(order, call.param("amount"));
            String tradeNo = hex(12);
            bankTrades.put(tradeNo, order.id);
            JsonObject o = new JsonObject();
            o.addProperty("url", b.url() + "/front/yiJiFuPage.do?tradeNo=" + tradeNo);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        // The bank payment page of a trade: the order and the sum to pay by card.
        b.route("yiJiFuPage.do", call -> {
            Order order = s.order(String.valueOf(bankTrades.get(call.param("tradeNo"))));
            if (order == null) {
                return new Backend.Page("支付单不存在", "");
            }
            return new Backend.Page("银行卡支付", "<p>订单号：" + order.id + "</p><p>" + order.prodName
                    + "</p><p>应付金额：" + order.amount.toPlainString() + " 元</p>");
        });
        b.oldRoute("cancelOrderById.do", call -> {
            Order order = own(s, call, call.param("orderId"));
            if (Order.PAID.equals(order.state)) {
                throw new Refused("该订单已支付，不能取消");
            }
            if (Order.CANCELLED.equals(order.state)) {
                throw new Refused("该订单已取消");
            }
            order.state = Order.CANCELLED;
            return Answers.oldOk(null);
        });
        // Alipay's notice of a paid order: the order string with the merchant's signature. The
        // order becomes paid when the signature, the accounts, the order and its amount agree.
        b.route("alipayNotify.do", call -> {
            String orderInfo = String.valueOf(call.param("order_info"));
            String algorithm = "RSA2".equals(call.param("sign_type")) ? "SHA256withRSA" : "SHA1withRSA";
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(keys.getPublic());
            signature.update(orderInfo.getBytes(StandardCharsets.UTF_8));
            Order order = s.order(field(orderInfo, "out_trade_no"));
            boolean signed;
            try {
                signed = signature.verify(Base64.getDecoder().decode(String.valueOf(call.param("sign"))));
            } catch (Exception e) {
                signed = false;
            }
            if (!signed || !PARTNER.equals(field(orderInfo, "partner"))
                    || !SELLER.equals(field(orderInfo, "seller_id")) || order == null
                    || !Order.UNPAID.equals(order.state)
                    || !"TRADE_SUCCESS".equals(call.param("trade_status"))) {
                return Answers.oldFail("fail");
            }
            try {
                sameAmount(order, field(orderInfo, "total_fee"));
            } catch (Refused e) {
                return Answers.oldFail("fail");
            }
            order.state = Order.PAID;
            return Answers.oldOk(null);
        });
        b.oldRoute("getRegisterProtocol.do", call -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", s.protocols.getAsJsonObject(REGISTER_PROTOCOL).get("title").getAsString());
            item.addProperty("url", b.url() + "/front/" + REGISTER_PROTOCOL);
            JsonArray obj = new JsonArray();
            obj.add(item);
            JsonObject o = new JsonObject();
            o.add("obj", obj);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        for (Map.Entry<String, JsonElement> e : s.protocols.entrySet()) {
            JsonObject page = e.getValue().getAsJsonObject();
            b.route(e.getKey(), call -> new Backend.Page(page.get("title").getAsString(),
                    "<p>" + page.get("content").getAsString() + "</p>"));
        }
    }

    private static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The calling user's order with this id. */
    private static Order own(State s, Backend.Call call, String orderId) throws Refused {
        if (s.oldUser(call.param("userId")) == null) {
            throw new Refused("请先登录");
        }
        Order order = orderId == null ? null : s.order(orderId);
        if (order == null || !order.userId.equals(call.param("userId"))) {
            throw new Refused("订单不存在");
        }
        return order;
    }

    /** The calling user's order with this id, still to be paid. */
    private static Order payable(State s, Backend.Call call, String orderId) throws Refused {
        Order order = own(s, call, orderId);
        if (Order.PAID.equals(order.state)) {
            throw new Refused("该订单已支付");
        }
        if (Order.CANCELLED.equals(order.state)) {
            throw new Refused("该订单已取消");
        }
        return order;
    }

    private static void sameAmount(Order order, String amount) throws Refused {
        try {
            if (amount != null && new BigDecimal(amount).compareTo(order.amount) == 0) {
                return;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("支付金额与订单不符");
    }

    /** The value of key="value" in an Alipay order string, or null. */
    private static String field(String orderInfo, String key) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith(key + "=\"") && pair.endsWith("\"")) {
                return pair.substring(key.length() + 2, pair.length() - 1);
            }
        }
        return null;
    }

    private static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
