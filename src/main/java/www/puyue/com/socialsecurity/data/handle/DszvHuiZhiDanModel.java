/*
 * Response wrapping one DszvHuiZhiDanObject in resultObject, inside the No5BaseModel envelope.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class DszvHuiZhiDanModel extends No5BaseModel {

    public DszvHuiZhiDanObject resultObject; // 回执单数据

}
