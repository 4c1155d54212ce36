package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.JztLog;
import jzt.max.config.AppConfig;
import jzt.max.model.SignInfo;

/**
 * 签到
 */
public final class SignInRewardRequest extends ApiRequest {

    public SignInRewardRequest(Handler notifyHandler) {
        handler = notifyHandler;
        requestId = 5168;
        serviceId = 6;
        channelCode = "0035";
        initHosts();
        loginWay = "2";
        maxRetries = 1; // 只重试一次
    }

    private String loginWay;
    private String error;

    public String description;

    /**
     * 构建请求参数，有账号信息时才附加ap
     */
    @Override
    protected final void buildQuery() {
        StringBuffer sb = new StringBuffer();
        sb.append("cd=");
        sb.append(channelCode); // 通道号
        sb.append("&si=");
        sb.append(serviceId);
        sb.append("&vi=");
        sb.append("604004010"); // 版本号
        if (AppConfig.getAccountName() != null
                && AppConfig.getSessionKey() != null
                && !AppConfig.getAccountName().equals("")
                && !AppConfig.getSessionKey().equals("")) {
            sb.append("&ap="); // 加密区
            sb.append(encodeParam(AppConfig.getAccountName()
                    + "," + AppConfig.getSessionKey()));
        }

        sb.append("&lw=").append(loginWay);

        params = sb.toString();

    }

    // 签到信息
    private SignInfo signInfo;

    @Override
    protected final void onSuccess() {
        StringReader r = new StringReader(responseBody);// responseBody为http请求响应字符串
        try {
            // 解析xml
            XmlPullParser p;
            p = Xml.newPullParser();
            p.setInput(r);
            int eventType = p.getEventType();
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("response".equalsIgnoreCase(name)) {

                        // 解析描述信息
                        description = p.getAttributeValue("", "description");
                        error = p.getAttributeValue("", "error");
                        if (error != null && !"".equals(error)) {
                            errorCode = Integer.parseInt(error);
                        }

                        JztLog.debug("description");
                    } else if ("signinfo".equalsIgnoreCase(name)) {
                        signInfo = new SignInfo();
                        signInfo.setIsSign(p.getAttributeValue("", "issign"));
                        signInfo.signCount = p.getAttributeValue("", "signcount");
                        signInfo.lastSignTime = p.getAttributeValue("",
                                "lastsigntime");
                        signInfo.isReceiveCalls = p.getAttributeValue("",
                                "isreceivecalls");
                        signInfo.signAccumCalls = p.getAttributeValue("",
                                "signaccumcalls");
                    }
                }
                eventType = p.next();
            }
        } catch (XmlPullParserException e1) {
            errorCode = -102;
            e1.printStackTrace();
        } catch (IOException e1) {
            errorCode = -102;
            e1.printStackTrace();
        }
    }

    public final SignInfo getSignInfo() {
        return signInfo;
    }

    public final void run() {
        execute();
    }

}
