/*
 * Detail response for one entry: resultObject holds its id, title, type, release time, read count
 * as text and a content URL.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class CommonProblemModel extends No5BaseModel
{
    public CommonProblemContent resultObject;

    public static class CommonProblemContent
    {
        public long id;
        public String title;
        public String type;
        /**
         * Gson maps the JSON key release_time onto releaseTime.
         */
        @SerializedName("release_time")
        public String releaseTime;
        public String readNumber;
        public String url;
    }
}
