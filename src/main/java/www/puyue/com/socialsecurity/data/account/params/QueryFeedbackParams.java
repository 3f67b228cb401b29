/*
 * Request body for listing feedback; state is a primitive int, so it is sent as 0 when never set.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

public class QueryFeedbackParams extends BaseParams {

    @Expose public String userId;
    @Expose public String token;
    @Expose public int state;
}
