/*
 * Query response carrying the record plus three Submit fields at top level, the same names that
 * MessageForm holds inside the record.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class OneChildSubsidyQueryResutlObject extends No5BaseModel {

    public OneChildSubsidyApplyResultObject resultObject;

    public String SubmitMessage;
    public String SubmitTile;
    public String SubmitTime;
}
