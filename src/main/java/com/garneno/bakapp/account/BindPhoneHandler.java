/*
 * Updates the bind-phone screen from request results delivered as messages. Each of three codes
 * has its obj cast to the matching request type. A successful phone request switches the form to
 * captcha entry. A successful token request stores the phone number through AppConfig.setDeviceId
 * and closes the screen. A successful label request copies the labels into itemNames and shows
 * them in bindInfoList.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.BaseRequest;
import jzt.max.request.LabelListRequest;
import jzt.max.request.PhoneRequest;
import jzt.max.request.PhoneTokenRequest;
import jzt.max.config.AppConfig;

/**
 * 绑定手机号码消息处理类
 */
final class BindPhoneHandler extends Handler
{
	private BindPhoneNumber activity;
	
	BindPhoneHandler(BindPhoneNumber activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 处理消息，刷新界面
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		switch(msg.what){
		case 5216: 	
			PhoneRequest ph = (PhoneRequest)msg.obj;
			if (ph.status == 0) {
				new ToastHelper(activity,ph.message);
				((TextView) activity.findViewById(R.id.old_phone_text)).setText("新手机号：");
				activity.oldPhoneView.setText(activity.phoneNumber);
				activity.passwordEdit.setVisibility(View.GONE);
				activity.phoneEdit.setVisibility(View.GONE);
				activity.captchaEdit.setVisibility(View.VISIBLE);
				activity.captchaButton.setVisibility(View.GONE);
				activity.bindButton.setVisibility(View.VISIBLE);
			} else {
				new ToastHelper(activity,ph.message);
			}
			break;
		case 5232:
			PhoneTokenRequest pt = (PhoneTokenRequest)msg.obj;
			if (pt.status == 0) {
				AppConfig.setDeviceId(activity.phoneNumber);
				activity.finish();
			}
			// The message is toasted for both outcomes; on success this happens after finish has
			// been called.
			new ToastHelper(activity,((BaseRequest)pt).message);
			break;
		case 5248:
			LabelListRequest request = (LabelListRequest)msg.obj;
			if (request.status == 0) {
				activity.itemList = ((LabelListRequest)msg.obj).labels;
				// A null label list toasts the message instead. A non-zero status shows nothing at
				// all.
				if (null != activity.itemList) {
					int count = activity.itemList.size();
					activity.itemNames = new String[count];
					for(int i=0;i<activity.itemList.size();i++)
						activity.itemNames[i]=(String)activity.itemList.get(i);
					activity.bindInfoList.setSmallTextSize();
					activity.bindInfoList.setTextColor(activity.getResources().getColor(R.color.text_normal_color));
					activity.bindInfoList.setItems(activity.itemNames);
					activity.bindInfoList.refresh();
				}else
					new ToastHelper(activity,request.message);
			}
			break;
		}
	}	
}
