package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import backend.State.OldUser;
import backend.State.Order;

/**
 * The calls of the home screens that the other areas do not serve: the member tab's avatar
 * (old/busi/vip AvatarQueryAPI, AvatarUploadAPI), kept here by user, and the older home's query
 * page (h5 query), which lists the orders of the user it is opened for.
 */
class HomeRoutes {

    private static final Map<String, String> STATES = Map.of(
            Order.UNPAID, "待付款", Order.PAID, "已完成", Order.CANCELLED, "已取消");

    static void register(Backend b) {
        State s = b.state;
        // The address of each user's avatar (a file Backend serves), by userId.
        Map<String, String> avatars = new HashMap<>();
        b.oldRoute("getHeadImg.do", call -> {
            OldUser u = s.oldUser(call.param("userId"));
            if (u == null) {
                return Answers.oldFail("请先登录");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("imgUrl", avatars.getOrDefault(u.userId, ""));
            return Answers.oldOk(o);
        });
        // The picture comes as the multipart part "avatar" (TabVipFragment.prepareFilePart).
        b.oldRoute("changeImg.do", call -> {
            OldUser u = s.oldUser(call.param("userId"));
            if (u == null) {
                return Answers.oldFail("请先登录");
            }
            byte[] picture = OldVipRoutes.parts(call).get("avatar");
            if (picture == null || picture.length == 0) {
                return Answers.oldFail("请选择头像图片");
            }
            avatars.put(u.userId, b.saveFile(picture));
            return Answers.oldOk(null);
        });
        b.route(s.h5.get("query").getAsString(), call -> {
            OldUser u = s.oldUser(String.valueOf(call.param("userId")));
            if (u == null) {
                return new Backend.Page("社保查询", "<p>请先登录</p>");
            }
            StringBuilder rows = new StringBuilder();
            for (Order order : s.orders(u.userId, null, null)) {
                rows.append("<tr><td>").append(order.prodName).append("</td><td>")
                        .append(order.amount.toPlainString()).append("</td><td>")
                        .append(STATES.get(order.state)).append("</td></tr>");
            }
            return new Backend.Page("社保查询", "<p>" + u.phone + "</p>" + (rows.length() == 0 ? "<p>暂无订单</p>"
                    : "<table><tr><th>业务</th><th>金额（元）</th><th>状态</th></tr>" + rows + "</table>"));
        });
    }
}
