package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Pension qualification certification (yljzgrz: net/request/HandleRequest, AccountRequest.liveVerify)
 * over the applications of {@link State}: the face check of an insured person (verify), then the
 * application with its two photos, listed. ApplyRoutes' applyYeWu and cancelApplyYeWu serve it too.
 */
class QualifyRoutes {

    static final String YWLX = "yljzgrz";

    static void register(Backend b) {
        State s = b.state;
        // The face checks passed ("userId:ID number"), each good for one application
        Set<String> verified = new HashSet<>();
        // LiveVerifyParams: userId, id_no, the liveness screen's best image in Base64 (image_best)
        // and its check data (delta). Comparing a face with the person's records is beyond this
        // replacement: a check passes when it carries the image and the data, for an insured person.
        b.route("verify", call -> {
            String userId = String.valueOf(call.str("userId"));
            String idNo = String.valueOf(call.str("id_no")).toUpperCase();
            if (s.users.stream().noneMatch(u -> u.id.equals(userId))) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            if (ApplyRoutes.photo(call.str("image_best")) == null) {
                return Answers.fail("未检测到人脸，请重新认证");
            }
            String delta = call.str("delta");
            if (delta == null || delta.trim().isEmpty()) {
                return Answers.fail("人脸识别数据不完整，请重新认证");
            }
            boolean insured = false;
            for (JsonElement e : s.insured) {
                insured |= e.getAsJsonObject().get("id_no").getAsString().equalsIgnoreCase(idNo);
            }
            if (!insured) {
                return Answers.fail("未找到该身份证号的参保人员");
            }
            verified.add(userId + ":" + idNo);
            JsonObject answer = Answers.ok(null);
            answer.addProperty("message", "认证通过");
            return answer;
        });
        // EndowmentQualifyParams: the archive, the form, the ID card photo (idNoUrl) and the
        // person's photo (idNoUrl2) in Base64; answered with them as their addresses
        b.route("yangLaoJinShenQing", call -> {
            String archivesNo = call.str("archivesNo");
            JsonObject refusal = ApplyRoutes.refusal(s, call, YWLX, archivesNo);
            if (refusal != null) {
                return refusal;
            }
            State.User user = s.user(call);
            JsonObject archive = ArchiveRoutes.archive(user, archivesNo);
            String idNo = archive.get("id_no").getAsString().toUpperCase();
            if (!idNo.equalsIgnoreCase(call.str("idNo"))) {
                return Answers.fail("身份证号与参保档案不符");
            }
            byte[] idCard = ApplyRoutes.photo(call.str("idNoUrl"));
            byte[] face = ApplyRoutes.photo(call.str("idNoUrl2"));
            if (idCard == null || face == null) {
                return Answers.fail("请上传身份证照片和本人照片");
            }
            if (!verified.remove(user.id + ":" + idNo)) {
                return Answers.fail("请先完成人脸识别认证");
            }
            JsonObject o = s.newApplication(YWLX, user, archivesNo, call.str("submitTime"));
            for (String field : new String[]{"name", "idNo", "tel", "retirementTime"}) {
                o.add(field, call.json().get(field));
            }
            o.add("userName", call.json().get("name"));
            o.add("sex", archive.get("sex"));
            o.addProperty("idNoUrl", b.saveFile(idCard));
            o.addProperty("idNoUrl2", b.saveFile(face));
            o.add("messageForm", s.applyForms.getAsJsonObject(YWLX).deepCopy());
            return Answers.ok(o.deepCopy());
        });
        // HandleApplyQueryParams: the user's applications
        b.route("queryPensionCertification", call -> ApplyRoutes.list(s, call, YWLX));
    }
}
