/*
 * Request body sending a single exposed url along with the inherited area code.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

public class IdCardInfoParam extends BaseParams {

    @Expose public String url;
}
