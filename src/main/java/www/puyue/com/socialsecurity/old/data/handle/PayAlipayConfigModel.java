/*
 * Maps a JSON object of configuration values through Gson onto public fields, each filled only
 * from its @SerializedName key.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 * 支付宝配置
 */
public class PayAlipayConfigModel extends BaseModel {

    @SerializedName("partner")
    public String partner;
    @SerializedName("privateKey")
    public String privateKey;
    @SerializedName("authUrl")
    public String authUrl;
    @SerializedName("seller")
    public String seller;
    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("time")
    public String time;
    /**
     * mchid and appsecret are Object, so they take whatever JSON type arrives and stay null when
     * the key is absent.
     */
    @SerializedName("mchid")
    public Object mchid;
    @SerializedName("appsecret")
    public Object appsecret;
}
