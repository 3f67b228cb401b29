/*
 * Older archive record shape, marked deprecated; ArchivesObject has the same fields plus hasCase
 * and bankcard, and is Serializable.
 */
package www.puyue.com.socialsecurity.data.account;

@Deprecated
public class BindArchivesObject {

    public String archives_no;  //档案号
    public int status;
    public String id_no;
    public String realname;
    public String birthday;
    public int sex;
    public String domicile;
    public String postalAddress;

}
