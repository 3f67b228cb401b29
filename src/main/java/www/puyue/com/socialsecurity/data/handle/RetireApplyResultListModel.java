/*
 * Response listing RetireApplyInfo entries; it is the list form of RetireApplyResultModel.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class RetireApplyResultListModel extends No5BaseModel {

    public List<RetireApplyInfo> resultObject;  //办理数据回执单

}
