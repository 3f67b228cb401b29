/*
 * Wraps one SocialSecuritySubsidiesResultObject as resultObject on top of No5BaseModel; it is null
 * until set.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class SocialSecuritySubsidiesApplyResultModel extends No5BaseModel {
    public SocialSecuritySubsidiesResultObject resultObject;

}
