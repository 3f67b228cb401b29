/*
 * Maps a JSON object through Gson into a time string and two typed lists: DomicileTypeItem
 * name/value pairs and RegionsItem code/name entries.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 * 查询参保地和户籍类型
 */
public class QueryAreaModel extends BaseModel {

    @SerializedName("time")
    public String time;

    @SerializedName("domicileType")
    public List<DomicileTypeItem> domicileType;

    @SerializedName("regions")
    public List<RegionsItem> regions;

    public static class DomicileTypeItem {
        @SerializedName("configName")
        public String configName;
        @SerializedName("configValue")
        public String configValue;
    }

    public static class RegionsItem {
        @SerializedName("code")
        public String code;
        @SerializedName("name")
        public String name;

        /**
         * List<?> gives Gson no element type, so each element arrives in Gson's generic form:
         * objects as maps, numbers as Double and text as String.
         */
        @SerializedName("items")
        public List<?> items;
    }
}
