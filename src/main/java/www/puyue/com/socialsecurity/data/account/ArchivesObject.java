/*
 * One archive record from the server, parsed into BindArchivesModel and as list items in
 * GetArchivesModel.
 */
package www.puyue.com.socialsecurity.data.account;

import java.io.Serializable;

public class ArchivesObject implements Serializable {

    public String archives_no;
    public int status;
    public String id_no;
    public String realname;
    public String birthday;
    public int sex;
    public String domicile;
    public String postalAddress;

    public int hasCase;

    public String bankcard;
}
