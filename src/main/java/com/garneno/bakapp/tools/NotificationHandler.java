/*
 * Turns a NoticeRequest sent as message 5472 into a status-bar notification that opens HBMain when
 * tapped; other message codes are ignored. The Context comes from the RegisterReceiver passed to
 * the constructor.
 */
package com.garneno.bakapp.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.HBMain;
import com.garneno.bakapp.R;

import jzt.max.request.NoticeRequest;

/**
 * 状态栏的事件处理器
 */
final class NotificationHandler extends Handler {

	/** 持有RegisterReceiver的实例 */
	private RegisterReceiver receiver;

	/**
	 * 构造函数
	 * 
	 * @param receiver RegisterReceiver实例
	 */
	NotificationHandler(RegisterReceiver receiver) {
		this.receiver = receiver;
	}

	/*
	 * (non-Jsdoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 5472: {
				NoticeRequest nr = (NoticeRequest) msg.obj;
				boolean success = nr.errorCode == 0;
				// errorCode 0 uses the text from getText(); any other code uses the fixed
				// string.
				String ticker = success ? nr.getText() : "\u8bdd\u8d39\u514d\u8d39\u62ff\uff0c\u7535\u8bdd\u514d\u8d39\u6253\u3002\u73b0\u5728\u65b0\u7528\u6237\u5373\u53ef\u9886\u53d6\u6700\u9ad860\u5206\u949f\u7684\u8bdd\u8d39";

				// 创建一个 Notification 实例
				int icon = R.drawable.hand_logo; // 通知栏的图标
				CharSequence tickerText = "温馨提示"; // 提示条的内容
				long when = System.currentTimeMillis(); // 提示的时间
				// The ticker text doubles as the expanded title, the body is the chosen text, and
				// FLAG_AUTO_CANCEL removes the notification once tapped.
				Notification defaultNotification = new Notification(icon, tickerText, when);
				defaultNotification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent(receiver.context, HBMain.class);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
				// extras instead of creating a new one each time.
				PendingIntent contentIntent = PendingIntent.getActivity(receiver.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				CharSequence contentTitle = tickerText; // Notification
														// 展开后的标题
				CharSequence contentText = ticker; // Notification 展开后的内容
				defaultNotification.setLatestEventInfo(receiver.context, contentTitle, contentText, contentIntent);

				// 通过状态栏通知用户
				final String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager notificationManager = (NotificationManager) receiver.context.getSystemService(ns);
				// The fixed id 9990 makes each new notice replace the previous one instead of
				// stacking.
				notificationManager.notify(9990, defaultNotification);
			}
		}
	}
}
