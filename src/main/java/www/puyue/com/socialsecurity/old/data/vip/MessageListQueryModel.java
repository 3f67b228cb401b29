/*
 * Maps a message list reply: each element of the "infos" JSON array becomes an InfosItem with an
 * integer id, a title, a date, content and a read state.
 */
package www.puyue.com.socialsecurity.old.data.vip;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

//消息列表
public class MessageListQueryModel extends BaseModel {

    @SerializedName("infos")
    public List<InfosItem> infos;

    public static class InfosItem {
        @SerializedName("id")
        public int id;
        @SerializedName("title")
        public String title;
        @SerializedName("date")
        public String date;
        @SerializedName("content")
        public String content;
        /**
         * 1 已读, 2 未读
         */
        @SerializedName("state")
        public String state;
    }
}
