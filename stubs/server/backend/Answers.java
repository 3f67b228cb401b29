package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The answer shapes of the two backends. */
class Answers {

    /** Current backend (No5BaseModel): success with resultObject. */
    static JsonObject ok(Object resultObject) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "0");
        o.addProperty("message", "成功");
        if (resultObject != null) {
            o.add("resultObject", resultObject instanceof JsonElement
                    ? (JsonElement) resultObject : Backend.GSON.toJsonTree(resultObject));
        }
        return o;
    }

    /** Current backend: a whole list on one page (resultList, as the apply list models read it). */
    static JsonObject onePage(JsonArray list) {
        JsonObject o = ok(null);
        o.add("resultList", list);
        o.addProperty("currentPage", 1);
        o.addProperty("totalPages", list.size() == 0 ? 0 : 1);
        o.addProperty("totalItems", list.size());
        o.addProperty("itemsPerPage", list.size());
        return o;
    }

    /** Current backend: a refusal with its message. */
    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", "1");
        o.addProperty("message", message);
        return o;
    }

    /** Older backend (old/data/BaseModel): bizSucc, with the given fields beside it. */
    static JsonObject oldOk(JsonObject fields) {
        JsonObject o = fields == null ? new JsonObject() : fields.deepCopy();
        o.addProperty("bizSucc", true);
        o.addProperty("errCode", "0");
        return o;
    }

    static JsonObject oldFail(String errMsg) {
        JsonObject o = new JsonObject();
        o.addProperty("bizSucc", false);
        o.addProperty("errCode", "1");
        o.addProperty("errMsg", errMsg);
        return o;
    }
}
