package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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

        OldUser(String phone, String userId) {
            this.phone = phone;
            this.userId = userId;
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
