/*
 * Reacts to call-event messages posted to the in-call screen, routing each by msg.what. Most
 * branches stop ringing, stop PhoneCallStateListener, hang up the voipClient in the background and
 * close the screen through HBInCallActivity.endCall. When the main screen exists with a non-null
 * comeFrom, the no-answer case and release code 402 only show a toast and end the call. Otherwise,
 * if the activity is not finishing, they show an AlertDialog whose listeners are given this
 * handler. Every message is passed on to super.handleMessage afterwards.
 */
package com.garneno.bakapp.call;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.JztLog;
import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

import java.util.Timer;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.voip.VoipService;

final class InCallMessageHandler extends Handler {
	 	final HBInCallActivity activity;
	 	InCallMessageHandler(HBInCallActivity activity){
	 		this.activity = activity;
	 	}
        @Override    
        public final void handleMessage(Message msg) {
                switch (msg.what) {
                    case 103:/*对方未接听*/
                    		HBInCallActivity.stopRinging(activity);
                    		if(activity.voipClient!=null){
                    			PhoneCallStateListener.getInstance().stopListening();
                    			activity.voipClient.hangUpInBackground();
                    		}
                    		
                    		// Falls back to the number when the name is null or empty; for
                    		// example, name "" and phone "5551234" gives a toast that starts with
                    		// 5551234.
                    		String name = "";
                    		
                    		if(activity.name!=null&&!activity.name.equals("")){
                    			name = activity.name;
                    		}else{
                    			name = activity.phone;
                    		}
                    		
                    		name = name+"没有接听您的来电，请稍后重试";
                    		
                    		//判断是否是通过插件进入
                            if(MaxApplication.getInstance().getMainScreen()!=null&&MaxApplication.getInstance().getMainScreen().comeFrom!=null){
                            	new ToastHelper(activity.context,name);
                                HBInCallActivity.endCall(activity);
                            }else if(!activity.isFinishing()){
                            	// AppConfig.getMobile() returning "-1" selects the longer prompt,
                            	// and any other value selects the short one.
                            	if("-1".equals(AppConfig.getMobile())){
                            		name = "对方没有接听您的电话，可采用VIP呼叫方式接通TA，音质好省钱又划算，低至3分5，是否用VIP呼叫TA？";
                            	}else{
                            		name = "对方没有接听您的电话，是否用VIP呼叫方式接通TA?";
                            	}
                            	new AlertDialog.Builder(activity.context).setTitle("提示").setMessage(name).setPositiveButton("确定", new InCallDialogAddContactListener(this)).setNegativeButton("取消", new InCallDialogConfirmListener(this)).show();
                            }
                    		break;
                    case 4353:
                    		// Rebinds only when a client exists and reports not connected; a
                    		// connected client is left alone.
                    		if(activity.voipClient!=null&&!activity.voipClient.isConnected()){
                    			activity.voipClient.rebind();
                    		}
                    	break;
                    case 4354:
                            JztLog.infoWithTag("---->", "incoming...");
                            PhoneCallStateListener.getInstance().stopListening();
                            HBInCallActivity.showCallingState(activity);
                            //play the ringback tone
                            HBInCallActivity.callInfo.playRingback(false);
                            break;
                    case 4355:
                            JztLog.infoWithTag("---->", "out going call...");
                            PhoneCallStateListener.getInstance().stopListening();
                            HBInCallActivity.showCallingState(activity);
                            break;
                    case 4356:/*通话开始的时候*/
                            JztLog.infoWithTag("---->", "talking...");
                            HBInCallActivity.stopRinging(activity);
                            
                            HBInCallActivity.showTalkingState(activity);
                            HBInCallActivity.callInfo.playRingback(true);
                            HBInCallActivity.callInfo.startProgress();
                            // Mute becomes clickable only once talking has started.
                            activity.findViewById(R.id.mute_layout).setClickable(true);
                            activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence_selector);
                            // Vibrates on connect only when incoming is false.
                            if(!activity.incoming){
                            	activity.vibrator.vibrate(activity.vibratePattern, -1);
                            }
                            break;
                    case 4357:/*结束通话*/
                            JztLog.infoWithTag("---->", "call release...");
                            // The release code is described before branching so the toasts can
                            // show it; a null description skips the toast.
                            String err = VoipService.describeCode(msg.arg1);
                            //代码为404时20秒后再处理
                            if(404==msg.arg1){
                            	// Schedules a one-shot task on a new Timer thread and does nothing
                            	// else, so in this case the call is neither hung up nor ended
                            	// here.
                            	new Timer().schedule(new RefreshTimerTask(this), 20000);
                            }else{
                            	HBInCallActivity.stopRinging(activity);
                            	if(activity.voipClient!=null){
                            		PhoneCallStateListener.getInstance().stopListening();
                            		activity.voipClient.hangUpInBackground();
                            	}
                            	
                            	// Code 518 also rebinds the client after the hang-up.
                            	if(518==msg.arg1&&activity.voipClient!=null){
                            		activity.voipClient.rebind();
                            	}
                            	
                            	// 402 takes the dialog path unless volumeOverride is set; with
                            	// volumeOverride set, every release code other than 404 ends the
                            	// call with no toast.
                            	if(402==msg.arg1&&!activity.volumeOverride){
                           		     //判断是否是通过插件进入
                                     if(MaxApplication.getInstance().getMainScreen()!=null&&MaxApplication.getInstance().getMainScreen().comeFrom!=null){
                                     	new ToastHelper(activity.context,err);
                                          HBInCallActivity.endCall(activity);
                                     }else if(!activity.isFinishing()){
                                     	new AlertDialog.Builder(activity.context).setTitle("提示").setMessage("亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？").setPositiveButton("确定", new InCallDialogFillListener(this)).setNegativeButton("取消", new InCallDialogCancelListener(this)).show();
                                     }
                            	}else{
                            		if(err!=null&&!activity.volumeOverride){
                                		new ToastHelper(activity.context,err);
                                	}
                                	HBInCallActivity.endCall(activity);
                            	}
                            	
                            }
                            break;
                    case 4358:/*取消呼叫*/
                            JztLog.infoWithTag("---->", "cancel_call...");
                            // Cancel stops the listener whether or not a client exists, unlike the
                            // no-answer branch, which stops it only when a client exists.
                            PhoneCallStateListener.getInstance().stopListening();
                            HBInCallActivity.stopRinging(activity);
                            if(activity.voipClient!=null){
                            	activity.voipClient.hangUpInBackground();
                            }
                            HBInCallActivity.endCall(activity);
                            break;
                    case 4360:
                    		JztLog.infoWithTag("----->", "start play remote ringback tone...");
                    		HBInCallActivity.stopRinging(activity);
                    		break;
                    case 4368:
                            JztLog.infoWithTag("---->", "login success");
                            // A successful login only stops the phone-state listener; the screen
                            // is left as it is.
                            PhoneCallStateListener.getInstance().stopListening();
                            break;
                    case 4369:
                            JztLog.infoWithTag("---->", "login failed...");
                            // A failed login shows a toast and ends the screen at once.
                            new ToastHelper(activity.context,"与呼叫服务器的链接已经断开，无法进行呼叫");
                            HBInCallActivity.endCall(activity);
                            break;
                }
                super.handleMessage(msg);
        }
}
