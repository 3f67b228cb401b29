/*
 * Response listing shared ResultObject entries; resultObject is null when the key is absent.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class PersonalRecordResultListModel extends No5BaseModel {

    public List<ResultObject> resultObject;  //办理数据回执单

}
