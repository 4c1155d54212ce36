package com.garneno.bakapp.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/** 支付服务连接: 连接后保存服务接口, 断开后清除 */
final class PayServiceConnection implements ServiceConnection {
    private AlipaySecurePayer payer;

    PayServiceConnection(AlipaySecurePayer payer) {
        this.payer = payer;
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (payer) {
            payer.mAlixPay = IAlixPay.Stub.asInterface(service);
            payer.notify();
        }
    }

    public final void onServiceDisconnected(ComponentName className) {
        payer.mAlixPay = null;
    }
}
