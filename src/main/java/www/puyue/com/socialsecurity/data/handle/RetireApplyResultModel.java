/*
 * Response wrapping one RetireApplyInfo, inside the No5BaseModel envelope.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class RetireApplyResultModel extends No5BaseModel {

    public RetireApplyInfo resultObject;  //办理数据回执单

}
