/*
 * Request parameters naming, by id, the single entry whose details are wanted.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    请求参数，最新动态详情实体类
 */
public class NewDealParams extends BaseParams
{
    @Expose
    public long id;
}
