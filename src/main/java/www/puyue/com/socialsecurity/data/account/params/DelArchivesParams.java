/*
 * Request body that deletes one bound archive, plus the inherited area code.
 */
package www.puyue.com.socialsecurity.data.account.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class DelArchivesParams extends BaseParams {

    public String userId; // 用户 id
    public String token; // 用户token
    public String archives_no; // 要删除的档号
}
