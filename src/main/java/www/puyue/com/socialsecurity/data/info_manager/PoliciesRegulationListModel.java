/*
 * Paged list response whose items carry id, title, brief and release time, alongside a
 * PaginatorModel page.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;

/*
    政策法规列表响应实体类
 */
public class  PoliciesRegulationListModel extends No5BaseModel
{
    @Expose
    public List<PoliciesRegulationListData> items;

    @Expose
    public PaginatorModel page;

    public static class PoliciesRegulationListData
    {
        @Expose
        public long id;
        @Expose
        public String brief;
        @Expose
        @SerializedName("release_time")
        public String releaseTime;
        @Expose
        public String title;
    }
}
