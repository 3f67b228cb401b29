/*
 * Response carrying receipt data typed as SbbtHuiZhiDanObject in resultObject.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class SbbtHuiZhiDanModel extends No5BaseModel {

    public SbbtHuiZhiDanObject resultObject; // 回执单数据

}
