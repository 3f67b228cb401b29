/*
 * Registers the older backend's insurance routes on a Backend, answering from the State's
 * oldHandle data and the logged-in user's persons and orders. A person's cover is not stored: each
 * call rebuilds it from the user's paid orders in their list order, so a paid stop clears months
 * that a later paid enrolment, supplement or renewal can add back. An unpaid order holding a
 * person blocks further orders for them. Each business checks what was sent and makes one unpaid
 * order through State.newOrder. A stop also expects the insuredId and refund that
 * stopCalculateMonth.do gave, recomputed and compared exactly.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import backend.State.InsuredPerson;
import backend.State.OldUser;
import backend.State.Order;

/**
 * The older backend's insurance business (old/busi/handle): the persons a user insures; areas,
 * household types and an area's base and fees; enrolment (insuredType 1), supplement of back months
 * (2) and renewal (3), each making an unpaid order of that type; stopping (an unpaid order of type
 * 4); the charge calculator. Areas, rates and fees are data.json's "oldHandle"; persons are on
 * {@link OldUser#persons}; what a person is insured for comes from the user's paid orders.
 *
 * A person's charge a month: for each kind (old pension, heath medical, illness, unemploy, injury,
 * birth) the base times the personal (c_) and the unit (b_) rate, both paid by the person; over
 * the months paid, plus the service fee of that many months and the disability fee a month.
 */
class OldHandleRoutes {

    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final String[] KINDS = {"old", "heath", "illness", "unemploy", "injury", "birth"};
    /** How many months one enrolment or renewal may pay for (the screens' 一个月 ... 十二个月). */
    private static final List<Integer> LENGTHS = List.of(1, 3, 6, 12);
    /** How many months before this one a supplement reaches back, and the names of its lengths. */
    private static final int REPAY_MONTHS = 3;
    private static final String[] REPAY_NAMES = {"一个月", "二个月", "三个月"};
    private static final String[] PRODUCTS = {"", "参保缴费", "补缴缴费", "续保缴费", "停保核算费"};

    /** What a person can do now (queryStorePersonList.do's state). */
    static final String ENROL = "请参保";
    static final String RENEW = "可续保";
    static final String PENDING = "待支付";

    static void register(Backend b) {
        State s = b.state;
        JsonObject data = s.oldHandle;
        int[] added = {0};

        b.oldRoute("certifyPerson.do", call -> {
            OldUser u = loggedIn(s, call);
            String name = decode(call.param("userName")).trim();
            String certNo = call.param("certNo");
            String cell = call.param("cell");
            if (name.isEmpty()) {
                throw new Refused("请输入参保人姓名");
            }
            if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
                throw new Refused("身份证号码格式不正确");
            }
            if (cell == null || !cell.matches("1\\d{10}")) {
                throw new Refused("请输入正确的手机号码");
            }
            if (person(u, certNo.toUpperCase()) != null) {
                throw new Refused("该参保人已添加");
            }
            u.persons.add(new InsuredPerson(String.valueOf(300001 + added[0]++), name, certNo.toUpperCase(), cell));
            return Answers.oldOk(null);
        });
        b.oldRoute("queryStorePersonList.do", call -> {
            OldUser u = loggedIn(s, call);
            JsonArray list = new JsonArray();
            for (InsuredPerson p : u.persons) {
                JsonObject o = personInfo(p);
                o.addProperty("state", state(s, u, p));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("personInfos", list);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("deletePerson.do", call -> {
            OldUser u = loggedIn(s, call);
            u.persons.remove(own(u, call.param("otherUserId")));
            return Answers.oldOk(null);
        });

        b.oldRoute("queryCompute.do", call -> {
            JsonArray regions = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("regions")) {
                JsonObject region = new JsonObject();
                region.addProperty("code", e.getAsJsonObject().get("code").getAsString());
                region.addProperty("name", e.getAsJsonObject().get("name").getAsString());
                region.add("items", new JsonArray());
                regions.add(region);
            }
            JsonObject o = new JsonObject();
            o.add("regions", regions);
            o.add("domicileType", data.getAsJsonArray("domicileTypes").deepCopy());
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("computeInfo.do", call -> {
            JsonObject region = region(data, call.param("areaCode"));
            JsonObject o = new JsonObject();
            o.addProperty("baseMoney", region.get("baseMoney").getAsInt());
            o.addProperty("baseMoneyAsStr", money(region.get("baseMoney").getAsBigDecimal()));
            o.addProperty("lowBaseMoney", region.get("lowBaseMoney").getAsString());
            o.addProperty("highBaseMoney", region.get("highBaseMoney").getAsString());
            // The first month an enrolment may start with.
            o.addProperty("datePerMonth", YearMonth.now().format(MONTH));
            JsonObject fee = new JsonObject();
            for (int months : LENGTHS) {
                fee.addProperty(String.valueOf(months), money(serviceFee(region, "serviceFee", months)));
            }
            JsonObject rePay = new JsonObject();
            for (int months = 1; months <= REPAY_MONTHS; months++) {
                rePay.addProperty(String.valueOf(months), money(serviceFee(region, "serviceFeeRePay", months)));
            }
            o.add("serviceFee", fee);
            o.add("serviceFeeRePay", rePay);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        // The persons one business may be handled for: 1 enrolment (not insured now), 2 supplement
        // (insured before, with unpaid months among the last three), 3 renewal (insured up to last
        // month or later: from the month after).
        b.oldRoute("queryPerson.do", call -> {
            OldUser u = loggedIn(s, call);
            String type = String.valueOf(call.param("insuredType"));
            if (!type.matches("[123]")) {
                throw new Refused("参保类型错误");
            }
            JsonArray list = new JsonArray();
            for (InsuredPerson p : u.persons) {
                String state = state(s, u, p);
                JsonObject item = new JsonObject();
                item.addProperty("userName", p.realName);
                item.addProperty("userId", p.certNo);
                item.addProperty("idNumber", p.certNo);
                item.addProperty("cell", p.cell);
                if (type.equals("1") && state.equals(ENROL)) {
                    list.add(item);
                } else if (type.equals("3") && state.equals(RENEW)) {
                    item.addProperty("startTime", covered(s, u, p).last().plusMonths(1).format(MONTH));
                    list.add(item);
                } else if (type.equals("2") && !state.equals(PENDING) && !backMonths(s, u, p).isEmpty()) {
                    item.add("rePayTimeList2", rePayTimes(backMonths(s, u, p)));
                    list.add(item);
                }
            }
            JsonObject o = new JsonObject();
            o.add("insuredInfoLst", list);
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        // Settles the persons sent (InsuranceActivity's PersonInfoItem list): one unpaid order of
        // their insuredType, one item each, computed here from what was sent.
        b.oldRoute("actualCompute.do", call -> {
            OldUser u = loggedIn(s, call);
            JsonArray sent;
            try {
                sent = JsonParser.parseString(String.valueOf(call.param("personInfo"))).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Refused("请添加参保人");
            }
            if (sent.size() == 0) {
                throw new Refused("请添加参保人");
            }
            String type = str(sent.get(0).getAsJsonObject(), "insuredType");
            JsonArray items = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            List<String> seen = new ArrayList<>();
            for (JsonElement e : sent) {
                JsonObject info = e.getAsJsonObject();
                if (!String.valueOf(type).matches("[123]") || !type.equals(str(info, "insuredType"))) {
                    throw new Refused("参保类型错误");
                }
                InsuredPerson p = person(u, String.valueOf(str(info, "idNumber")).toUpperCase());
                if (p == null) {
                    throw new Refused("参保人不存在");
                }
                if (seen.contains(p.certNo)) {
                    throw new Refused(p.realName + "重复添加");
                }
                seen.add(p.certNo);
                JsonObject item = settle(s, data, u, p, type, info);
                total = total.add(item.get("insuredResult").getAsBigDecimal());
                items.add(item);
            }
            JsonObject fields = new JsonObject();
            fields.add("insuredInfoLst", items);
            fields.addProperty("time", now());
            Order order = s.newOrder(u.userId, type, PRODUCTS[Integer.parseInt(type)], total, fields);
            return Answers.oldOk(order.answer());
        });
        // The calculator: the charge of one base, area, household type and length, no person.
        b.oldRoute("compute.do", call -> {
            JsonObject region = region(data, call.param("areaCode"));
            boolean back = "2".equals(call.param("insuredType"));
            JsonObject item = charge(region, domicile(data, call.param("domicileType")),
                    base(region, call.param("insuredBase")),
                    length(call.param("monthLength"), back ? List.of(1, 2, 3) : LENGTHS),
                    back ? "serviceFeeRePay" : "serviceFee");
            item.addProperty("insuredType", call.param("insuredType"));
            JsonObject o = new JsonObject();
            o.add("insuredInfo", item);
            o.addProperty("computeResult", item.get("insuredResult").getAsBigDecimal());
            o.addProperty("computeResultAsStr", item.get("insuredResultAsStr").getAsString());
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });

        // Stopping: the persons insured beyond this month; the months one may stop from (from next
        // month to the last one paid); the stop, an unpaid order of the stop fee of those months.
        b.oldRoute("insuranceStopPageInfo.do", call -> {
            OldUser u = loggedIn(s, call);
            JsonArray list = new JsonArray();
            for (InsuredPerson p : u.persons) {
                if (!state(s, u, p).equals(PENDING) && !stopMonths(s, u, p).isEmpty()) {
                    list.add(personInfo(p));
                }
            }
            JsonObject o = new JsonObject();
            o.add("personInfos", list);
            o.add("questions", data.getAsJsonArray("stopReasons").deepCopy());
            o.addProperty("policyUrl", b.url() + "/front/page/tingbao");
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("stopCalculateMonth.do", call -> {
            OldUser u = loggedIn(s, call);
            InsuredPerson p = own(u, call.param("otherUserId"));
            List<YearMonth> months = stopMonths(s, u, p);
            if (months.isEmpty()) {
                throw new Refused("该参保人暂无可停保的月份");
            }
            JsonArray list = new JsonArray();
            for (YearMonth m : months) {
                JsonObject month = new JsonObject();
                month.addProperty("time", m.format(MONTH));
                list.add(month);
            }
            JsonObject o = new JsonObject();
            o.add("months", list);
            o.addProperty("refund", stopFee(data, record(s, u, p)));
            o.addProperty("insuredId", recordNumber(s, u, p));
            o.addProperty("time", now());
            return Answers.oldOk(o);
        });
        b.oldRoute("stopInsurance.do", call -> {
            OldUser u = loggedIn(s, call);
            InsuredPerson p = own(u, call.param("otherUserId"));
            if (state(s, u, p).equals(PENDING)) {
                throw new Refused(p.realName + "有未支付的订单");
            }
            List<YearMonth> months = stopMonths(s, u, p);
            YearMonth stop = month(call.param("stopTime"));
            if (stop == null || !months.contains(stop)) {
                throw new Refused("请选择停保时间");
            }
            if (!String.valueOf(recordNumber(s, u, p)).equals(call.param("insuredId"))) {
                throw new Refused("参保记录已变更，请重新选择停保时间");
            }
            String reason = null;
            for (JsonElement e : data.getAsJsonArray("stopReasons")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(call.param("reasonId"))) {
                    reason = e.getAsJsonObject().get("msg").getAsString();
                }
            }
            if (reason == null) {
                throw new Refused("请选择停保原因");
            }
            int count = months.size() - months.indexOf(stop);
            BigDecimal cost = stopFee(data, record(s, u, p)).multiply(BigDecimal.valueOf(count));
            try {
                if (new BigDecimal(String.valueOf(call.param("refund"))).compareTo(cost) != 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                throw new Refused("停保费用核算有误");
            }
            JsonObject record = record(s, u, p);
            JsonObject item = personItem(p);
            for (String key : new String[]{"area", "areaCode", "domicileType"}) {
                item.add(key, record.get(key));
            }
            item.addProperty("startTime", stop.format(MONTH));
            item.addProperty("endTime", stop.format(MONTH));
            item.addProperty("monthLength", String.valueOf(count));
            item.addProperty("insured_Stop_Reason", reason);
            item.addProperty("advice", call.param("advice"));
            item.addProperty("insured_stop_cost", money(cost));
            item.addProperty("insuredResult", cost);
            item.addProperty("insuredResultAsStr", money(cost));
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject fields = new JsonObject();
            fields.add("insuredInfoLst", items);
            fields.addProperty("time", now());
            Order order = s.newOrder(u.userId, "4", PRODUCTS[4], cost, fields);
            return Answers.oldOk(order.answer());
        });

        JsonObject steps = data.getAsJsonObject("stepsPage");
        b.route(steps.get("path").getAsString(), call -> new Backend.Page(steps.get("title").getAsString(),
                "<p>" + steps.get("content").getAsString() + "</p>"));
    }

    /** One person's item of a new order of this type, checked against the person's record. */
    private static JsonObject settle(State s, JsonObject data, OldUser u, InsuredPerson p, String type,
                                     JsonObject info) throws Refused {
        String state = state(s, u, p);
        if (state.equals(PENDING)) {
            throw new Refused(p.realName + "有未支付的订单");
        }
        JsonObject region = region(data, str(info, "areaCode"));
        JsonObject domicile = domicile(data, str(info, "domicileType"));
        BigDecimal base = base(region, str(info, "baseMoneyAsStr"));
        YearMonth start = month(str(info, "startTime"));
        if (start == null) {
            throw new Refused("请选择开始时间");
        }
        int months;
        String fees = "serviceFee";
        if (type.equals("1")) {
            if (!state.equals(ENROL)) {
                throw new Refused(p.realName + "已参保，请办理续保");
            }
            if (start.isBefore(YearMonth.now())) {
                throw new Refused("开始时间不能早于本月");
            }
            months = length(str(info, "monthLength"), LENGTHS);
        } else if (type.equals("3")) {
            if (!state.equals(RENEW)) {
                throw new Refused(p.realName + "暂不能续保");
            }
            YearMonth from = covered(s, u, p).last().plusMonths(1);
            if (start.isBefore(from)) {
                throw new Refused("开始时间不能小于" + from.format(MONTH));
            }
            months = length(str(info, "monthLength"), LENGTHS);
        } else {
            List<YearMonth> back = backMonths(s, u, p);
            if (!back.contains(start)) {
                throw new Refused(p.realName + "当前月份不可以补缴");
            }
            List<Integer> allowed = new ArrayList<>();
            for (int n = 1; back.contains(start.plusMonths(n - 1)); n++) {
                allowed.add(n);
            }
            months = length(str(info, "monthLength"), allowed);
            fees = "serviceFeeRePay";
        }
        JsonObject item = personItem(p);
        item.addProperty("insuredType", type);
        for (java.util.Map.Entry<String, JsonElement> e : charge(region, domicile, base, months, fees).entrySet()) {
            item.add(e.getKey(), e.getValue());
        }
        item.addProperty("startTime", start.format(MONTH));
        item.addProperty("endTime", start.plusMonths(months - 1).format(MONTH));
        return item;
    }

    /** The charge of a base in an area over some months: each kind's share and the totals. */
    private static JsonObject charge(JsonObject region, JsonObject domicile, BigDecimal base, int months, String fees) {
        JsonObject o = new JsonObject();
        o.addProperty("area", region.get("name").getAsString());
        o.addProperty("areaCode", region.get("code").getAsString());
        o.addProperty("domicileType", domicile.get("configName").getAsString());
        o.addProperty("baseMoney", base);
        o.addProperty("baseMoneyAsStr", money(base));
        for (String kind : new String[]{"oldBaseMoney", "heathBaseMoney", "healthBaseMony", "illnessBaseMoney",
                "unemployBaseMoney", "injuryBaseMoney", "birthBaseMoney"}) {
            o.addProperty(kind, money(base));
        }
        BigDecimal person = BigDecimal.ZERO;
        BigDecimal unit = BigDecimal.ZERO;
        JsonObject rates = region.getAsJsonObject("rates");
        for (String kind : KINDS) {
            for (String side : new String[]{"c", "b"}) {
                BigDecimal rate = rates.getAsJsonObject(kind).get(side).getAsBigDecimal();
                BigDecimal share = base.multiply(rate).setScale(2, RoundingMode.HALF_UP);
                o.addProperty(side + "_" + kind + "_rate", rate);
                o.addProperty(side + "_" + kind + "_Money", share);
                o.addProperty(side + "_" + kind + "_MoneyAsStr", money(share));
                if (side.equals("c")) {
                    person = person.add(share);
                } else {
                    unit = unit.add(share);
                }
            }
        }
        BigDecimal n = BigDecimal.valueOf(months);
        totals(o, "c_Totol_ResultPerMonth", person);
        totals(o, "b_Totol_ResultPerMonth", unit);
        totals(o, "c_Totol_Result", person.multiply(n));
        totals(o, "b_Totol_Result", unit.multiply(n));
        BigDecimal cost = person.add(unit).multiply(n);
        BigDecimal fee = serviceFee(region, fees, months);
        o.addProperty("serviceFeeOfMonth", money(person.add(unit)));
        totals(o, "insuredCost", cost);
        totals(o, "serviceFee", fee);
        totals(o, "insuredResult", cost.add(fee));
        o.addProperty("monthLength", String.valueOf(months));
        return o;
    }

    private static void totals(JsonObject o, String name, BigDecimal value) {
        o.addProperty(name, value);
        o.addProperty(name + "AsStr", money(value));
    }

    /** The service fee of that many months (fees: serviceFee or serviceFeeRePay) with the disability fee a month. */
    private static BigDecimal serviceFee(JsonObject region, String fees, int months) {
        return region.getAsJsonObject(fees).get(String.valueOf(months)).getAsBigDecimal()
                .add(region.get("disabilityFee").getAsBigDecimal().multiply(BigDecimal.valueOf(months)));
    }

    /**
     * The months a person is insured for, from the user's paid orders in the order they were made:
     * enrolments, supplements and renewals add their months; a stop takes away its month and after.
     */
    static TreeSet<YearMonth> covered(State s, OldUser u, InsuredPerson p) {
        TreeSet<YearMonth> months = new TreeSet<>();
        for (Order order : s.orders(u.userId, null, Order.PAID)) {
            for (JsonObject item : items(order, p)) {
                YearMonth start = month(str(item, "startTime"));
                YearMonth end = month(str(item, "endTime"));
                if (order.type.equals("4")) {
                    months.tailSet(end, true).clear();
                } else if (order.type.matches("[123]")) {
                    for (YearMonth m = start; !m.isAfter(end); m = m.plusMonths(1)) {
                        months.add(m);
                    }
                }
            }
        }
        return months;
    }

    /** What the person can do now: pay an unpaid order first, renew (insured to last month or later), or enrol. */
    static String state(State s, OldUser u, InsuredPerson p) {
        for (Order order : s.orders(u.userId, null, Order.UNPAID)) {
            if (!items(order, p).isEmpty()) {
                return PENDING;
            }
        }
        TreeSet<YearMonth> covered = covered(s, u, p);
        return !covered.isEmpty() && !covered.last().isBefore(YearMonth.now().minusMonths(1)) ? RENEW : ENROL;
    }

    /** Unpaid months among the last three before this one, after the person was first insured. */
    private static List<YearMonth> backMonths(State s, OldUser u, InsuredPerson p) {
        TreeSet<YearMonth> covered = covered(s, u, p);
        List<YearMonth> back = new ArrayList<>();
        for (int i = REPAY_MONTHS; i >= 1 && !covered.isEmpty(); i--) {
            YearMonth m = YearMonth.now().minusMonths(i);
            if (m.isAfter(covered.first()) && !covered.contains(m)) {
                back.add(m);
            }
        }
        return back;
    }

    /** rePayTimeList2: each back month to start from, with the lengths that stay within back months. */
    private static JsonArray rePayTimes(List<YearMonth> back) {
        JsonArray list = new JsonArray();
        for (YearMonth start : back) {
            JsonObject time = new JsonObject();
            time.addProperty("code", start.format(MONTH));
            time.addProperty("name", start.format(MONTH));
            JsonArray lengths = new JsonArray();
            for (int n = 1; back.contains(start.plusMonths(n - 1)); n++) {
                JsonObject length = new JsonObject();
                length.addProperty("value", String.valueOf(n));
                length.addProperty("name", REPAY_NAMES[n - 1]);
                lengths.add(length);
            }
            time.add("items", lengths);
            list.add(time);
        }
        return list;
    }

    /** The months a stop may start from: from next month to the last one paid. */
    private static List<YearMonth> stopMonths(State s, OldUser u, InsuredPerson p) {
        return new ArrayList<>(covered(s, u, p).tailSet(YearMonth.now().plusMonths(1), true));
    }

    /** The person's item of the latest paid enrolment, supplement or renewal (its area and household type). */
    private static JsonObject record(State s, OldUser u, InsuredPerson p) {
        JsonObject record = null;
        for (Order order : s.orders(u.userId, null, Order.PAID)) {
            if (order.type.matches("[123]") && !items(order, p).isEmpty()) {
                record = items(order, p).get(0);
            }
        }
        return record;
    }

    /** The number of the latest paid order that insures the person (its place among all orders). */
    private static int recordNumber(State s, OldUser u, InsuredPerson p) {
        int number = 0;
        for (int i = 0; i < s.orders.size(); i++) {
            Order order = s.orders.get(i);
            if (order.userId.equals(u.userId) && Order.PAID.equals(order.state) && order.type.matches("[123]")
                    && !items(order, p).isEmpty()) {
                number = i + 1;
            }
        }
        return number;
    }

    private static BigDecimal stopFee(JsonObject data, JsonObject record) {
        for (JsonElement e : data.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(str(record, "areaCode"))) {
                return e.getAsJsonObject().get("stopFee").getAsBigDecimal();
            }
        }
        return BigDecimal.ZERO;
    }

    /** The order's items of this person. */
    private static List<JsonObject> items(Order order, InsuredPerson p) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = order.fields.get("insuredInfoLst");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (p.certNo.equalsIgnoreCase(String.valueOf(str(e.getAsJsonObject(), "idNumber")))) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static JsonObject region(JsonObject data, String code) throws Refused {
        for (JsonElement e : data.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("请选择参保地区");
    }

    private static JsonObject domicile(JsonObject data, String value) throws Refused {
        for (JsonElement e : data.getAsJsonArray("domicileTypes")) {
            if (e.getAsJsonObject().get("configValue").getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("请选择户籍类型");
    }

    private static BigDecimal base(JsonObject region, String sent) throws Refused {
        try {
            BigDecimal base = new BigDecimal(String.valueOf(sent).trim());
            if (base.compareTo(region.get("lowBaseMoney").getAsBigDecimal()) >= 0
                    && base.compareTo(region.get("highBaseMoney").getAsBigDecimal()) <= 0) {
                return base;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("参保基数只能在最低和最高基数之间！");
    }

    private static int length(String sent, List<Integer> allowed) throws Refused {
        try {
            if (allowed.contains(Integer.parseInt(String.valueOf(sent)))) {
                return Integer.parseInt(sent);
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refused("请选择缴费月数");
    }

    /** A month as the screens write it: yyyy-MM or yyyy-M; null when it is none. */
    static YearMonth month(String text) {
        try {
            String[] parts = String.valueOf(text).trim().split("-");
            return YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static InsuredPerson person(OldUser u, String certNo) {
        for (InsuredPerson p : u.persons) {
            if (p.certNo.equals(certNo)) {
                return p;
            }
        }
        return null;
    }

    private static InsuredPerson own(OldUser u, String otherUserId) throws Refused {
        for (InsuredPerson p : u.persons) {
            if (p.otherUserId.equals(otherUserId)) {
                return p;
            }
        }
        throw new Refused(otherUserId == null ? "请选择参保人" : "参保人不存在");
    }

    /** A person as the person lists read it (PersonInfosItem). */
    private static JsonObject personInfo(InsuredPerson p) {
        JsonObject o = new JsonObject();
        o.addProperty("otherUserId", p.otherUserId);
        o.addProperty("realName", p.realName);
        o.addProperty("certNo", p.certNo);
        o.addProperty("cell", p.cell);
        // The 17th digit of the ID number: odd for a man.
        o.addProperty("sex", (p.certNo.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        return o;
    }

    /** The person's part of an order item: the ID number is both its userId and idNumber. */
    private static JsonObject personItem(InsuredPerson p) {
        JsonObject o = new JsonObject();
        o.addProperty("userName", p.realName);
        o.addProperty("userId", p.certNo);
        o.addProperty("idNumber", p.certNo);
        o.addProperty("cell", p.cell);
        return o;
    }

    private static OldUser loggedIn(State s, Backend.Call call) throws Refused {
        OldUser u = s.oldUser(call.param("userId"));
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The app URL-encodes names (StringHelper.encode) before they go into the query. */
    private static String decode(String name) {
        return name == null ? "" : URLDecoder.decode(name, StandardCharsets.UTF_8);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}
