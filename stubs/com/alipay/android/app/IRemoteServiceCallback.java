// Stand-in for the Alipay secure-payment service's callback interface
// (com.alipay.android.app.IRemoteServiceCallback). The app only names the type: it hands a
// callback to the service, which calls nothing on it in this stand-in.
package com.alipay.android.app;

public interface IRemoteServiceCallback {
}
