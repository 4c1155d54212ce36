// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
// It answers as a device where WeChat is not installed, unless a test sets wxAppInstalled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    /** Test switch: true makes the stand-in act as an installed WeChat that accepts every request. */
    public static boolean wxAppInstalled = false;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI();
    }
}
