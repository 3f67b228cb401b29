/*
 * Plain data holder with public fields and no methods or checks; callers read and write the fields
 * directly.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String or int, so Java serialization needs nothing
 * further.
 */
public class SbbtHuiZhiDanObject implements Serializable {
    public String blcs;
    public String id;
    public String ywh;
    public String xzqdm;
    public String dabh;
    public String xm;
    public int xb;
    public String lsbtnfjl;
    public String yilbxbtje;
    public String yilbxjnje;
    public String yanglbxjnje;
    public String yanglbxbtje;
    public String xsbtbl;
    public String blzt;
    public String wenxintishi;
    public String hjbtje;
    public String remark;
}
