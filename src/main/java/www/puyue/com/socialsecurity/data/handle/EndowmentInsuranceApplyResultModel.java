/*
 * Response wrapping one shared ResultObject, the same type that PersonalRecordApplyResultModel and
 * QueryHandleModel use.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class EndowmentInsuranceApplyResultModel extends No5BaseModel {

    public ResultObject resultObject;  //办理数据回执单

}
