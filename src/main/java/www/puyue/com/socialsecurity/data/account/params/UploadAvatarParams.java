/*
 * Request body sending the uploaded avatar's url with the user's id and token.
 */
package www.puyue.com.socialsecurity.data.account.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class UploadAvatarParams extends BaseParams {

    public String url;
    public String userId;
    public String token;
}
