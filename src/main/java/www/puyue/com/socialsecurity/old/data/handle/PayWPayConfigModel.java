/*
 * Maps a JSON object through Gson onto String fields plus two Object fields; the Strings stay null
 * when their keys are absent.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class PayWPayConfigModel extends BaseModel {

    @SerializedName("appId")
    public String appId;
    @SerializedName("timeStamp")
    public String timeStamp;
    /**
     * authUrl and signType are Object, so their runtime type follows whatever JSON value arrives.
     */
    @SerializedName("authUrl")
    public Object authUrl;
    @SerializedName("nonceStr")
    public String nonceStr;
    @SerializedName("time")
    public String time;
    @SerializedName("prepayId")
    public String prepayId;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("paySign")
    public String paySign;
    /**
     * The Java field is named wepackage, but only the annotation string decides which JSON key
     * fills it.
     */
    @SerializedName("wepackage")
    public String wepackage;
    @SerializedName("signType")
    public Object signType;


}
