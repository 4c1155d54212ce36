package com.garneno.bakapp.util;

import com.alipay.android.app.IRemoteServiceCallback;

/** 支付服务的回调 */
final class RemoteCallback implements IRemoteServiceCallback {
    private AlipaySecurePayer payer;

    RemoteCallback(AlipaySecurePayer payer) {
        this.payer = payer;
    }
}
