package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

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
    public final JsonArray policies;
    public final JsonArray commonProblems;
    public final JsonArray operationFlows;
    public final JsonArray sysPages;
    public final JsonObject pages;

    private State(JsonObject data) {
        cities = data.getAsJsonArray("cities");
        nations = data.getAsJsonObject("nations");
        config = data.getAsJsonObject("config");
        banners = data.getAsJsonArray("banners");
        links = data.getAsJsonArray("links");
        newDeals = data.getAsJsonArray("newDeals");
        h5 = data.getAsJsonObject("h5");
        policies = data.getAsJsonArray("policies");
        commonProblems = data.getAsJsonArray("commonProblems");
        operationFlows = data.getAsJsonArray("operationFlows");
        sysPages = data.getAsJsonArray("sysPages");
        pages = data.getAsJsonObject("pages");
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
