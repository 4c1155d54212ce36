// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which is not available here.
package com.tencent.mm.sdk.openapi;

public class WXTextObject {

    public String text;
}
