package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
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

    /** The registered users (AccountRoutes), each with the archives bound to it (ArchiveRoutes). */
    public final List<User> users = new ArrayList<>();
    /** The SMS code last sent to each phone number for each use (smsVerify.app's type), keyed "type:tel". */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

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

    private State(JsonObject data) {
        cities = data.getAsJsonArray("cities");
        nations = data.getAsJsonObject("nations");
        config = data.getAsJsonObject("config");
        banners = data.getAsJsonArray("banners");
        links = data.getAsJsonArray("links");
        newDeals = data.getAsJsonArray("newDeals");
        h5 = data.getAsJsonObject("h5");
        insured = data.getAsJsonArray("insured");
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
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(type + ":" + tel, code);
        System.out.println("backend: SMS code " + code + " (type " + type + ") to " + tel);
        return code;
    }

    /** The code last sent to the phone number for the use, or null. */
    public String smsCode(String tel, String type) {
        return smsCodes.get(type + ":" + tel);
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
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
