// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    /** Result codes of a request. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public String transaction;
}
