/*
 * Response wrapping one PensionCertificationInfo, the same shape as
 * EndowmentQualifyApplyResultModel.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class EndowmentQualifyApplyModel extends No5BaseModel {

    public PensionCertificationInfo resultObject;  //办理数据回执单

}
