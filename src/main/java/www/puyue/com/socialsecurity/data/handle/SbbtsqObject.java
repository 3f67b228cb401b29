/*
 * Flat record of String and int public fields with no behavior; unlike SbbtHuiZhiDanObject, it is
 * not Serializable.
 */
package www.puyue.com.socialsecurity.data.handle;

public class SbbtsqObject {
    public String id;
    public String yhid;
    public String sysj;
    public String jysydjzbh;
    public String ygzdw;
    public String xzqdm;
    public String dabh;
    public String xm;
    public int xb;
    public String csny;
    public String sfzh;
    public String jtzz;
    public String lxdh;
    public String mz;
    public String bndjnxz;
    public String sbbtblnc;
    public String sbbtdryhzh;
    public String brmqlhjyzk;
    public String datghm;
    public String datgjg;
    public String cjrq;
    public String zplj;
    /**
     * The field name ywh also appears on SbbtHuiZhiDanObject, SocialSecuritySubsidiesDataModel,
     * SocialSecuritySubsidiesResultObject and several param classes.
     */
    public String ywh;
    public int zt;
}
