package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's link to the WeChat app (billing), which no registry serves:
 * see {@link WXAPIFactory}.
 */
public interface IWXAPI {

    /** Registers the app with WeChat; true when WeChat took it. */
    boolean registerApp(String appId);

    /** Hands the request to WeChat; true when WeChat took it. */
    boolean sendReq(PayReq req);
}
