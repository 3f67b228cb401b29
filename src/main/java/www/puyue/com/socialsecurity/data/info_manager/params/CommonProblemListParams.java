/*
 * Request body pairing a filter of type, title and id with a PaginatorModel that picks the page to
 * fetch.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    常见问题列表请求实体类
 */
public class CommonProblemListParams extends BaseParams
{
    @Expose
    public CommonProblemListRequest commonProblem;

    @Expose
    public PaginatorModel paginator;

    public static class CommonProblemListRequest
    {
        @Expose
        public String type;
        @Expose
        public String title;
        public long id;
    }
}
