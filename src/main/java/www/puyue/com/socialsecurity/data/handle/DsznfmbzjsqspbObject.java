/*
 * Record parsed from JSON in which all fields are Strings, even xb and zt, which
 * DszvHuiZhiDanObject and OneChildSubsidyApplyResultObject declare as int; Gson's string adapter
 * also accepts JSON numbers.
 */
package www.puyue.com.socialsecurity.data.handle;

public class DsznfmbzjsqspbObject {
    public String id;
    public String ywh;
    public String xm;
    public String csny;
    public String xb;
    public String szdw;
    public String grhyzk;
    public String grpohyzk;
    public String sfzh;
    public String hjdz;
    public String lxdh;
    public String dsznz;
    public String ylbxjbjgmc;
    public String dsznxm;
    public String dsznfmgrzbh;
    public String zncsny;
    public String sftx;
    public String cjrq;
    public String zt;
    public String xjzdz;
    public String hjszd;
    public String sfzFm;
    public String sfzZm;
    public String hkbBry;
    public String grznqk;
}
