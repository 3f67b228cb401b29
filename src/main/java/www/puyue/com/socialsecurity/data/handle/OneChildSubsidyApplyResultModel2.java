/*
 * Response wrapping OneChildSubsidyApplyResultObject2, where messageForm sits beside the record
 * rather than inside it.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class OneChildSubsidyApplyResultModel2 extends No5BaseModel {

    public OneChildSubsidyApplyResultObject2 resultObject;

}
