/*
 * Login request body that adds loginname to the shared account fields.
 */
package www.puyue.com.socialsecurity.data.account.params;

public class AccountLoginParams extends BaseAccountParams {

    public String loginname;

}
