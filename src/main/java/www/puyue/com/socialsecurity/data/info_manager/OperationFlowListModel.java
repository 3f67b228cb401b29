/*
 * Response model whose resultObject is a single OperationFlowModel, not a list.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class OperationFlowListModel extends No5BaseModel
{
    public OperationFlowModel resultObject;
}
