/*
 * Response wrapping one OneChildSubsidyApplyResultObject, whose messageForm is nested inside the
 * record.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class OneChildSubsidyApplyResultModel extends No5BaseModel {

    public OneChildSubsidyApplyResultObject resultObject;

}
