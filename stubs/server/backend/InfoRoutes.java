package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The calls made before any screen: cities, dictionaries, configuration, home page. */
class InfoRoutes {

    static void register(Backend b) {
        State s = b.state;
        b.route("getCityList", call -> Answers.ok(s.cities));
        // The whole answer is the dictionary: AppRuntime stores it as it comes.
        b.route("nationDict.do", call -> s.nations);
        b.route("appCfg/getJson.do", call -> {
            JsonObject config = s.config.deepCopy();
            config.addProperty("requestURI", b.url() + "/front/");
            return Answers.ok(config);
        });
        b.route("v1/getHomeInfo", call -> {
            String area = call.str("areaCode");
            JsonObject data = new JsonObject();
            data.add("bannerList", b.absolute(State.inArea(s.banners, area), "imgageURL", "url"));
            data.add("linkList", b.absolute(State.inArea(s.links, area), "imgageURL", "url"));
            data.add("newsList", latest(State.inArea(s.newDeals, area), 5));
            JsonObject answer = Answers.ok(null);
            answer.add("data", data);
            return answer;
        });
        b.oldRoute("indexPage.do", call -> {
            JsonObject pages = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.h5.entrySet()) {
                pages.addProperty(e.getKey(), b.url() + "/front/" + e.getValue().getAsString());
            }
            JsonArray banner = new JsonArray();
            for (JsonElement e : b.absolute(State.inArea(s.banners, null), "imgageURL", "url")) {
                JsonObject item = new JsonObject();
                item.addProperty("picUrl", e.getAsJsonObject().get("imgageURL").getAsString());
                item.addProperty("redirectUrl", e.getAsJsonObject().get("url").getAsString());
                banner.add(item);
            }
            pages.add("banner", banner);
            pages.addProperty("time", String.valueOf(System.currentTimeMillis()));
            return Answers.oldOk(pages);
        });
    }

    /** The newest records (by release_time) first, at most max of them. */
    static JsonArray latest(JsonArray records, int max) {
        List<JsonElement> list = new ArrayList<>();
        records.forEach(list::add);
        list.sort((a, c) -> c.getAsJsonObject().get("release_time").getAsString()
                .compareTo(a.getAsJsonObject().get("release_time").getAsString()));
        JsonArray out = new JsonArray();
        list.stream().limit(max).forEach(out::add);
        return out;
    }
}
