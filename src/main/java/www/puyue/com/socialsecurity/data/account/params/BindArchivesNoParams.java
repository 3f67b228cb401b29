/*
 * Request body for binding an archive; like other BaseParams subclasses it also sends the selected
 * city's area code.
 */
package www.puyue.com.socialsecurity.data.account.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class BindArchivesNoParams extends BaseParams {

    public String realname; // 用户名
    public String id_no; // 身份证号码
    public String postalAddress; // 联系地址
    public String userId; // 用户Id
    public String token; // 用户token
}
