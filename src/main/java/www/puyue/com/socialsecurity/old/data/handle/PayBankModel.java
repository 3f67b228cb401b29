/*
 * Maps a JSON object through Gson onto two String fields, time and url, each null when its key is
 * absent.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class PayBankModel extends BaseModel {

    @SerializedName("time")
    public String time;
    @SerializedName("url")
    public String url;


}
