/*
 * Used both by request params as paginator and by list responses as page; only pageNum and
 * pageSize carry @Expose, so the totals drop out in expose-only Gson mode.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    指定页码的参数
 */
public class PaginatorModel extends BaseParams
{
    @Expose
    public int pageNum;
    @Expose
    public int pageSize;
    public int totalCount;
    public int totalPages;
}
