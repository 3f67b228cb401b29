/*
 * Paged list response whose items carry id, title, brief and raw release_time, with page holding
 * the PaginatorModel position and totals.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.Expose;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.info_manager.params.PaginatorModel;

/*
    最新动态列表响应实体类
 */
public class NewDealListModel extends No5BaseModel
{
    @Expose
    public List<ListData> items;

    @Expose
    public PaginatorModel page;

    public static class ListData
    {
        @Expose
        public long id;
        @Expose
        public String brief;
        @Expose
        public String release_time;
        @Expose
        public String title;
    }
}
