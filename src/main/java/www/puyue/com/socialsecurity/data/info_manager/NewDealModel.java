/*
 * Detail response whose resultObject gives one entry's id, title, type, release time, state code,
 * read count and content URL.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class NewDealModel extends No5BaseModel
{
    public NewDealContent resultObject;

    public static class NewDealContent
    {
        public long id;
        public String title;
        public String type;
        /**
         * Gson fills releaseTime from the JSON key release_time.
         */
        @SerializedName("release_time")
        public String releaseTime;
        public int state;
        public String readNumber;
        public String url;
    }
}
