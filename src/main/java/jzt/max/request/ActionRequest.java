/*
 * Sends an action report as a GET request and parses the server's response element. The
 * constructor fixes the URL and the channel code; run() calls execute, which calls buildQuery and,
 * on HTTP 200, onSuccess.
 */
package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

public final class ActionRequest extends ApiRequest {

    /**
     * 构造函数
     * 
     * @param notifyHandler
     *            结果通告Handler
     * @param requestCode
     *            接口标识码
     */
    public ActionRequest(Handler notifyHandler, int requestCode) {
        handler = notifyHandler;
        serviceId = 6;
        requestId = requestCode;

        // Only request codes 4512 and 4528 choose a channel code; other codes leave channelCode
        // unset for buildQuery.
        if (requestId == 4512) {
            channelCode = "0009";
        } else if (requestId == 4528) {
            channelCode = "0010";
        }

        // This stays the request URL whenever primaryHost is null, since updateUrl then leaves url
        // alone.
        url = "http://androidv1.portal.example";
        url = url + "/portal/android20.do?";
        usePost = false;
    }
    
    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=");
        sb.append(serviceId);
        sb.append("&");
        sb.append("cd=");
        sb.append(channelCode);
        sb.append("&");
        sb.append("pn=");
        sb.append(AppConfig.getDeviceId());
        sb.append("&");
        sb.append("vi=");
        sb.append("604004010");

        params = sb.toString();
    }

    @Override
    protected final void onSuccess() {
        parseResponse();
    }

    public final void run() {
        execute();
    }
}
