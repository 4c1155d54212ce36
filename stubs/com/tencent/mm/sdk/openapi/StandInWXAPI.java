// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
// The IWXAPI that WXAPIFactory hands out: with WeChat "installed" (WXAPIFactory.wxAppInstalled),
// a sent request is answered at once with ERR_OK to the handler given to handleIntent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

final class StandInWXAPI implements IWXAPI {

    /** The API level an installed WeChat reports: one that can share to the timeline. */
    private static final int SUPPORTED_API = 0x21020001;

    private IWXAPIEventHandler handler;

    public boolean registerApp(String appId) {
        return WXAPIFactory.wxAppInstalled;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.handler = handler;
        return false;
    }

    public boolean isWXAppInstalled() {
        return WXAPIFactory.wxAppInstalled;
    }

    public int getWXAppSupportAPI() {
        return WXAPIFactory.wxAppInstalled ? SUPPORTED_API : 0;
    }

    public boolean sendReq(BaseReq req) {
        if (!WXAPIFactory.wxAppInstalled) {
            return false;
        }
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        if (handler != null) {
            handler.onResp(resp);
        }
        return true;
    }
}
