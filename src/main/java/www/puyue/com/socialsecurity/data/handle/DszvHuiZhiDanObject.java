/*
 * Receipt data with xb as an int, which reads 0 when the JSON omits it; Serializable like the
 * other receipt types here.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

public class DszvHuiZhiDanObject implements Serializable {

    public String id;
    public String ywh;
    public String xm;
    public int xb;
    public String xzqdm;
    public String sfzh;
    public String qdsj;
    public String remark;
    public String dabh;
    public String wenxintishi;
    public String sqsj; //提交申请时间
}
