/*
 * Request body for submitting feedback; every field carries @Expose, matching the @Expose on the
 * inherited areaCode.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

public class FeedbackParams extends BaseParams {

    @Expose public String title;
    @Expose public String comment;
    @Expose public String userId;
    @Expose public String token;

}
