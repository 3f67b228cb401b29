/*
 * Request body combining a type and title filter with a PaginatorModel; every field here is marked
 * @Expose, so all of them serialize even in Gson's expose-only mode.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    获取政策法规列表的参数
 */
public class PoliciesRegulationListParams extends BaseParams
{
    @Expose
    public PoliciesRegulationListRequest policiesRegulation;

    @Expose
    public PaginatorModel paginator;

    public static class PoliciesRegulationListRequest
    {
        @Expose
        public String type;

        @Expose
        public String title;
    }
}
