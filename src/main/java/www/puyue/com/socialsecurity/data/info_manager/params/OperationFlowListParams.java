/*
 * Request parameters carrying a single type value as text.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class OperationFlowListParams extends BaseParams
{
    public String type;
}
