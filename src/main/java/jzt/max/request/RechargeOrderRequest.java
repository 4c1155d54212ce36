/*
 * Places a recharge order. The constructor encodes the account and the order text into query
 * values, and buildQuery sends them with this class's own si and cd fields. onSuccess turns each
 * notify element of the reply into an AccountInfoItem collected in notifies. notifies is created
 * only when onSuccess runs, so it stays null unless the reply had HTTP status 200.
 */
package jzt.max.request;

import android.os.Handler;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.garneno.bakapp.fill.AccountInfoItem;
import com.garneno.bakapp.tools.UrlEncoder;
import jzt.max.config.AppConfig;

/**
 * @module 充值接口
 * @exceptionCode 接口请求失败, -102
 */
public final class RechargeOrderRequest extends ApiRequest {

    /**
     * 构造函数
     * 
     * @param notifyHandler
     *            处理结果的handler
     * @param out_trade_no
     *            订单号
     * @param totalFee
     *            充值金额
     * @param useAlipay
     *            是否使用支付宝
     */
    public RechargeOrderRequest(Handler notifyHandler, String out_trade_no,
            String totalFee, boolean useAlipay) {
        handler = notifyHandler;

        requestId = 5136;
        // Fixed URL; execute keeps it whenever primaryHost is null.
        url = "http://androidv1.portal.example/portal/android20.do?";

        // Field initializers run before this body, so these two assignments repeat the same
        // values.
        this.sourceId = "6";
        this.channelCode2 = "0101";
        // ap is the account name and session key joined by a comma, URL-encoded and then passed
        // through UrlEncoder.toHex.
        this.accountNameAndSecure = UrlEncoder.toHex(UrlEncoder
                .urlEncode(AppConfig.getAccountName() + ","
                        + AppConfig.getSessionKey()));
        // pc joins the order number, a fixed subject text and the amount with asterisks, e.g.
        // order 123 and fee 10 give 123*星辰支付宝充值*在线支付功能*10 before encoding.
        this.payContent = UrlEncoder
                .toHex(UrlEncoder.urlEncode(out_trade_no
                        + "*星辰支付宝充值*在线支付功能*" + totalFee));
        if (useAlipay) {
            this.category = "0";
        } else {
            this.category = "1";
        }

    }

    private String sourceId = "6";
    private String channelCode2 = "0101"; // 行为码
    private String accountNameAndSecure; // 加密的账号信息
    private String payContent; // 支付请求内容
    private String category; // 充值类型，useAlipay为true时为0，否则为1

    public ArrayList notifies;

    /**
     * 构建请求参数
     */
    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("si=");
        // sourceId and channelCode2 are used here instead of the inherited serviceId and
        // channelCode, which this class leaves unset.
        sb.append(this.sourceId);
        sb.append("&");
        sb.append("cd=");
        sb.append(this.channelCode2);
        sb.append("&");
        sb.append("pn=");
        sb.append(AppConfig.getDeviceId());
        sb.append("&");
        sb.append("ap=");
        sb.append(this.accountNameAndSecure);
        sb.append("&");
        sb.append("pc=");
        sb.append(this.payContent);
        sb.append("&");
        sb.append("vi=");
        sb.append("604004010");
        sb.append("&ct=");
        sb.append(this.category);

        params = sb.toString();
    }

    /**
     * 此处去解析应答xml
     */
    @Override
    protected final void onSuccess() {
        StringReader r = new StringReader(responseBody);
        try {
            // 解析xml
            XmlPullParser p = Xml.newPullParser();
            p.setInput(r);
            int eventType = p.getEventType();
            AccountInfoItem info = null;
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                name = p.getName();
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // START_DOCUMENT is the parser's first event, so the list is fresh for each
                    // parse.
                    notifies = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    // This is a separate if, so the notify chain below still runs for the same
                    // tag. A non-numeric error attribute throws NumberFormatException, which is
                    // not caught.
                    if ("response".equalsIgnoreCase(p.getName())) {
                        String temp = p.getAttributeValue("", "error");
                        if (null != temp && !"".equals(temp)) {
                            errorCode = Integer.parseInt(temp);
                        }
                        errorMessage = p.getAttributeValue("", "description");
                    } 
                    if ("notify".equalsIgnoreCase(name)) {
                        // Each notify element starts a new item; its child elements fill that item
                        // until the matching end tag adds it to the list.
                        info = new AccountInfoItem();
                    }
                    
                    else if ("subject".equalsIgnoreCase(name)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next p.next() moves past it. Double quotes are stripped, e.g.
                        // "abc" becomes abc. A child tag seen before any notify element leaves
                        // info null and throws NullPointerException, which is not caught.
                        info.subject = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("body".equalsIgnoreCase(name)) {
                        info.body = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("total_fee".equalsIgnoreCase(name)) {
                        info.totalFee = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("sign".equalsIgnoreCase(name)) {
                        info.sign = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("partner".equalsIgnoreCase(name)) {
                        info.partner = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("seller".equalsIgnoreCase(name)) {
                        info.seller = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("out_trade_no".equalsIgnoreCase(name)) {
                        info.outTradeNo = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("notify_url".equalsIgnoreCase(name)) {
                        info.notifyUrl = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("sign_type".equalsIgnoreCase(name)) {
                        info.signType = p.nextText().replaceAll("\"","");
                    } 
                    
                    else if ("alipay".equalsIgnoreCase(name)) {
                        info.alipay = p.nextText().replaceAll("\"","");
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // name was read before the switch, so at END_TAG it is the closing tag's name.
                    if ("notify".equalsIgnoreCase(name)) {
                        notifies.add(info);
                    }
                    break;
                }
                eventType = p.next();
            }
        } catch (XmlPullParserException e) {
            // errorCode becomes -102, and notifies keeps only the items completed before the
            // failure.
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
