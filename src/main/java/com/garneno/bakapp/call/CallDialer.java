/*
 * Static entry points that start an outgoing call from any screen, either as a VoIP call that
 * opens HBInCallActivity or as a callback call that opens HBCallBackView. Both paths first check
 * login through MaxApplication. They then normalise the number with PhoneUtils.stripCountryCode,
 * look up a display name, and put number and name into a Bundle for the screen launched through
 * ActivityLauncher. The static context, phone and name fields are shared by every call and are
 * overwritten at the start of each attempt, so they always hold the most recent caller's values.
 */
package com.garneno.bakapp.call;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.tools.NetworkCheckHelper;
import com.garneno.bakapp.tools.NetworkUtils;
import com.garneno.bakapp.tools.PhoneUtils;
import com.garneno.bakapp.tools.RecordFinder;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jzt.max.MaxApplication;

public final class CallDialer {
	/**
	 * Given to DialogUtil.showDialog in the no-network branch of callBack.
	 */
	static Handler handler = new WirelessSettingsHandler();
	/**
	 * Set at the start of voipCall and callBack and not cleared afterwards, so it keeps the last
	 * caller's Context reachable.
	 */
	static Context context	= null;
	static LoadingDialog dialog = null;
	/** Receives message 23 when the VoIP package download has finished. */
	public static Handler callback = null;
	/**
	 * Last normalised number; it is reset to null at the start of every call attempt.
	 */
	private static String phone = null;
	private static String name = null;
	
	/**
	 * Direct dialing screen makes a VoIP call, every other screen a callback call.
	 */
	public static void dial(Context context,String phone){
		if(context instanceof DirectDialingActivity){
			voipCall(context, phone);
		}else{
			callBack(context, phone);
		}
	}
	
	/**
	 * The number is shown in the call panel's dial pad when it is next resumed.
	 */
	public static void rememberNumber(String phone){
		MaxApplication.getInstance().pendingNumber = phone;
	}
	
	/**
	 * 拔打电话
	 * @param context 呼叫发起的上下文环境
	 * @param phone 被呼叫的电话
	 */
	public static void voipCall(Context context,String phone){
		// Clearing the shared fields first means an attempt that stops early leaves no number or
		// name from an earlier call.
		CallDialer.phone = null;
		name = null;
		CallDialer.context = context;
		MaxApplication application = MaxApplication.getInstance();
		// Continues only when the user is logged in and checkNetwork returns false; in any other
		// case nothing happens here.
		if(application.checkLogin(context)&&!NetworkCheckHelper.getInstance(CallDialer.context).checkNetwork()){
			JztLog.info("------------voipCall--------number="+phone);
			if(phone==null||"".equals(phone)){
				new ToastHelper(CallDialer.context,"亲，TA目前暂时不方便和您联络，请稍后再试");
			}else{
				// The raw number was checked for empty above, but the stripped value is what gets
				// dialed, so it is checked again before use.
				CallDialer.phone = PhoneUtils.stripCountryCode(phone);
				// The name is optional: when no record matches, CALL_NAME is put as null.
				ContactInfo info = RecordFinder.findRecordInList(CallDialer.phone, CallDialer.context);
				if(info!=null){
					name = info.displayName;
				}
				
				if(CallDialer.phone==null||"".equals(CallDialer.phone)){
					new ToastHelper(CallDialer.context,"亲，TA目前暂时不方便和您联络，请稍后再试");
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("CALL_PHONE", CallDialer.phone);
					bundle.putString("CALL_NAME", name);
					bundle.putString("CALL_FLAG", "outgoing");
					bundle.putString("CALL_TYPE", "voip");
					// Three outcomes: an available, connected service opens HBInCallActivity; an
					// available but disconnected one shows a toast and rebinds, so the user must
					// dial again; an unavailable one shows a dialog whose positive button uses
					// CallConfirmListener.
					if(DirectDialingActivity.voipService.isAvailable()){
						if(DirectDialingActivity.voipService.isConnected()){
							String msg = "目前正通过移动网络免费通话，每分钟将使用约0.2兆流量，建议后续通过WiFi或VIP呼叫方式体验我们的服务。";
							// On WiFi the mobile-data notice is cleared, so the toast only appears
							// on other networks.
							if(NetworkUtils.isWifiConnected()){
								msg = "";
							}
							
							if(!"".equals(msg)){
								new ToastHelper(CallDialer.context,msg);
							}
							
							ActivityLauncher.startActivity(CallDialer.context, HBInCallActivity.class, bundle);
						}else{
							new ToastHelper(CallDialer.context,"您与呼叫服务器的连接已经断开，正在为您重新连接。请稍候重新发起呼叫。");
							DirectDialingActivity.voipService.rebind();
						}
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(CallDialer.context);
						builder.setTitle(R.string.app_name);
						builder.setMessage("直拨电话9分钱/分钟，让你更省钱！赶紧领取直拨装备包吧！").setCancelable(true).setPositiveButton("马上免费领取", new CallConfirmListener());
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}
			}
		}
	}
	
	/**
	 * Callback path: after login, a network type of 0 shows a no-network dialog wired to handler,
	 * an empty number shows a toast, and otherwise the stripped number and any matched contact
	 * name go to HBCallBackView.
	 */
	public static void callBack(Context context,String phone){
		name = null;
		CallDialer.phone = null;
		CallDialer.context = context;
		CallDialer.phone = phone;
		MaxApplication application = MaxApplication.getInstance();
		if(application.checkLogin(context)){
			//判断当前网络是否可用
			NetworkUtils.networkType = NetworkUtils.getNetworkType(CallDialer.context);
			if(NetworkUtils.networkType == 0){
				dialog=DialogUtil.showDialog(CallDialer.context,handler,CallDialer.context.getString(R.string.dialog_title),CallDialer.context.getResources().getString(R.string.net_is_null), CallDialer.context.getResources().getString(R.string.dialog_ok),  CallDialer.context.getResources().getString(R.string.dialog_cancel),1,-2);
			}else if(CallDialer.phone==null||"".equals(CallDialer.phone)){
				new ToastHelper(context,"亲，TA目前暂时不方便和您联络，请稍后再试!");
			}else{
				CallDialer.phone = PhoneUtils.stripCountryCode(CallDialer.phone);
				// This local name shadows the static field and is copied into CallDialer.name only
				// after the search.
				String name = null;
				ArrayList<ContactInfo> contactList = ContactManager.getInstance(context).getContactList();
				if(contactList!=null&&contactList.size()!=0){
					//从列表中查找
					for(ContactInfo record:contactList){
						//判断进行匹配
						if(record.phoneNumbers.size()>0&&CallDialer.phone.equals(record.phoneNumbers.get(0))){
							name = record.displayName;
							break;
						}
					}
				}
				CallDialer.name = name;
				
				System.out.println("回拨");
				if(CallDialer.phone!=null&&!"".equals(CallDialer.phone)){
					Bundle bundle = new Bundle();
					bundle.putString("PHONE", PhoneUtils.stripCountryCode(CallDialer.phone));
					bundle.putString("NAME", CallDialer.name);
					ActivityLauncher.startActivity(context, HBCallBackView.class,bundle);
				}
			}
		}
		
	}
	
	/**
	 * Group variant with no login or network check: the whole list goes under LIST, and the cast
	 * needs a Serializable List implementation such as ArrayList, or it throws ClassCastException.
	 */
	public static void groupCallBack(Context context,List<ContactInfo> itemCache){
		System.out.println("群聊");
			Bundle bundle = new Bundle();
			bundle.putSerializable("LIST", (Serializable)itemCache);
			ActivityLauncher.startActivity(context,HBCallBackView.class,bundle);
		
	}
	
	/**
	 * True only for a non-null string of exactly 8 characters; the characters themselves are not
	 * checked, so "1234567a" also returns true.
	 */
	public static boolean isEightDigits(String phone){
		if(phone!=null&&!"".equals(phone)&&phone.length()==8){
			return true;
		}else{
			return false;
		}
	}

}
