package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The calls made before any screen (cities, dictionaries, configuration, home page) and those of the
 * information screens: articles, common problems, operation flows, friend links and pages.
 */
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
                // pages below /front/; hotline is the service phone number (TabHandleFragment shows it)
                String value = e.getValue().getAsString();
                pages.addProperty(e.getKey(), value.startsWith("page/") ? b.url() + "/front/" + value : value);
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

        // Articles: lists page through the records of the caller's city, filtered by the type and
        // the words of the title sent; a detail counts one more reading and hands out the
        // article's HTML in url (the screens show url as HTML).
        b.route("v1/policiesRegulationListAPP", call -> list(call, s.policies, "policiesRegulation"));
        b.route("v1/queryPoliciesRegulationById", call -> detail(call, s.policies, "该政策法规不存在"));
        b.route("v1/newDealListAPP", call -> list(call, s.newDeals, "newDeal"));
        b.route("v1/queryNewDealById", call -> detail(call, s.newDeals, "该动态不存在"));
        b.route("v1/commonProblemListAPP", call -> list(call, s.commonProblems, "commonProblem"));
        b.route("v1/queryCommonProblemById", call -> detail(call, s.commonProblems, "该问题不存在"));
        // The operation flow of one type in the caller's city.
        b.route("v1/queryOperationFlowById", call -> {
            for (JsonElement e : State.inArea(s.operationFlows, call.str("areaCode"))) {
                if (e.getAsJsonObject().get("type").getAsString().equals(call.str("type"))) {
                    return Answers.ok(read(e.getAsJsonObject()));
                }
            }
            return Answers.fail("暂无该业务的办事流程");
        });
        b.route("friendLinkQuery.app", call ->
                Answers.ok(b.absolute(State.inArea(s.links, call.str("areaCode")), "imgageURL", "url")));
        // Pages loaded by address: a city's system page, and the pages that links and banners name.
        b.route("v1/showSysInfo", call -> {
            String area = call.param("areaCode");
            for (JsonElement e : State.inArea(s.sysPages, area == null || area.isEmpty() ? null : area)) {
                JsonObject page = e.getAsJsonObject();
                if (page.get("pageType").getAsString().equals(call.param("pageType"))) {
                    return page(page);
                }
            }
            return new Backend.Page("页面不存在", "");
        });
        for (Map.Entry<String, JsonElement> e : s.pages.entrySet()) {
            b.route(e.getKey(), call -> page(e.getValue().getAsJsonObject()));
        }
        // The pictures that banners and links name, shipped beside data.json.
        for (JsonArray records : new JsonArray[]{s.banners, s.links}) {
            for (JsonElement e : records) {
                String picture = e.getAsJsonObject().get("imgageURL").getAsString();
                b.route(picture, call -> State.class.getResourceAsStream(picture).readAllBytes());
            }
        }
    }

    /** One page of the records of the caller's city, newest first, that match the filter sent. */
    private static JsonObject list(Backend.Call call, JsonArray records, String filterName) {
        JsonObject filter = call.json().has(filterName) && call.json().get(filterName).isJsonObject()
                ? call.json().getAsJsonObject(filterName) : new JsonObject();
        String type = string(filter, "type");
        String title = string(filter, "title");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : latest(State.inArea(records, call.str("areaCode")), Integer.MAX_VALUE)) {
            JsonObject record = e.getAsJsonObject();
            if ((type == null || type.equals(string(record, "type"))) && matches(string(record, "title"), title)) {
                found.add(record);
            }
        }
        JsonObject paginator = call.json().has("paginator") && call.json().get("paginator").isJsonObject()
                ? call.json().getAsJsonObject("paginator") : new JsonObject();
        int pageNum = Math.max(1, paginator.has("pageNum") ? paginator.get("pageNum").getAsInt() : 1);
        int pageSize = Math.max(1, paginator.has("pageSize") ? paginator.get("pageSize").getAsInt() : 10);
        JsonArray items = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < found.size() && i < pageNum * pageSize; i++) {
            JsonObject record = found.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", record.get("id"));
            item.add("title", record.get("title"));
            item.add("brief", record.get("brief"));
            item.add("release_time", record.get("release_time"));
            items.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", found.size());
        page.addProperty("totalPages", (found.size() + pageSize - 1) / pageSize);
        JsonObject answer = Answers.ok(null);
        answer.add("items", items);
        answer.add("page", page);
        return answer;
    }

    private static JsonObject detail(Backend.Call call, JsonArray records, String missing) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("id").getAsString().equals(call.str("id"))) {
                return Answers.ok(read(e.getAsJsonObject()));
            }
        }
        return Answers.fail(missing);
    }

    /** Counts one more reading of the record and answers it with its page as HTML in url. */
    private static JsonObject read(JsonObject record) {
        int reads = record.has("readNumber") ? record.get("readNumber").getAsInt() + 1 : 1;
        record.addProperty("readNumber", reads);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "title", "type", "release_time", "readNumber"}) {
            if (record.has(field)) {
                answer.add(field, record.get(field));
            }
        }
        answer.addProperty("url", page(record).html);
        return answer;
    }

    private static Backend.Page page(JsonObject record) {
        String time = record.has("release_time") ? "<p>" + string(record, "release_time") + "</p>" : "";
        return new Backend.Page(string(record, "title"), time + "<div>" + string(record, "content") + "</div>");
    }

    /** Whether the title holds every word (split at spaces) of the search; no words: all match. */
    private static boolean matches(String title, String search) {
        if (search == null) {
            return true;
        }
        for (String word : search.trim().split("\\s+")) {
            if (!title.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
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
