/*
 * Sends a pricing query for one account over GET and parses the response element via
 * parseResponse. The account name and session key are encoded separately into ap and pc, while
 * category goes into ct unencoded.
 */
package jzt.max.request;

import android.os.Handler;

import jzt.max.config.AppConfig;

/**
 * @module 计费接口
 * @exceptionCode 接口请求失败, -102
 */
public final class PricingRequest extends ApiRequest {

    /**
     * 构造函数
     * 
     * @param notifyHandler
     *            处理结果的handler
     * @param accountName
     *            用户的账号名
     * @param sessionKey
     *            用于验证身份的Key
     * @param category
     *            费用类型
     */
    public PricingRequest(Handler notifyHandler, String accountName,
            String sessionKey, String category) {
        handler = notifyHandler;
        serviceId = 6;
        channelCode = "0004";
        location = encodeParam(accountName);
        encodedSessionKey = encodeParam(sessionKey);
        this.category = category;
        requestId = 4656;

        // Fixed URL; when primaryHost is null, execute keeps it and retries against the same
        // address.
        url = "http://androidc1.portal.example";
        url = url + "/portal/android20.do?";
    }

    private String encodedSessionKey;

    private String category;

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
        sb.append(encodedSessionKey);
        sb.append("&ct=");
        // category is appended raw, so its characters go into the URL unencoded.
        sb.append(category);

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
