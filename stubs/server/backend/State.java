package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The replacement's state, in memory. It starts from the made-up records of data.json beside it;
 * the calls read and change it.
 */
public class State {

    /** The city that a call without an area code means (BaseParams' default). */
    static final String DEFAULT_AREA = "610102";

    public final JsonArray cities;
    public final JsonObject nations;
    public final JsonObject config;
    public final JsonArray banners;
    public final JsonArray links;
    public final JsonArray newDeals;
    public final JsonObject h5;
    /** The made-up insured persons whose archives users bind (data.json "insured"). */
    public final JsonArray insured;
    public final JsonArray policies;
    public final JsonArray commonProblems;
    public final JsonArray operationFlows;
    public final JsonArray sysPages;
    public final JsonObject pages;
    /** The older backend's protocol pages by path below /front/: title and content (data.json "protocols"). */
    public final JsonObject protocols;
    /** What the office tells of each business's application at each step (data.json "applyForms", by ywlx). */
    public final JsonObject applyForms;
    /**
     * What the social security subsidy rests on (data.json "subsidies"): its rate in percent, and
     * under "archives" by archive number the years subsidised before this app ("years") and this
     * year's pension and medical contributions.
     */
    public final JsonObject subsidies;
    /** The older backend's insurance business: areas with their bases, rates and fees, household types, stop reasons (data.json "oldHandle"). */
    public final JsonObject oldHandle;
    /** The older backend's member services: their fees, the starting messages (data.json "oldVip"). */
    public final JsonObject oldVip;

    /** The registered users (AccountRoutes), each with the archives bound to it (ArchiveRoutes). */
    public final List<User> users = new ArrayList<>();
    /** The SMS code last sent to each phone number for each use (smsVerify.app's type), keyed "type:tel". */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * The applications of all six businesses, each in the shape its business's model reads, under
     * the business code (ywlx) that HandleRequest sends to applyYeWu: ylbxzy pension insurance
     * transfer, tx retirement, grzhd personal account record (ResultObject, RetireApplyInfo), yljzgrz
     * pension qualification (PensionCertificationInfo), sbbtsq social security subsidy, dsznfmbzj
     * one-child subsidy. Every record holds id, ywlx, ywh (its business number), userId, archivesNo,
     * submitTime, updateTime and its status in {@link #statusField}: auditStatus, or zt for sbbtsq and
     * dsznfmbzj. The status values are the same in both fields, as the screens show them:
     * SUBMITTED (under review; the user may cancel), REJECTED, APPROVED (passed, receipt issued, not
     * completed yet), COMPLETED, CANCELLED (withdrawn by the user; lists leave it out). An application
     * is open ("办理中") while SUBMITTED or APPROVED: an archive has at most one open application of a
     * business. Decisions are the office's, outside the app: {@link #decide}. ApplyRoutes' applyYeWu
     * and cancelApplyYeWu serve every business from here; a business adds its own create and list calls.
     */
    public final List<JsonObject> applications = new ArrayList<>();
    public static final int SUBMITTED = 0, REJECTED = 1, APPROVED = 2, COMPLETED = 3, CANCELLED = -1;
    /** Uploaded files (photos, avatars), by id: Backend serves them at "file?id=...". */
    public final Map<String, byte[]> files = new HashMap<>();
    /**
     * The codes that the print login page (SubsidyRoutes' print/login, PrintDialog's address) shows
     * as its QR code, each with the page that the app's scan of it named (setJumpUrl.htm), "" until then.
     */
    public final Map<String, String> printCodes = new HashMap<>();

    /** A user: the password as the app sends it (MD5 hex), the token of its latest login. */
    public static class User {
        public String id;
        public String tel;
        public String password;
        public String token;
        /** The avatar's address (none until one is uploaded). */
        public String url;
        /** Its archives, in the shape of the app's data/account/ArchivesObject. */
        public final List<JsonObject> archives = new ArrayList<>();
        /** Its feedback, newest first, in the shape of the app's data/account/FeedbackResult. */
        public final List<JsonObject> feedback = new ArrayList<>();

        /** What the app reads about a user (data/account/UserInfoBean). */
        public JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("tel", tel);
            o.addProperty("token", token);
            o.addProperty("url", url);
            return o;
        }
    }
    /** The older backend's users, by phone number (OldAccountRoutes makes them at an SMS login). */
    public final Map<String, OldUser> oldUsers = new LinkedHashMap<>();
    /** The older backend's SMS codes last sent, by phone number (logged, read by tests). */
    public final Map<String, String> oldSmsCodes = new HashMap<>();

    private State(JsonObject data) {
        cities = data.getAsJsonArray("cities");
        nations = data.getAsJsonObject("nations");
        config = data.getAsJsonObject("config");
        banners = data.getAsJsonArray("banners");
        links = data.getAsJsonArray("links");
        newDeals = data.getAsJsonArray("newDeals");
        h5 = data.getAsJsonObject("h5");
        insured = data.getAsJsonArray("insured");
        policies = data.getAsJsonArray("policies");
        commonProblems = data.getAsJsonArray("commonProblems");
        operationFlows = data.getAsJsonArray("operationFlows");
        sysPages = data.getAsJsonArray("sysPages");
        pages = data.getAsJsonObject("pages");
        protocols = data.getAsJsonObject("protocols");
        applyForms = data.getAsJsonObject("applyForms");
        subsidies = data.getAsJsonObject("subsidies");
        oldHandle = data.getAsJsonObject("oldHandle");
        oldVip = data.getAsJsonObject("oldVip");
    }

    /** The user that a call's userId and token name, or null (unknown user or stale token). */
    public User user(Backend.Call call) {
        for (User user : users) {
            if (user.id.equals(call.str("userId")) && user.token.equals(call.str("token"))) {
                return user;
            }
        }
        return null;
    }

    public User userByTel(String tel) {
        for (User user : users) {
            if (user.tel.equals(tel)) {
                return user;
            }
        }
        return null;
    }

    /** A fresh token for a login. */
    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A fresh six-digit SMS code for the phone number and use, kept (replacing the last one) and logged. */
    public String newSmsCode(String tel, String type) {
        return newCode(smsCodes, type + ":" + tel, tel);
    }

    /** A fresh six-digit code for the phone, kept in the codes under the key (replacing the last one) and logged. */
    String newCode(Map<String, String> codes, String key, String tel) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, code);
        System.out.println("backend: SMS code " + code + " to " + tel);
        return code;
    }

    /** The code last sent to the phone number for the use, or null. */
    public String smsCode(String tel, String type) {
        return smsCodes.get(type + ":" + tel);
    }

    /** The field that holds a business's status. */
    public static String statusField(String ywlx) {
        return ywlx.equals("sbbtsq") || ywlx.equals("dsznfmbzj") ? "zt" : "auditStatus";
    }

    public static int status(JsonObject application) {
        return application.get(statusField(application.get("ywlx").getAsString())).getAsInt();
    }

    public static boolean isOpen(JsonObject application) {
        int status = status(application);
        return status == SUBMITTED || status == APPROVED;
    }

    /** A new SUBMITTED application of the business for the user's archive, with a fresh id and business number. */
    public JsonObject newApplication(String ywlx, User user, String archivesNo, String submitTime) {
        String now = now();
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(applications.size() + 1));
        o.addProperty("ywlx", ywlx);
        o.addProperty("ywh", ywlx.toUpperCase() + now.substring(0, 10).replace("-", "")
                + String.format("%05d", applications.size() + 1));
        o.addProperty("userId", user.id);
        o.addProperty("archivesNo", archivesNo);
        o.addProperty("submitTime", submitTime == null ? now : submitTime);
        o.addProperty("updateTime", now);
        o.addProperty(statusField(ywlx), SUBMITTED);
        applications.add(o);
        return o;
    }

    /** The user's latest open application of the business (for the archive, or any when null), or null. */
    public JsonObject openApplication(String userId, String ywlx, String archivesNo) {
        for (JsonObject o : applications(userId, ywlx)) {
            if (isOpen(o) && (archivesNo == null || archivesNo.equals(o.get("archivesNo").getAsString()))) {
                return o;
            }
        }
        return null;
    }

    /** The user's applications of the business, cancelled ones left out, newest first. */
    public List<JsonObject> applications(String userId, String ywlx) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : applications) {
            if (o.get("userId").getAsString().equals(userId) && o.get("ywlx").getAsString().equals(ywlx)
                    && status(o) != CANCELLED) {
                list.add(0, o);
            }
        }
        return list;
    }

    /**
     * The office's decision on an application (REJECTED with its reason, APPROVED, COMPLETED), or
     * the user's cancel: its status, and the times the models read. An approved application of an
     * auditStatus business gets its receipt's pick-up date (messageForm.qudanshijian), five days on.
     */
    public void decide(JsonObject application, int status, String reason) {
        String now = now();
        application.addProperty(statusField(application.get("ywlx").getAsString()), status);
        application.addProperty("updateTime", now);
        if (status == REJECTED || status == APPROVED) {
            application.addProperty("auditTime", now);
        }
        if (status == REJECTED) {
            application.addProperty("reason", reason);
        }
        if (status == APPROVED && application.has("auditStatus") && application.has("messageForm")) {
            Date pickUp = new Date(System.currentTimeMillis() + 5L * 24 * 3600 * 1000);
            application.getAsJsonObject("messageForm").addProperty("qudanshijian",
                    new SimpleDateFormat("yyyy-MM-dd").format(pickUp));
        }
        if (status == COMPLETED) {
            application.addProperty("completedTime", now);
        }
        // sbbtsq and dsznfmbzj tell each step in messageForm, in the words of their applyForms
        String ywlx = application.get("ywlx").getAsString();
        if (application.has("zt") && application.has("messageForm") && applyForms.has(ywlx)) {
            JsonObject form = application.getAsJsonObject("messageForm");
            JsonObject words = applyForms.getAsJsonObject(ywlx);
            if (status == REJECTED || status == APPROVED) {
                form.add("CheckTile", words.get(status == REJECTED ? "CheckTileRejected" : "CheckTile"));
                form.addProperty("CheckTime", now);
                if (status == REJECTED) {
                    form.addProperty("CheckMessage", reason);
                } else {
                    form.add("CheckMessage", words.get("CheckMessage"));
                }
            }
            if (status == COMPLETED) {
                form.add("finishTile", words.get("finishTile"));
                form.addProperty("finishTime", now);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
    }

    /** The older backend's user with this userId, or null. */
    public OldUser oldUser(String userId) {
        for (OldUser u : oldUsers.values()) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** A user of the older backend. Passwords are kept as the app sends them (AppSafeHelper.encode). */
    public static class OldUser {
        public final String phone;
        public final String userId;
        public String loginPwd;
        public String payPwd;
        public boolean realNameState;
        public String realName;
        public String certNo;
        /** The reqType of the SMS code last verified (smsVerify.do): what it allows to change. */
        String verifiedFor;
        /** The persons this user insures (certifyPerson.do adds, deletePerson.do removes), oldest first. */
        public final List<InsuredPerson> persons = new ArrayList<>();
        /** Its messages (id, title, date, content, state "1" read or "2" unread); null until first asked. */
        public List<JsonObject> messages;
        /**
         * The birth insurance documents sent for review, by ID number (certNo): realName,
         * insuredFile and birthFile (their addresses), time, and state: "2" under review, then the
         * office's decision, "1" approved or "3" refused.
         */
        public final Map<String, JsonObject> births = new LinkedHashMap<>();
        /** Its feedback (title, message, time), oldest first. */
        public final List<JsonObject> feedback = new ArrayList<>();

        OldUser(String phone, String userId) {
            this.phone = phone;
            this.userId = userId;
        }
    }

    /** A person whom an older user insures: ID number (certNo) and phone as given when added. */
    public static class InsuredPerson {
        public final String otherUserId;
        public final String realName;
        public final String certNo;
        public final String cell;

        public InsuredPerson(String otherUserId, String realName, String certNo, String cell) {
            this.otherUserId = otherUserId;
            this.realName = realName;
            this.certNo = certNo;
            this.cell = cell;
        }
    }

    /** The older backend's orders, oldest first: see {@link Order}. */
    public final List<Order> orders = new ArrayList<>();

    /**
     * An order of the older backend: made by the call that handles a business (insurance
     * enrolment, supplement, renewal, stop, birth insurance, household change, medicare card),
     * paid or cancelled by the payment calls (OldPayRoutes), listed by the order lists.
     * States: UNPAID when made; PAID once a payment of its amount is confirmed; CANCELLED when
     * its user cancels it unpaid. PAID and CANCELLED are final.
     */
    public static class Order {
        public static final String UNPAID = "unpaid";
        public static final String PAID = "paid";
        public static final String CANCELLED = "cancelled";

        public final String id;
        /** Its older user (OldUser.userId). */
        public final String userId;
        /** old.constant.AppConstant ORDER_TYPE_*: "1" insurance ... "7" medicare card. */
        public final String type;
        /** What is paid for (pay.do's prodName). */
        public final String prodName;
        /** The sum to pay in yuan (computeResult, pay.do's insuredResultMoney). */
        public final BigDecimal amount;
        /**
         * The rest of what the order models read (old/data/handle/QueryHandleModel,
         * old/data/vip/Order*Model): insuredInfoLst (one item an insured person: userName, userId
         * and idNumber (the ID number), cell, area, domicileType, baseMoneyAsStr, startTime,
         * endTime, monthLength, serviceFeeAsStr, c_Totol_ResultPerMonthAsStr, insuredResultAsStr...)
         * and the type's own fields.
         */
        public final JsonObject fields;
        public volatile String state = UNPAID;

        Order(String id, String userId, String type, String prodName, BigDecimal amount, JsonObject fields) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.prodName = prodName;
            this.amount = amount;
            this.fields = fields;
        }

        /** The order in the answer shape of the order models: its fields, orderId and the total. */
        public JsonObject answer() {
            JsonObject o = fields.deepCopy();
            o.addProperty("orderId", id);
            o.addProperty("computeResult", amount);
            o.addProperty("computeResultAsStr", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return o;
        }
    }

    /** A new unpaid order, numbered by date and count. */
    public Order newOrder(String userId, String type, String prodName, BigDecimal amount, JsonObject fields) {
        String id = "DD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%05d", orders.size() + 1);
        Order order = new Order(id, userId, type, prodName, amount, fields);
        orders.add(order);
        return order;
    }

    /** The order with this id, or null. */
    public Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders of a type (null: all types) in a state (null: all states), oldest first. */
    public List<Order> orders(String userId, String type, String state) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId.equals(userId) && (type == null || o.type.equals(type))
                    && (state == null || o.state.equals(state))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The records of one city (those that name no city belong to every city). */
    static JsonArray inArea(JsonArray records, String areaCode) {
        String area = areaCode == null ? DEFAULT_AREA : areaCode;
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            JsonElement a = e.getAsJsonObject().get("areaCode");
            if (a == null || a.getAsString().equals(area)) {
                out.add(e);
            }
        }
        return out;
    }
}
