package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State.InsuredPerson;
import backend.State.OldUser;
import backend.State.Order;

/**
 * The older backend's member services (old/busi/vip): the user's orders of a type by state; birth
 * insurance (the qualification check, the documents sent for review, the order, type 5); household
 * type changes (6) and medicare cards (7) for insured persons, each an unpaid order of the fee a
 * person; messages; what the user's paid orders did for a person (insured records); feedback; the
 * daily sign-in page. Orders are {@link State#orders}; a user's messages, birth documents and
 * feedback are on {@link OldUser}; fees and the starting messages are data.json's "oldVip".
 */
class OldVipRoutes {

    static final String BIRTH = "5";
    static final String HOUSEHOLD = "6";
    static final String MEDICARE = "7";
    /** What an enrolment (1), supplement (2), renewal (3) or stop (4) did, as the records name it. */
    private static final String[] RECORD_TYPES = {"", "参保", "补缴", "续保", "停保"};
    private static final int PAGE_SIZE = 10;

    static void register(Backend b) {
        State s = b.state;
        JsonObject data = s.oldVip;
        JsonObject handle = s.oldHandle;

        // The order lists of one type: the oldest unpaid order (the one the screen pays or
        // cancels); every paid, or cancelled, order's persons, newest order first.
        b.oldRoute("unfinishedOrder.do", call -> {
            List<Order> unpaid = s.orders(loggedIn(s, call).userId, type(call), Order.UNPAID);
            JsonObject o = unpaid.isEmpty() ? new JsonObject() : unpaid.get(0).answer();
            if (unpaid.isEmpty()) {
                o.add("insuredInfoLst", new JsonArray());
            }
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("finishedOrder.do", call -> orderItems(s, call, Order.PAID));
        b.oldRoute("cancelOrder.do", call -> orderItems(s, call, Order.CANCELLED));

        // Birth insurance: a person qualifies with birthMonths months insured by the user's paid
        // orders up to this month, or with documents the office has approved.
        b.oldRoute("checkTheQualification.do", call -> {
            OldUser u = loggedIn(s, call);
            JsonObject o = new JsonObject();
            o.addProperty("type", qualification(s, data, u, birthPerson(u, call)));
            o.addProperty("serviceCost", "服务费：" + data.get("birthFee").getAsString() + "元");
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("uploadBirthDocuments.do", call -> {
            OldUser u = loggedIn(s, call);
            InsuredPerson p = birthPerson(u, call);
            String qualification = qualification(s, data, u, p);
            if (qualification.equals("1")) {
                throw new Refused("已满足办理条件，无需上传资料");
            }
            if (qualification.equals("2")) {
                throw new Refused("资料正在审核中，请勿重复提交");
            }
            Map<String, byte[]> parts = parts(call);
            byte[] insuredFile = parts.get("insuredFile");
            byte[] birthFile = parts.get("birthFile");
            if (insuredFile == null || insuredFile.length == 0 || birthFile == null || birthFile.length == 0) {
                throw new Refused("请上传社保缴费截图和出生医学证明");
            }
            JsonObject documents = new JsonObject();
            documents.addProperty("realName", p.realName);
            documents.addProperty("insuredFile", b.saveFile(insuredFile));
            documents.addProperty("birthFile", b.saveFile(birthFile));
            documents.addProperty("time", State.now());
            documents.addProperty("state", "2");
            u.births.put(p.certNo, documents);
            return Answers.oldOk(timed());
        });
        b.oldRoute("birthInsurance.do", call -> {
            OldUser u = loggedIn(s, call);
            InsuredPerson p = birthPerson(u, call);
            if (!qualification(s, data, u, p).equals("1")) {
                throw new Refused("暂不满足生育保险办理条件");
            }
            for (Order order : s.orders(u.userId, BIRTH, Order.UNPAID)) {
                if (p.certNo.equals(str(order.fields.getAsJsonArray("insuredInfoLst").get(0).getAsJsonObject(), "idNumber"))) {
                    throw new Refused(p.realName + "有未支付的生育保险订单");
                }
            }
            BigDecimal fee = data.get("birthFee").getAsBigDecimal();
            JsonArray items = new JsonArray();
            items.add(item(p, fee));
            Order order = s.newOrder(u.userId, BIRTH, "生育保险服务费", fee, fields(items));
            JsonObject person = new JsonObject();
            person.addProperty("realName", p.realName);
            person.addProperty("certNo", p.certNo);
            person.addProperty("serviceCost", OldHandleRoutes.money(fee));
            JsonArray orderList = new JsonArray();
            orderList.add(person);
            JsonObject o = timed();
            o.addProperty("orderId", order.id);
            o.add("orderList", orderList);
            return Answers.oldOk(o);
        });

        // Household type change and medicare card: the persons, areas and fee a person; the
        // application, an unpaid order of the chosen persons.
        b.oldRoute("domicilePageInfo.do", call -> {
            JsonObject o = pageInfo(handle, loggedIn(s, call), data.get("householdFee").getAsString());
            JsonObject types = new JsonObject();
            for (JsonElement e : handle.getAsJsonArray("domicileTypes")) {
                types.add(e.getAsJsonObject().get("configValue").getAsString(), e.getAsJsonObject().get("configName"));
            }
            o.add("domiclieType", types);
            return Answers.oldOk(o);
        });
        b.oldRoute("createModifyDomicile.do", call -> {
            OldUser u = loggedIn(s, call);
            List<InsuredPerson> persons = persons(u, call.param("otherUserId"));
            String area = area(handle, call.param("areaCode"));
            String changeTo = domicile(handle, call.param("changeTo"), "请选择修改后的户籍性质");
            String now = domicile(handle, call.param("infact"), "请选择现户籍性质");
            if (changeTo.equals(now)) {
                throw new Refused("修改后的户籍性质与现户籍性质相同");
            }
            BigDecimal fee = data.get("householdFee").getAsBigDecimal();
            JsonArray items = new JsonArray();
            JsonArray details = new JsonArray();
            for (InsuredPerson p : persons) {
                JsonObject item = item(p, fee);
                item.addProperty("area", area);
                // What the order screens show as the type after the change and the present one.
                item.addProperty("domicileType", changeTo);
                item.addProperty("domicile_type_modified", now);
                items.add(item);
                JsonObject detail = detail(p, area, fee);
                detail.addProperty("changeDomicile", changeTo);
                detail.addProperty("nowDomicile", now);
                details.add(detail);
            }
            return Answers.oldOk(ordered(s.newOrder(u.userId, HOUSEHOLD, "户籍性质修改服务费",
                    fee.multiply(BigDecimal.valueOf(persons.size())), fields(items)), details));
        });
        b.oldRoute("medicalPageInfo.do", call ->
                Answers.oldOk(pageInfo(handle, loggedIn(s, call), data.get("medicalFee").getAsString())));
        b.oldRoute("createMedicalInsured.do", call -> {
            OldUser u = loggedIn(s, call);
            List<InsuredPerson> persons = persons(u, call.param("otherUserId"));
            String area = area(handle, call.param("areaCode"));
            BigDecimal fee = data.get("medicalFee").getAsBigDecimal();
            JsonArray items = new JsonArray();
            JsonArray details = new JsonArray();
            for (InsuredPerson p : persons) {
                JsonObject item = item(p, fee);
                item.addProperty("area", area);
                items.add(item);
                details.add(detail(p, area, fee));
            }
            return Answers.oldOk(ordered(s.newOrder(u.userId, MEDICARE, "医保卡申领服务费",
                    fee.multiply(BigDecimal.valueOf(persons.size())), fields(items)), details));
        });

        // Messages: newest first, a page of PAGE_SIZE; reading one marks it read.
        b.oldRoute("msgquerypage.do", call -> {
            List<JsonObject> all = messages(data, loggedIn(s, call));
            int page;
            try {
                page = Math.max(1, Integer.parseInt(String.valueOf(call.param("pageNum"))));
            } catch (NumberFormatException e) {
                page = 1;
            }
            JsonArray infos = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
                infos.add(all.get(i).deepCopy());
            }
            JsonObject o = timed();
            o.add("infos", infos);
            return Answers.oldOk(o);
        });
        b.oldRoute("msgdetailquery.do", call -> {
            for (JsonObject message : messages(data, loggedIn(s, call))) {
                if (message.get("id").getAsString().equals(call.param("msgId"))) {
                    message.addProperty("state", "1");
                    JsonObject detail = new JsonObject();
                    for (String key : new String[]{"title", "date", "content"}) {
                        detail.add(key, message.get(key));
                    }
                    JsonObject o = timed();
                    o.add("data", detail);
                    return Answers.oldOk(o);
                }
            }
            throw new Refused("消息不存在");
        });
        b.oldRoute("newmsgcount.do", call -> {
            int unread = 0;
            for (JsonObject message : messages(data, loggedIn(s, call))) {
                unread += "2".equals(str(message, "state")) ? 1 : 0;
            }
            JsonObject o = timed();
            o.addProperty("count", String.valueOf(unread));
            return Answers.oldOk(o);
        });

        // A person's records: each person item of the user's paid enrolments, supplements,
        // renewals and stops, newest first.
        b.oldRoute("queryInsuredRecord.do", call -> {
            OldUser u = loggedIn(s, call);
            String certNo = String.valueOf(call.param("idNumber")).trim().toUpperCase();
            String name = decode(call.param("userName")).trim();
            if (name.isEmpty() || certNo.isEmpty() || certNo.equals("NULL")) {
                throw new Refused("请输入姓名和身份证号码");
            }
            JsonArray records = new JsonArray();
            boolean otherName = false;
            List<Order> paid = s.orders(u.userId, null, Order.PAID);
            for (int i = paid.size() - 1; i >= 0; i--) {
                Order order = paid.get(i);
                if (!order.type.matches("[1234]")) {
                    continue;
                }
                for (JsonElement e : order.fields.getAsJsonArray("insuredInfoLst")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!certNo.equalsIgnoreCase(String.valueOf(str(item, "idNumber")))) {
                        continue;
                    }
                    if (!name.equals(str(item, "userName"))) {
                        otherName = true;
                        continue;
                    }
                    JsonObject record = new JsonObject();
                    for (String key : new String[]{"userId", "userName", "idNumber", "cell", "area",
                            "domicileType", "baseMoneyAsStr", "startTime", "monthLength"}) {
                        record.add(key, item.get(key));
                    }
                    record.addProperty("insuredType", RECORD_TYPES[Integer.parseInt(order.type)]);
                    // A month's charge; a stop's charge for the months stopped.
                    record.add("insuredCostAsStr", item.get(order.type.equals("4") ? "insured_stop_cost" : "serviceFeeOfMonth"));
                    records.add(record);
                }
            }
            if (records.size() == 0) {
                throw new Refused(otherName ? "姓名与身份证号码不符" : "未查询到社保记录");
            }
            JsonObject o = timed();
            o.add("insuredRecordInfoDOLst", records);
            return Answers.oldOk(o);
        });

        b.oldRoute("feedBack.do", call -> {
            OldUser u = loggedIn(s, call);
            String title = decode(call.param("title")).trim();
            String message = decode(call.param("message")).trim();
            if (title.isEmpty()) {
                throw new Refused("请输入反馈标题");
            }
            if (message.isEmpty()) {
                throw new Refused("请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("title", title);
            feedback.addProperty("message", message);
            feedback.addProperty("time", State.now());
            u.feedback.add(feedback);
            return Answers.oldOk(timed());
        });

        // The sign-in page (h5 signIn) of the user named: today's sign-in, the days in a row;
        // its link signs in for today.
        Map<String, TreeSet<LocalDate>> signedIn = new HashMap<>();
        b.route(s.h5.get("signIn").getAsString(), call -> {
            OldUser u = s.oldUser(String.valueOf(call.param("userId")));
            if (u == null) {
                return new Backend.Page("每日签到", "<p>请先登录</p>");
            }
            TreeSet<LocalDate> days = signedIn.computeIfAbsent(u.userId, k -> new TreeSet<>());
            if ("1".equals(call.param("sign"))) {
                days.add(LocalDate.now());
            }
            LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
            int streak = 0;
            for (; days.contains(day); day = day.minusDays(1)) {
                streak++;
            }
            String body = "<p>已连续签到 " + streak + " 天</p>" + (days.contains(LocalDate.now())
                    ? "<p>今日已签到</p>" : "<p><a href=\"?userId=" + u.userId + "&sign=1\">今日签到</a></p>");
            return new Backend.Page("每日签到", body);
        });
    }

    private static JsonObject orderItems(State s, Backend.Call call, String state) throws Refused {
        List<Order> orders = s.orders(loggedIn(s, call).userId, type(call), state);
        JsonArray items = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            items.addAll(orders.get(i).fields.getAsJsonArray("insuredInfoLst").deepCopy());
        }
        JsonObject o = timed();
        o.add("insuredInfoLst", items);
        return Answers.oldOk(o);
    }

    private static String type(Backend.Call call) throws Refused {
        String type = String.valueOf(call.param("insuredType"));
        if (!type.matches("[1-7]")) {
            throw new Refused("订单类型错误");
        }
        return type;
    }

    /** "1" qualified, "0" not (documents may be sent), or the documents' state: "2" under review, "3" refused. */
    private static String qualification(State s, JsonObject data, OldUser u, InsuredPerson p) {
        TreeSet<YearMonth> covered = OldHandleRoutes.covered(s, u, p);
        if (covered.headSet(YearMonth.now(), true).size() >= data.get("birthMonths").getAsInt()) {
            return "1";
        }
        JsonObject documents = u.births.get(p.certNo);
        return documents == null ? "0" : documents.get("state").getAsString();
    }

    /** The person a birth call names: one of the user's insured persons, or another person by name and ID number. */
    private static InsuredPerson birthPerson(OldUser u, Backend.Call call) throws Refused {
        String name = decode(call.param("realName")).trim();
        String certNo = String.valueOf(call.param("certNo")).trim().toUpperCase();
        if (name.isEmpty()) {
            throw new Refused("请输入姓名");
        }
        if (!certNo.matches("\\d{17}[\\dX]")) {
            throw new Refused("身份证号码格式不正确");
        }
        for (InsuredPerson p : u.persons) {
            if (p.certNo.equals(certNo)) {
                if (!p.realName.equals(name)) {
                    throw new Refused("姓名与身份证号码不符");
                }
                return p;
            }
        }
        return new InsuredPerson(null, name, certNo, null);
    }

    /** The user's persons, areas and the fee a person, as the household and medicare screens read them. */
    private static JsonObject pageInfo(JsonObject handle, OldUser u, String fee) {
        JsonArray persons = new JsonArray();
        for (InsuredPerson p : u.persons) {
            JsonObject o = new JsonObject();
            o.addProperty("otherUserId", p.otherUserId);
            o.addProperty("realName", p.realName);
            o.addProperty("certNo", p.certNo);
            o.addProperty("cell", p.cell);
            o.addProperty("sex", (p.certNo.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            persons.add(o);
        }
        JsonArray regions = new JsonArray();
        for (JsonElement e : handle.getAsJsonArray("regions")) {
            JsonObject region = new JsonObject();
            region.add("code", e.getAsJsonObject().get("code"));
            region.add("name", e.getAsJsonObject().get("name"));
            region.add("items", new JsonArray());
            regions.add(region);
        }
        JsonObject o = timed();
        o.add("personInfos", persons);
        o.add("regions", regions);
        o.addProperty("serviceFee", fee);
        return o;
    }

    /** The user's persons named by a JSON array of otherUserIds, at least one. */
    private static List<InsuredPerson> persons(OldUser u, String otherUserIds) throws Refused {
        List<InsuredPerson> persons = new ArrayList<>();
        JsonArray ids;
        try {
            ids = JsonParser.parseString(String.valueOf(otherUserIds)).getAsJsonArray();
        } catch (RuntimeException e) {
            ids = new JsonArray();
        }
        for (JsonElement id : ids) {
            InsuredPerson found = null;
            for (InsuredPerson p : u.persons) {
                if (p.otherUserId.equals(id.getAsString())) {
                    found = p;
                }
            }
            if (found == null) {
                throw new Refused("参保人不存在");
            }
            if (!persons.contains(found)) {
                persons.add(found);
            }
        }
        if (persons.isEmpty()) {
            throw new Refused("请选择参保人");
        }
        return persons;
    }

    private static String area(JsonObject handle, String code) throws Refused {
        for (JsonElement e : handle.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Refused("请选择参保地区");
    }

    private static String domicile(JsonObject handle, String value, String missing) throws Refused {
        for (JsonElement e : handle.getAsJsonArray("domicileTypes")) {
            if (e.getAsJsonObject().get("configValue").getAsString().equals(value)) {
                return e.getAsJsonObject().get("configName").getAsString();
            }
        }
        throw new Refused(missing);
    }

    /** A person's item of a service order (the order screens' InsuredInfoLstItem). */
    private static JsonObject item(InsuredPerson p, BigDecimal fee) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", p.realName);
        o.addProperty("userId", p.certNo);
        o.addProperty("idNumber", p.certNo);
        o.addProperty("cell", p.cell);
        o.addProperty("serviceFee", fee);
        o.addProperty("serviceFeeAsStr", OldHandleRoutes.money(fee));
        return o;
    }

    /** A person as the confirmation screens read it (UserDetailListItem). */
    private static JsonObject detail(InsuredPerson p, String area, BigDecimal fee) {
        JsonObject o = new JsonObject();
        o.addProperty("realName", p.realName);
        o.addProperty("certNo", p.certNo);
        o.addProperty("cell", p.cell);
        o.addProperty("area", area);
        o.addProperty("serviceCost", OldHandleRoutes.money(fee));
        return o;
    }

    private static JsonObject fields(JsonArray items) {
        JsonObject fields = new JsonObject();
        fields.add("insuredInfoLst", items);
        fields.addProperty("time", now());
        return fields;
    }

    /** The answer of a service order made: its id, total and persons. */
    private static JsonObject ordered(Order order, JsonArray details) {
        JsonObject o = timed();
        o.addProperty("orderId", order.id);
        o.addProperty("totalPrice", OldHandleRoutes.money(order.amount));
        o.add("userDetailList", details);
        return o;
    }

    /** The user's messages, newest first: the starting ones of data.json, copied the first time. */
    private static List<JsonObject> messages(JsonObject data, OldUser u) {
        if (u.messages == null) {
            u.messages = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                u.messages.add(e.getAsJsonObject().deepCopy());
            }
        }
        List<JsonObject> list = new ArrayList<>(u.messages);
        list.sort((a, c) -> str(c, "date").compareTo(str(a, "date")));
        return list;
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> parts(Backend.Call call) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(call.contentType);
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.raw;
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int head = start + boundary.length + 2;
            int next = indexOf(body, boundary, head);
            int content = indexOf(body, blank, head);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            Matcher m = name.matcher(new String(body, head, content - head, StandardCharsets.UTF_8));
            if (m.find()) {
                parts.put(m.group(1), Arrays.copyOfRange(body, content + blank.length, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(0, from); i + part.length <= data.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static OldUser loggedIn(State s, Backend.Call call) throws Refused {
        OldUser u = s.oldUser(String.valueOf(call.param("userId")));
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    private static JsonObject timed() {
        JsonObject o = new JsonObject();
        o.addProperty("time", now());
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The app URL-encodes texts (StringHelper.encode) before they go into the query. */
    private static String decode(String text) {
        return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
