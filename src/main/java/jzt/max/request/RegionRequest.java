/*
 * Sends a text to the server for province and city lookup and parses the response element through
 * parseResponse. The text is encoded into pc and the account credentials into ap.
 */
package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

/**
 * @module 省市服务器解析
 * @exceptionCode 接口请求失败, -102
 */
public final class RegionRequest extends ApiRequest {

    /**
     * Set once in the constructor and sent as pc by buildQuery.
     */
    private String encodedMsg;

    /**
     * 构造函数
     * 
     * @param notifyHandler
     *            处理结果的handler
     * @param msg
     *            用于解析省市的字符串
     */
    public RegionRequest(Handler notifyHandler, String msg) {
        handler = notifyHandler;
        serviceId = 6;
        channelCode = "0011";
        location = encodeParam(AppConfig.getAccountName() + ","
                + AppConfig.getSessionKey());
        encodedMsg = encodeParam(msg);
        requestId = 4720;
        // Fixed URL; execute keeps it whenever primaryHost is null.
        url = "http://androidv1.portal.example";
        url = url + "/portal/android20.do?";
    }

    /**
     * 构建请求参数
     */
    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=");
        sb.append(serviceId);
        sb.append("&cd=");
        sb.append(channelCode);
        sb.append("&pn=");
        sb.append(AppConfig.getDeviceId());
        sb.append("&vi=");
        sb.append("604004010");
        sb.append("&ap=");
        sb.append(location);
        sb.append("&pc=");
        sb.append(encodedMsg);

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
