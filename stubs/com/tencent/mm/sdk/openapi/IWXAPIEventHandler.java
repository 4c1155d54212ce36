// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
