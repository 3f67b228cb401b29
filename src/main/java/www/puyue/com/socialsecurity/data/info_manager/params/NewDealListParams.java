/*
 * Request body with a type and title filter plus a PaginatorModel choosing page number and page
 * size.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    获取最新动态列表的实体类
 */
public class NewDealListParams extends BaseParams
{
    @Expose
    public NewDealListRequest newDeal;

    @Expose
    public PaginatorModel paginator;

    public static class NewDealListRequest
    {
        @Expose
        public String type;

        @Expose
        public String title;
    }
}
