/*
 * Queries a connection status of the requested type for the current account and parses the
 * response element's error and description. The type is joined after the account name and session
 * key into one encoded ap value, e.g. name,key,type.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

/**
 * @module 查询连接状态
 * @exceptionCode 接口请求失败, -102
 */
public final class StatusRequest extends ApiRequest {

    /**
     * 构造函数
     * 
     * @param notifyHandler
     *            处理结果的handler
     * @param type
     *            需要的类型
     */
    public StatusRequest(Handler notifyHandler, String type) {
        handler = notifyHandler;
        serviceId = 6;
        channelCode = "0008";
        location = encodeParam(AppConfig.getAccountName() + ","
                + AppConfig.getSessionKey() + "," + type);
        requestId = 4688;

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

        params = sb.toString();
    }

    @Override
    protected final void onSuccess() {
        // Does the same work as parseResponse, except that an empty error attribute reaches
        // Integer.parseInt and throws NumberFormatException, which is not caught.
        StringReader r = new StringReader(responseBody);// responseBody为http请求响应字符串
        try {
            // 解析xml
            XmlPullParser p = Xml.newPullParser();
            p.setInput(r);
            int eventType = p.getEventType();
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                // The START_TAG case has no break, but it is the last case, so control simply
                // leaves the switch.
                case XmlPullParser.START_TAG:
                    if ("response".equalsIgnoreCase(name)) {
                        String temp = p.getAttributeValue("", "error");
                        if (temp != null) {
                            errorCode = Integer.parseInt(temp);
                        }
                        // A missing description sets errorMessage to null, which getErrorMessage
                        // then returns for unmapped codes.
                        errorMessage = p.getAttributeValue("", "description");
                    }
                }
                eventType = p.next();
            }
        } catch (XmlPullParserException e) {
            // errorCode -102 replaces the HTTP status; execute still notifies the handler.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    public final void run() {
        execute();
    }
}
