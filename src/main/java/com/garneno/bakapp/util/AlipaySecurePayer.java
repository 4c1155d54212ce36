package com.garneno.bakapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**  可信付款调用*/
public final class AlipaySecurePayer {
    Integer last_error = 0;

    /** 支付服务接口 */
    IAlixPay mAlixPay = null;

    /** 是否正在付款 */
    boolean mbPaying = false;

    /** 发起付款的界面 */
    Activity mContext = null;

    /** 支付服务连接 */
    ServiceConnection mAlixPayConnection = new PayServiceConnection(this);

    /** 支付服务回调 */
    IRemoteServiceCallback mCallback = new RemoteCallback(this);

    static String payerTag = "MobileSecurePayer";

    /**
     * 付款方法
     * @param strOrderInfo 订单信息
     * @param callback 结果处理器
     * @param myContext 发起付款的界面
     * @return 正在付款时返回false, 否则返回true
     */
    public final boolean pay(String strOrderInfo, final Handler callback,
        final Activity myContext)
    {
        // While a payment is running, a second call returns false and starts nothing.
        if (this.mbPaying)
            return false;
        this.mbPaying = true;

        this.mContext = myContext;
        // The service is bound only while mAlixPay is null.
        if (this.mAlixPay == null) {
            // Android 5+ refuses a service Intent by action alone, so the service's package is named.
            this.mContext.bindService(new Intent(IAlixPay.class.getName()).setPackage(IAlixPay.class.getPackage().getName()),
                    this.mAlixPayConnection, Context.BIND_AUTO_CREATE);
        }

        final String strInfo = strOrderInfo;
        // Binding is asynchronous, so this thread waits until mAlixPay is set.
        new Thread(new PayRunnable(this, strInfo, callback)).start();
        return true;
    }
}
