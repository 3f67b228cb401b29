package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The one-child parents' subsidy (dsznfmbzj, net/request/HandleRequest) over the applications of
 * {@link State}: an application made from the parent's table, the marriage and childbearing
 * certificate and five photos; listed; read as the result screen, the approval table and the
 * certificate read it; its receipt once approved; cancelled.
 */
class OneChildRoutes {

    static final String YWLX = "dsznfmbzj";

    /** What the parent's table and the certificate send (OneChildSubsidyApplyParams), all required. */
    private static final String[] FIELDS = {"Xm", "Xb", "Csny", "Sfzh", "Lxdh", "Hjszd", "Szdw", "Sftx",
            "Ylbxjbjgmc", "Dsznfmgrzbh", "Dsznxm", "ZnCsny", "Hjdz", "Xjzdz"};
    /** The photos, in Base64: the certificate's issuer page, the certificate, the ID card's two sides, the household register. */
    private static final String[] PHOTOS = {"dsznzFzjg", "dsznz", "sfzZm", "sfzFm", "hkbBry"};

    static void register(Backend b) {
        State s = b.state;
        // QueryHandleParams, userId only: the user's application in hand, if any
        b.route("sfyDsznfmbzjYw.do", call -> {
            String userId = String.valueOf(call.str("userId"));
            if (s.users.stream().noneMatch(u -> u.id.equals(userId))) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonObject o = s.openApplication(userId, YWLX, null);
            return Answers.ok(o == null ? null : o.deepCopy());
        });
        // OneChildSubsidyApplyParams: the archive is the user's one with the ID number Sfzh;
        // answered with the application as record and its messageForm
        b.route("dsznfmbzjCreate_Hyqk.do", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            String archivesNo = null;
            for (JsonObject archive : user.archives) {
                if (archive.get("id_no").getAsString().equalsIgnoreCase(String.valueOf(call.str("Sfzh")))) {
                    archivesNo = archive.get("archives_no").getAsString();
                }
            }
            JsonObject refusal = ApplyRoutes.refusal(s, call, YWLX, archivesNo);
            if (refusal != null) {
                return refusal;
            }
            for (String field : FIELDS) {
                String value = call.str(field);
                if (value == null || value.trim().isEmpty()) {
                    return Answers.fail("请将申请信息填写完整");
                }
            }
            byte[][] photos = new byte[PHOTOS.length][];
            for (int i = 0; i < PHOTOS.length; i++) {
                photos[i] = ApplyRoutes.photo(call.str(PHOTOS[i]));
                if (photos[i] == null) {
                    return Answers.fail("请上传独生子女证、身份证和户口簿照片");
                }
            }
            JsonObject o = s.newApplication(YWLX, user, archivesNo, null);
            for (String field : FIELDS) {
                o.addProperty(field.toLowerCase(), call.str(field));
            }
            o.addProperty("xzqdm", call.str("areaCode"));
            o.addProperty("cjrq", o.get("submitTime").getAsString().substring(0, 10));
            for (int i = 0; i < PHOTOS.length; i++) {
                o.addProperty(PHOTOS[i], b.saveFile(photos[i]));
            }
            JsonObject words = s.applyForms.getAsJsonObject(YWLX);
            JsonObject form = new JsonObject();
            form.add("SubmitTile", words.get("SubmitTile"));
            form.add("SubmitTime", o.get("submitTime"));
            form.add("SubmitMessage", words.get("SubmitMessage"));
            o.add("messageForm", form);
            JsonObject answer = new JsonObject();
            answer.add("messageForm", form.deepCopy());
            answer.add("record", o.deepCopy());
            return Answers.ok(answer);
        });
        // SecuritySubsidiesListParams: all of the user's applications, on one page
        b.route("dsznfmbzjList.do", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : s.applications(user.id, YWLX)) {
                JsonObject item = new JsonObject();
                item.add("id", o.get("id"));
                item.add("ywh", o.get("ywh"));
                item.add("ywmc", s.applyForms.getAsJsonObject(YWLX).get("ywmc"));
                item.add("blsj", o.get("submitTime"));
                item.add("zt", o.get("zt"));
                list.add(item);
            }
            return Answers.onePage(list);
        });
        // QuerySocialSecurityInfoParams: id; the application as the result screen reads it
        b.route("dsznfmbzj_blqk.do", call -> {
            JsonObject o = mine(s, call, "id");
            return o == null ? notFound(s, call) : Answers.ok(o.deepCopy());
        });
        // TableIdParam: id; the approval table, the application's own fields
        b.route("dsznfmbzj.do", call -> {
            JsonObject o = mine(s, call, "id");
            return o == null ? notFound(s, call) : Answers.ok(o.deepCopy());
        });
        // QueryMarriageStatusParams: ywh; the marriage and childbearing certificate
        b.route("getHhyqkzmByYwh.do", call -> {
            JsonObject o = mine(s, call, "ywh");
            if (o == null) {
                return notFound(s, call);
            }
            JsonObject cert = new JsonObject();
            for (String field : new String[]{"id", "ywh", "xm", "xb", "csny", "xzqdm", "sfzh", "hjdz", "xjzdz"}) {
                cert.add(field, o.get(field));
            }
            return Answers.ok(cert);
        });
        // SbbtHuizhiDanParams: ywh; the receipt of an approved application, to be picked up five days on
        b.route("getDsznfmbzjHzByYwh.do", call -> {
            JsonObject o = mine(s, call, "ywh");
            if (o == null) {
                return notFound(s, call);
            }
            int status = State.status(o);
            if (status != State.APPROVED && status != State.COMPLETED) {
                return Answers.fail("该申请尚未审核通过，暂无回执单");
            }
            JsonObject words = s.applyForms.getAsJsonObject(YWLX);
            String audited = (o.has("auditTime") ? o.get("auditTime") : o.get("updateTime")).getAsString();
            JsonObject r = new JsonObject();
            for (String field : new String[]{"id", "ywh", "xm", "xb", "xzqdm", "sfzh"}) {
                r.add(field, o.get(field));
            }
            r.add("dabh", o.get("archivesNo"));
            r.add("sqsj", o.get("submitTime"));
            r.addProperty("qdsj", LocalDate.parse(audited.substring(0, 10)).plusDays(5).toString());
            r.add("remark", words.get("remark"));
            r.add("wenxintishi", words.get("wenxintishi"));
            return Answers.ok(r);
        });
        // CancelScurityApplyParams: id of an application still under review
        b.route("dsznfmbzjCancle.do", call -> {
            JsonObject o = mine(s, call, "id");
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
    }

    /** The call's user's application of this business whose field (id or ywh) is the one sent, or null. */
    private static JsonObject mine(State s, Backend.Call call, String field) {
        State.User user = s.user(call);
        if (user != null) {
            for (JsonObject o : s.applications(user.id, YWLX)) {
                if (o.get(field).getAsString().equals(call.str(field))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonObject notFound(State s, Backend.Call call) {
        return Answers.fail(s.user(call) == null ? AccountRoutes.RELOGIN : "未找到该申请");
    }
}
