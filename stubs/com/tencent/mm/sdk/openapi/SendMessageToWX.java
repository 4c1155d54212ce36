// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        /** Share to the WeChat moments (timeline). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;

        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
