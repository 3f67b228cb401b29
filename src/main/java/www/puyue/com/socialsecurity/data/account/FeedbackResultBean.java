/*
 * Response listing feedback entries; resultObject stays null when the JSON has no such key.
 */
package www.puyue.com.socialsecurity.data.account;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class FeedbackResultBean extends No5BaseModel {


    public List<FeedbackResult> resultObject;

}
