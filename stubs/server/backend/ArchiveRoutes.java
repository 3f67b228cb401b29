package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

/**
 * Social security archives (net/request/AccountRequest): binding the made-up insured persons of
 * data.json to the logged-in user, listing and removing them, the six businesses' views of them,
 * and reading an ID card image.
 */
class ArchiveRoutes {

    /** baseArchives4<business>.do: what ActivityChooseMember asks for each business type. */
    static final String[] BUSINESSES = {
            "Insuredmove", "PensionCertification", "AccountRecord", "RetireApply", "Dsznfmbzj", "Sbbtsq"};

    /** The business code (ywlx) of each of BUSINESSES, under which its applications are kept (State.applications). */
    static final String[] YWLX = {"ylbxzy", "yljzgrz", "grzhd", "tx", "dsznfmbzj", "sbbtsq"};

    /**
     * ArchivesObject.hasCase: the archive can be chosen for the business; it has no base data for
     * it; it has an open application of the business; it has used its years of the business.
     */
    static final int CAN_APPLY = -100, NO_BASE_DATA = 99, IN_HAND = 100, USED_UP = 101;

    static void register(Backend b) {
        State s = b.state;
        // BindArchivesNoParams: realname, id_no, postalAddress (region and detail, comma-joined)
        b.route("memberEqualsArchives.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonObject person = insured(s, call.str("realname"), call.str("id_no"));
            if (person == null) {
                return Answers.fail("姓名与身份证号未匹配到参保档案，请核对后重试");
            }
            String archivesNo = person.get("archives_no").getAsString();
            if (archive(user, archivesNo) != null) {
                return Answers.fail("该档案已绑定");
            }
            JsonObject archive = new JsonObject();
            for (String field : new String[]{"archives_no", "id_no", "realname", "birthday", "sex", "domicile", "bankcard"}) {
                archive.add(field, person.get(field));
            }
            archive.addProperty("postalAddress", call.str("postalAddress"));
            user.archives.add(archive);
            return Answers.ok(archive);
        });
        b.route("memberGetArchives.app", call -> {
            State.User user = s.user(call);
            return user == null ? Answers.fail(AccountRoutes.RELOGIN) : Answers.ok(user.archives);
        });
        // DelArchivesParams: archives_no
        b.route("memberDelArchives.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            JsonObject archive = archive(user, call.str("archives_no"));
            if (archive == null) {
                return Answers.fail("未找到该档案");
            }
            user.archives.remove(archive);
            return Answers.ok(null);
        });
        for (int i = 0; i < BUSINESSES.length; i++) {
            String ywlx = YWLX[i];
            b.route("baseArchives4" + BUSINESSES[i] + ".do", call -> {
                State.User user = s.user(call);
                if (user == null) {
                    return Answers.fail(AccountRoutes.RELOGIN);
                }
                JsonArray list = new JsonArray();
                for (JsonObject archive : user.archives) {
                    JsonObject o = archive.deepCopy();
                    o.addProperty("hasCase", hasCase(s, user, archive, ywlx));
                    list.add(o);
                }
                return Answers.ok(list);
            });
        }
        // IdCardInfoParam: url, the card image in Base64
        b.route("getOCRidcard", call -> {
            String image = call.str("url");
            JsonObject card = image == null ? null : readCard(Base64.getMimeDecoder().decode(image));
            if (card == null || !card.has("name") || !card.has("id_card_number")) {
                return Answers.fail("未能识别身份证，请重新扫描");
            }
            return Answers.ok(card);
        });
    }

    /** The insured person with this name and ID number (a final x matches X), or null. */
    static JsonObject insured(State s, String realname, String idNo) {
        for (JsonElement e : s.insured) {
            JsonObject person = e.getAsJsonObject();
            if (person.get("realname").getAsString().equals(realname)
                    && person.get("id_no").getAsString().equalsIgnoreCase(idNo)) {
                return person;
            }
        }
        return null;
    }

    static JsonObject archive(State.User user, String archivesNo) {
        for (JsonObject archive : user.archives) {
            if (archive.get("archives_no").getAsString().equals(archivesNo)) {
                return archive;
            }
        }
        return null;
    }

    /** The archive's hasCase for the business ywlx. */
    static int hasCase(State s, State.User user, JsonObject archive, String ywlx) {
        JsonObject person = insured(s, archive.get("realname").getAsString(), archive.get("id_no").getAsString());
        if (!hasBaseData(person, BUSINESSES[Arrays.asList(YWLX).indexOf(ywlx)])) {
            return NO_BASE_DATA;
        }
        String archivesNo = archive.get("archives_no").getAsString();
        if (s.openApplication(user.id, ywlx, archivesNo) != null) {
            return IN_HAND;
        }
        return ywlx.equals(SubsidyRoutes.YWLX) && SubsidyRoutes.handledYears(s, user, archivesNo).size()
                >= SubsidyRoutes.MAX_YEARS ? USED_UP : CAN_APPLY;
    }

    /** Whether the person's records hold what the business needs (data.json "bases"). */
    static boolean hasBaseData(JsonObject person, String business) {
        for (Iterator<JsonElement> it = person.getAsJsonArray("bases").iterator(); it.hasNext(); ) {
            if (it.next().getAsString().equals(business)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reading a card from a photo is beyond this replacement: the card's fields (name,
     * id_card_number, gender, race, birthday, address) are read from the PNG's text chunks (iTXt,
     * UTF-8) instead. Null when the bytes are no PNG.
     */
    static JsonObject readCard(byte[] png) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png));
        long signature = png.length < 8 ? 0 : in.readLong();
        if (signature != 0x89504E470D0A1A0AL) {
            return null;
        }
        JsonObject card = new JsonObject();
        while (in.available() >= 12) {
            int length = in.readInt();
            if (length < 0 || length + 8 > in.available()) {
                return null;
            }
            byte[] data = new byte[length];
            String type = new String(in.readNBytes(4), StandardCharsets.US_ASCII);
            in.readFully(data);
            in.readInt(); // CRC
            if (type.equals("iTXt")) {
                // keyword \0 compression-flag method language \0 translated-keyword \0 text
                int k = indexOf(data, 0);
                int language = indexOf(data, k + 3);
                int text = indexOf(data, language + 1) + 1;
                if (data[k + 1] == 0) {
                    card.addProperty(new String(data, 0, k, StandardCharsets.ISO_8859_1),
                            new String(data, text, data.length - text, StandardCharsets.UTF_8));
                }
            }
        }
        return card;
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return data.length;
    }
}
