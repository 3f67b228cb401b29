/*
 * Paged list response: items holds entries with id, title, brief and release time, and page holds
 * a PaginatorModel with position and totals.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;

/*
    常见问题列表响应实体类
 */
public class CommonListModel extends No5BaseModel
{
    @Expose
    public List<CommonListData> items;

    public PaginatorModel page;

    public static class CommonListData
    {
        @Expose
        public long id;
        public String brief;

        /**
         * Gson reads the JSON key release_time into releaseTime.
         */
        @SerializedName("release_time")
        public String releaseTime;

        @Expose
        public String title;
    }
}
