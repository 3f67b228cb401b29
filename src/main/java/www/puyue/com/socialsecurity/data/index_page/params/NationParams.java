/*
 * Request parameters carrying only userId and token, on top of whatever BaseParams declares.
 */
package www.puyue.com.socialsecurity.data.index_page.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/*
    请求国家信息
 */
public class NationParams extends BaseParams
{
	public String userId;
	public String token;
}
