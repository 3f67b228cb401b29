/*
 * One row of the resultList held by SocialSecuritySubsidiesListModel; it has fields only.
 */
package www.puyue.com.socialsecurity.data.handle;

public class SocialSecuritySubsidiesDataModel {
    public String id;
    public String ywh;
    public int zt;
    public String blsj;
}
