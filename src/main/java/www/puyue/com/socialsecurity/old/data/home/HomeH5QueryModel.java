/*
 * Gson target for the home-screen response: each string field takes the JSON value under its
 * @SerializedName key, and the banner array becomes a list of BannerItem picture and redirect
 * pairs. The fields are public and mutable, so callers read them directly after parsing.
 */
package www.puyue.com.socialsecurity.old.data.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class HomeH5QueryModel extends BaseModel {

    /**
     * Each string key is independent, and a key missing from the JSON leaves its field null, so
     * callers check before use.
     */
    @SerializedName("query")
    public String query;
    @SerializedName("hotline")
    public String hotline;
    @SerializedName("signIn")
    public String signIn;
    @SerializedName("medical")
    public String medical;
    @SerializedName("canbao")
    public String canbao;
    @SerializedName("tingbao")
    public String tingbao;
    @SerializedName("bujiao")
    public String bujiao;
    @SerializedName("xubao")
    public String xubao;
    @SerializedName("pension")
    public String pension;
    @SerializedName("birth")
    public String birth;
    @SerializedName("unemployed")
    public String unemployed;
    @SerializedName("process")
    public String process;
    @SerializedName("contactUs")
    public String contactUs;
    @SerializedName("time")
    public String time;
    @SerializedName("goToSchool")
    public String goToSchool;
    @SerializedName("buyCar")
    public String buyCar;
    @SerializedName("buyHouse")
    public String buyHouse;
    @SerializedName("goAbroad")
    public String goAbroad;
    /**
     * Null when the banner key is absent; an empty JSON array gives an empty list, in server
     * order.
     */
    @SerializedName("banner")
    public List<BannerItem> banner;

    public static class BannerItem {

        @SerializedName("picUrl")
        public String picUrl;
        @SerializedName("redirectUrl")
        public String redirectUrl;
    }
}
