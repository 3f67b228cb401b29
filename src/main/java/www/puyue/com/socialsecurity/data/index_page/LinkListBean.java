/*
 * Response model whose resultObject carries a list of HomeInfoData.Link entries, each an id, image
 * URL and target URL.
 */
package www.puyue.com.socialsecurity.data.index_page;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.info_manager.HomeInfoData;

public class LinkListBean extends No5BaseModel
{
	public List<HomeInfoData.Link> resultObject;
}
