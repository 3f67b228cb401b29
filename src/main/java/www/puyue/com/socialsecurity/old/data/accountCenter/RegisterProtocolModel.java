/*
 * Response model whose "obj" array lists entries, each with a name and a url string, next to a
 * "time" field.
 */
package www.puyue.com.socialsecurity.old.data.accountCenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * 注册协议
 */
public class RegisterProtocolModel extends BaseModel{

    @SerializedName("time")
    public String time;

    /**
     * Stays null when the key is absent, because Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("obj")
    public List<ObjItem> obj;

    public static class ObjItem {
        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
    }
}
