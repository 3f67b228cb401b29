/*
 * One row of the subsidy list; unlike the result objects, it is not Serializable.
 */
package www.puyue.com.socialsecurity.data.handle;

public class OneChildSubsidyDataModel{

    public String id;
    public String ywh;
    public String ywmc;  //业务名称
    public String blsj;
    public int zt;
}
