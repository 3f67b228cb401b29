package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Applications (net/request/HandleRequest) over the applications of {@link State}: pension
 * insurance transfer (ylbxzy), retirement (tx, with its two ID card photos) and personal account
 * record (grzhd) made and listed; any business's open application looked up and cancelled
 * (applyYeWu, cancelApplyYeWu); the uploaded photos served.
 */
class ApplyRoutes {

    static void register(Backend b) {
        State s = b.state;
        // EndowmentInsuranceApplyParams
        b.route("pension_Apply", call -> {
            JsonObject refusal = refusal(s, call, "ylbxzy");
            return refusal != null ? refusal : Answers.ok(create(s, call, "ylbxzy", "name", "idNo", "tel",
                    "pensionPayDate", "transferredTo", "transferUnitName", "postalAddress").deepCopy());
        });
        // RetireApplyParams: the photos in Base64 as idNoUrl, idNoUrl2; answered as their addresses
        b.route("uploadImgRetireApply", call -> {
            JsonObject refusal = refusal(s, call, "tx");
            if (refusal != null) {
                return refusal;
            }
            byte[] front = photo(call.str("idNoUrl"));
            byte[] back = photo(call.str("idNoUrl2"));
            if (front == null || back == null) {
                return Answers.fail("请上传身份证正反面照片");
            }
            JsonObject o = create(s, call, "tx", "name", "idNo", "tel", "secondTel", "retirementType", "retirementTime");
            o.addProperty("idNoUrl", b.saveFile(front));
            o.addProperty("idNoUrl2", b.saveFile(back));
            return Answers.ok(o.deepCopy());
        });
        // PersonalRecordApplyParams
        b.route("account_record", call -> {
            JsonObject refusal = refusal(s, call, "grzhd");
            return refusal != null ? refusal : Answers.ok(create(s, call, "grzhd", "name", "idNo", "tel",
                    "pensionPayDate", "postalAddress").deepCopy());
        });
        // HandleApplyQueryParams: the user's applications of the business
        b.route("queryInsuredmoveHandle", call -> list(s, call, "ylbxzy"));
        b.route("queryretireApply", call -> list(s, call, "tx"));
        b.route("queryAccountRecord", call -> list(s, call, "grzhd"));
        // QueryHandleParams: the user's open application of the business ywlx, if any
        b.route("applyYeWu", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonObject o = s.openApplication(user.id, call.str("ywlx"), null);
            return Answers.ok(o == null ? null : o.deepCopy());
        });
        // CancelHandleParams: id and ywlx of the user's application, still under review
        b.route("cancelApplyYeWu", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            for (JsonObject o : s.applications(user.id, String.valueOf(call.str("ywlx")))) {
                if (o.get("id").getAsString().equals(call.str("id"))) {
                    if (State.status(o) != State.SUBMITTED) {
                        return Answers.fail("该申请已审核，不能撤销");
                    }
                    s.decide(o, State.CANCELLED, null);
                    JsonObject answer = Answers.ok(null);
                    answer.addProperty("message", "申请已撤销");
                    return answer;
                }
            }
            return Answers.fail("未找到该申请");
        });
    }

    /**
     * Why the call may not make an application of the business for its archive (archivesNo), as
     * the answer; null when it may.
     */
    private static JsonObject refusal(State s, Backend.Call call, String ywlx) {
        return refusal(s, call, ywlx, call.str("archivesNo"));
    }

    /** The same for a call that names its archive otherwise. */
    static JsonObject refusal(State s, Backend.Call call, String ywlx, String archivesNo) {
        State.User user = s.user(call);
        if (user == null) {
            return Answers.fail(AccountRoutes.RELOGIN);
        }
        JsonObject archive = archivesNo == null ? null : ArchiveRoutes.archive(user, archivesNo);
        if (archive == null) {
            return Answers.fail("请选择已绑定的参保档案");
        }
        switch (ArchiveRoutes.hasCase(s, user, archive, ywlx)) {
            case ArchiveRoutes.NO_BASE_DATA:
                return Answers.fail("该档案无办理基础数据");
            case ArchiveRoutes.IN_HAND:
                return Answers.fail("该档案已有办理中的申请，请勿重复提交");
            case ArchiveRoutes.USED_UP:
                return Answers.fail(SubsidyRoutes.USED_UP);
            default:
                return null;
        }
    }

    /** A new application with the call's fields, the archive's sex and what the office tells of the business. */
    private static JsonObject create(State s, Backend.Call call, String ywlx, String... fields) {
        State.User user = s.user(call);
        String archivesNo = call.str("archivesNo");
        JsonObject o = s.newApplication(ywlx, user, archivesNo, call.str("submitTime"));
        for (String field : fields) {
            o.add(field, call.json().get(field));
        }
        o.add("sex", ArchiveRoutes.archive(user, archivesNo).get("sex"));
        o.add("messageForm", s.applyForms.getAsJsonObject(ywlx).deepCopy());
        return o;
    }

    static JsonObject list(State s, Backend.Call call, String ywlx) {
        State.User user = s.user(call);
        if (user == null) {
            return Answers.fail(AccountRoutes.RELOGIN);
        }
        JsonArray list = new JsonArray();
        s.applications(user.id, ywlx).forEach(o -> list.add(o.deepCopy()));
        return Answers.ok(list);
    }

    /** A photo sent in Base64 (with line breaks), or null. */
    static byte[] photo(String base64) {
        try {
            byte[] bytes = base64 == null ? null : Base64.getMimeDecoder().decode(base64);
            return bytes == null || bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
