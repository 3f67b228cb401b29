package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The social security subsidy (sbbtsq, net/request/HandleRequest) over the applications of
 * {@link State}: the year of subsidy an archive is in, an application made with its photo, listed,
 * read as the result screen and the table read it, its receipt once approved, cancelled. Also the
 * print login page that PrintDialog names and the scan of its code (setJumpUrl.htm), for any
 * business's table.
 */
class SubsidyRoutes {

    static final String YWLX = "sbbtsq";

    /** How many years one person may be subsidised. */
    static final int MAX_YEARS = 3;

    static final String USED_UP = "该人员已享受" + MAX_YEARS + "年社会保险补贴，不能再申请";

    private static final Pattern JUMP_URL = Pattern.compile("/dy/(\\w+)/(\\w+)\\.htm");

    static void register(Backend b) {
        State s = b.state;
        // SbbtblnxParams: sfzh of one of the user's archives; the year of subsidy it applies for
        b.route("sbbtsqYwBlnc.do", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            for (JsonObject archive : user.archives) {
                if (archive.get("id_no").getAsString().equalsIgnoreCase(String.valueOf(call.str("sfzh")))) {
                    int handled = handledYears(s, user, archive.get("archives_no").getAsString()).size();
                    return handled >= MAX_YEARS ? Answers.fail(USED_UP) : Answers.ok(handled + 1);
                }
            }
            return Answers.fail("未找到该身份证号的参保档案");
        });
        // SocialSecuritySubsidiesTableParams: the table, its photo in Base64 as File
        b.route("sbbtsqCreate.do", call -> {
            String archivesNo = call.str("Dabh");
            JsonObject refusal = ApplyRoutes.refusal(s, call, YWLX, archivesNo);
            if (refusal != null) {
                return refusal;
            }
            if (blank(call.str("Bndjnxz"))) {
                return Answers.fail("请选择本年度缴纳的险种");
            }
            if (blank(call.str("Sbbtdryhzh"))) {
                return Answers.fail("请填写补贴到人银行账号");
            }
            byte[] photo = ApplyRoutes.photo(call.str("File"));
            if (photo == null) {
                return Answers.fail("请上传本人照片");
            }
            State.User user = s.user(call);
            JsonObject o = s.newApplication(YWLX, user, archivesNo, null);
            for (String field : new String[]{"YhId", "Dabh", "Xm", "Xb", "Sfzh", "Csny", "Mz", "Lxdh", "Jtzz", "Ygzdw",
                    "Sysj", "Jysydjzbh", "Sbbtblnc", "Bndjnxz", "Sbbtdryhzh", "Brmqlhjyzk", "Datghm", "Datgjg"}) {
                o.addProperty(field.toLowerCase(), call.str(field));
            }
            o.addProperty("xzqdm", call.str("areaCode"));
            o.addProperty("cjrq", o.get("submitTime").getAsString().substring(0, 10));
            o.addProperty("zplj", b.saveFile(photo));
            JsonObject words = s.applyForms.getAsJsonObject(YWLX);
            JsonObject form = new JsonObject();
            form.add("SubmitTile", words.get("SubmitTile"));
            form.add("SubmitTime", o.get("submitTime"));
            form.add("SubmitMessage", words.get("SubmitMessage"));
            o.add("messageForm", form);
            return Answers.ok(o.deepCopy());
        });
        // SecuritySubsidiesListParams: all of the user's applications, on one page
        b.route("sbbtsqList.do", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : s.applications(user.id, YWLX)) {
                JsonObject item = new JsonObject();
                item.add("id", o.get("id"));
                item.add("ywh", o.get("ywh"));
                item.add("zt", o.get("zt"));
                item.add("blsj", o.get("submitTime"));
                list.add(item);
            }
            return Answers.onePage(list);
        });
        // QuerySocialSecurityInfoParams: id; the application as the result screen reads it
        b.route("sbbtsq_xq.do", call -> {
            JsonObject o = mine(s, call);
            return o == null ? notFound(s, call) : Answers.ok(o.deepCopy());
        });
        // TableIdParam: id; the application's table, its nation by name
        b.route("sbbtsq.do", call -> {
            JsonObject o = mine(s, call);
            if (o == null) {
                return notFound(s, call);
            }
            JsonObject table = o.deepCopy();
            JsonElement mz = o.get("mz");
            JsonElement nation = mz.isJsonNull() ? null : s.nations.get(mz.getAsString());
            if (nation != null) {
                table.add("mz", nation);
            }
            return Answers.ok(table);
        });
        // SbbtHuizhiDanParams: ywh; the receipt of an approved application
        b.route("getSbbtsqHzByYwh.do", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            for (JsonObject o : s.applications(user.id, YWLX)) {
                if (o.get("ywh").getAsString().equals(call.str("ywh"))) {
                    int status = State.status(o);
                    return status == State.APPROVED || status == State.COMPLETED
                            ? Answers.ok(receipt(s, user, o)) : Answers.fail("该申请尚未审核通过，暂无回执单");
                }
            }
            return Answers.fail("未找到该申请");
        });
        // CancelScurityApplyParams: id of an application still under review
        b.route("sbbtsqCancle.do", call -> {
            JsonObject o = mine(s, call);
            if (o == null) {
                return notFound(s, call);
            }
            if (State.status(o) != State.SUBMITTED) {
                return Answers.fail("该申请已审核，不能撤销");
            }
            s.decide(o, State.CANCELLED, null);
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "申请已撤销");
            return answer;
        });

        // The print login page (config PCPrintLogin), opened on a computer: it shows a fresh code
        // (its QR code) to scan with the app, and once scanned (print/login?vcode=...) the page of
        // the application that the scan named, to print.
        b.route(s.config.get("PCPrintLogin").getAsString(), call -> {
            String code = call.param("vcode");
            if (code == null) {
                code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                s.printCodes.put(code, "");
            }
            String jumpUrl = s.printCodes.get(code);
            if (jumpUrl == null) {
                return new Backend.Page("二维码已失效", "<p>请刷新网页后重新扫描</p>");
            }
            if (jumpUrl.isEmpty()) {
                return new Backend.Page("扫码打印", "<p>请用社保通App在申请表页面点击打印，扫描下方二维码</p>"
                        + "<p id=\"vcode\">" + code + "</p><p><a href=\"?vcode=" + code + "\">已扫码</a></p>");
            }
            return printPage(s, jumpUrl);
        });
        // ScanQrcodeAndRedirectParams: the scanned code (vcode) and the page it should open (jumpUrl,
        // /dy/<ywlx>/<ywh>.htm, one of the user's applications)
        b.route("setJumpUrl.htm", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            String code = call.str("vcode");
            if (code == null || !s.printCodes.containsKey(code)) {
                return Answers.fail("二维码已失效，请刷新网页后重新扫描");
            }
            if (!s.printCodes.get(code).isEmpty()) {
                return Answers.fail("该二维码已被扫描，请刷新网页后重新扫描");
            }
            Matcher jump = JUMP_URL.matcher(String.valueOf(call.str("jumpUrl")));
            if (!jump.matches() || application(s, user.id, jump.group(1), jump.group(2)) == null) {
                return Answers.fail("未找到该申请");
            }
            s.printCodes.put(code, call.str("jumpUrl"));
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "扫码成功，请在电脑上打印");
            return answer;
        });
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The call's user's application of this business with the id sent, or null. */
    private static JsonObject mine(State s, Backend.Call call) {
        State.User user = s.user(call);
        return user == null ? null : application(s, user.id, YWLX, call.str("id"), "id");
    }

    private static JsonObject notFound(State s, Backend.Call call) {
        return Answers.fail(s.user(call) == null ? AccountRoutes.RELOGIN : "未找到该申请");
    }

    private static JsonObject application(State s, String userId, String ywlx, String ywh) {
        return application(s, userId, ywlx, ywh, "ywh");
    }

    private static JsonObject application(State s, String userId, String ywlx, String value, String field) {
        for (JsonObject o : s.applications(userId, ywlx)) {
            if (o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The years the archive was subsidised: before this app (data.json), then its completed applications. */
    static List<String> handledYears(State s, State.User user, String archivesNo) {
        List<String> years = new ArrayList<>();
        JsonObject before = s.subsidies.getAsJsonObject("archives").getAsJsonObject(archivesNo);
        if (before != null) {
            before.getAsJsonArray("years").forEach(y -> years.add(y.getAsString()));
        }
        for (JsonObject o : s.applications(user.id, YWLX)) {
            if (o.get("archivesNo").getAsString().equals(archivesNo) && State.status(o) == State.COMPLETED) {
                years.add(o.get("submitTime").getAsString().substring(0, 4));
            }
        }
        return years;
    }

    /** The receipt (SbbtHuiZhiDanObject): this year's contributions and, for the insurances chosen, the subsidy on them. */
    private static JsonObject receipt(State s, State.User user, JsonObject o) {
        String archivesNo = o.get("archivesNo").getAsString();
        JsonObject paid = s.subsidies.getAsJsonObject("archives").getAsJsonObject(archivesNo);
        BigDecimal rate = s.subsidies.get("rate").getAsBigDecimal();
        List<String> chosen = List.of(o.get("bndjnxz").getAsString().split(","));
        BigDecimal pension = paid == null ? BigDecimal.ZERO : paid.get("pension").getAsBigDecimal();
        BigDecimal medical = paid == null ? BigDecimal.ZERO : paid.get("medical").getAsBigDecimal();
        BigDecimal pensionSubsidy = chosen.contains("0") ? share(pension, rate) : BigDecimal.ZERO;
        BigDecimal medicalSubsidy = chosen.contains("1") ? share(medical, rate) : BigDecimal.ZERO;
        JsonObject words = s.applyForms.getAsJsonObject(YWLX);
        List<String> years = handledYears(s, user, archivesNo);
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.add("ywh", o.get("ywh"));
        r.add("xzqdm", o.get("xzqdm"));
        r.add("dabh", o.get("dabh"));
        r.add("xm", o.get("xm"));
        r.add("xb", o.get("xb"));
        r.addProperty("lsbtnfjl", years.isEmpty() ? "无" : String.join("、", years));
        r.addProperty("yanglbxjnje", money(pension));
        r.addProperty("yanglbxbtje", money(pensionSubsidy));
        r.addProperty("yilbxjnje", money(medical));
        r.addProperty("yilbxbtje", money(medicalSubsidy));
        r.addProperty("xsbtbl", rate.stripTrailingZeros().toPlainString() + "%");
        r.addProperty("hjbtje", money(pensionSubsidy.add(medicalSubsidy)));
        r.add("blzt", words.get(State.status(o) == State.COMPLETED ? "finishTile" : "CheckTile"));
        r.addProperty("blcs", "第" + o.get("sbbtblnc").getAsInt() + "年");
        r.add("wenxintishi", words.get("wenxintishi"));
        return r;
    }

    private static BigDecimal share(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** What the computer shows once the app has scanned its code: the application that jumpUrl names. */
    private static Backend.Page printPage(State s, String jumpUrl) {
        Matcher jump = JUMP_URL.matcher(jumpUrl);
        jump.matches();
        for (JsonObject o : s.applications) {
            if (o.get("ywlx").getAsString().equals(jump.group(1)) && o.get("ywh").getAsString().equals(jump.group(2))) {
                StringBuilder rows = new StringBuilder("<table>");
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        rows.append("<tr><td>").append(e.getKey()).append("</td><td>")
                                .append(e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                                .append("</td></tr>");
                    }
                }
                return new Backend.Page("打印 " + jumpUrl, rows.append("</table>").toString());
            }
        }
        return new Backend.Page("未找到该申请", "");
    }
}
