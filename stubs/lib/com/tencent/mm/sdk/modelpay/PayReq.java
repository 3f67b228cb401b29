package com.tencent.mm.sdk.modelpay;

/** Stand-in for the WeChat SDK's payment request (billing), which no registry serves: its fields. */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
