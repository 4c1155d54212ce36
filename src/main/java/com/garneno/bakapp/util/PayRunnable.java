package com.garneno.bakapp.util;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.IAlixPay;

/** 付款任务: 把订单交给支付服务, 结果以消息1发给调用者 */
final class PayRunnable implements Runnable {
    private AlipaySecurePayer payer;
    private String orderInfo;
    private Handler callback;

    PayRunnable(AlipaySecurePayer payer, String orderInfo, Handler callback) {
        this.payer = payer;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    public final void run() {
        try {
            synchronized (payer) {
                if (payer.mAlixPay == null)
                    payer.wait();
            }
            IAlixPay alixPay = payer.mAlixPay;
            alixPay.registerCallback(payer.mCallback);
            String result = alixPay.Pay(orderInfo);
            alixPay.unregisterCallback(payer.mCallback);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            callback.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            payer.mbPaying = false;
        }
    }
}
