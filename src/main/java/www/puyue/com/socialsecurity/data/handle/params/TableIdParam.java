/*
 * Three String fields added to BaseParams; any left unset stay null.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class TableIdParam extends BaseParams {

    public String userId;
    public String id;
    public String token;

}
