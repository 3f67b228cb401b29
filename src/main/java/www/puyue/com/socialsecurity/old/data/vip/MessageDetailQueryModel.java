/*
 * Maps a message detail reply onto BaseModel: the JSON object under "data" becomes Data, which
 * holds the message's title, date and content as strings.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

//消息详情
public class MessageDetailQueryModel extends BaseModel {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("title")
        public String title;
        @SerializedName("date")
        public String date;
        @SerializedName("content")
        public String content;
    }
}
