/*
 * Response model wrapping one HomeInfoData in its exposed data field.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class HomeInfoModel extends No5BaseModel
{
    @Expose
    public HomeInfoData data;
}
