// Stand-in for the Alipay secure-payment service interface (com.alipay.android.app.IAlixPay),
// which the app binds by the action IAlixPay.class.getName(). No Alipay service is here: the start
// (Launch.device in the tests) binds a Stub as that service, which answers every order UNPAID; only a
// test's own call to Stub.setResult may make it answer otherwise.
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPay extends IInterface {

    String Pay(String orderInfo);

    void registerCallback(IRemoteServiceCallback callback);

    void unregisterCallback(IRemoteServiceCallback callback);

    class Stub extends Binder implements IAlixPay {
        static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

        /** The answer to every order: not paid, with its memo and no signed result. */
        public static final String UNPAID = "resultStatus={4000};memo={订单未支付};result={}";

        private static String result = UNPAID;

        /** For tests only: the answer the next orders get (null restores UNPAID). */
        public static void setResult(String answer) {
            result = answer == null ? UNPAID : answer;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's interface on the given binder. */
        public static IAlixPay asInterface(IBinder binder) {
            return binder == null ? null : (IAlixPay) binder.queryLocalInterface(DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public String Pay(String orderInfo) {
            return result;
        }

        public void registerCallback(IRemoteServiceCallback callback) {
        }

        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    }
}
