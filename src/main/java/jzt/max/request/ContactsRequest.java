/*
 * Queries the contacts service for a contact count. The constructor sets its own primary and
 * backup hosts so execute can switch between them. onSuccess reads the response element's error
 * and description plus the total attribute of a contacts element. Callers read getContactsTotal
 * after the Handler message arrives; it stays 0 when the request failed or the element is absent.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import jzt.max.config.AppConfig;

public final class ContactsRequest extends ApiRequest {
    // 联系人合计，由onSuccess()解析xml得到
    private int contactsTotal;

    
    /**
     * 构造函数
     * @param notifyHandler 处理结果的handler
     */
    public ContactsRequest(Handler notifyHandler) {
        handler = notifyHandler;
        channelCode = "0003";
        serviceId = 19;
        requestId = 4448;
        // ap carries the account name and session key joined by a comma, then passed through
        // encodeParam.
        location = encodeParam(AppConfig.getAccountName() + ","
                + AppConfig.getSessionKey());
        // These are the same values initHosts sets; execute reads these fields directly.
        primaryHost = "http://androidu1.contacts.example:7099";
        backupHost = "http://androidu2.contacts.example:7099";
        path = "/portal/android20.do?";
    }

    /**
     * 构建请求参数
     */
    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=");
        sb.append(channelCode);
        sb.append("&si=");
        sb.append(serviceId);
        sb.append("&vi=");
        sb.append(AppConfig.getAppVersion());
        sb.append("&vc=");
        sb.append(AppConfig.getVersionCode());
        sb.append("&ap=");
        sb.append(location);

        params = sb.toString();
    }

    /**
     * 请求成功后调用此方法，通过解析xml得到联系人数量
     */
    @Override
    protected final void onSuccess() {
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
                case XmlPullParser.START_TAG:
                    if ("response".equalsIgnoreCase(name)) {
                        String temp = p.getAttributeValue("", "error");
                        // Unlike parseResponse, an empty error attribute reaches Integer.parseInt
                        // and throws NumberFormatException, which the catches below do not handle.
                        if (temp != null) {
                            errorCode = Integer.parseInt(temp);
                        }
                        errorMessage = p.getAttributeValue("", "description");
                    } else if ("contacts".equalsIgnoreCase(name)) {
                        // For example, total="12" gives contactsTotal 12.
                        String temp = p.getAttributeValue("", "total");
                        if (temp != null) {
                            contactsTotal = Integer.parseInt(temp);
                        }
                    }

                    break;
                }

                eventType = p.next();
            }
        } catch (XmlPullParserException e) {
            // Parse or read failures set errorCode -102, but execute still notifies the handler.
            errorCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化联系人上传请求域名
     */
    @Override
    protected void initHosts() {
        primaryHost = "http://androidu1.contacts.example:7099";
        backupHost = "http://androidu2.contacts.example:7099";
        path = "/portal/android20.do?";
    }

    public final int getContactsTotal() {
        return contactsTotal;
    }

    public final void run() {
        execute();
    }
}
