/*
 * On the "android.intent.action.SIG_STR" broadcast, it either records that an account exists or
 * starts a NoticeRequest thread, at most once every 15 minutes, and stops acting once "isSucceed"
 * is stored.
 */
package com.garneno.bakapp.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import jzt.max.config.AppConfig;
import jzt.max.request.NoticeRequest;

public class RegisterReceiver extends BroadcastReceiver { 
	Context context;
    @Override 
    public void onReceive(Context context, Intent intent) {    	 
    	String action = intent.getAction();  
        if("android.intent.action.SIG_STR".equals(action)) {   
        	this.context = context;
        	SharedPreferences pref = context.getSharedPreferences("register_info", Context.MODE_PRIVATE); 
        	if (pref.getBoolean("isSucceed", false)) 
        		return; 
        	long last_time = pref.getLong("last_record_time", 0);
        	// 15 * 60 * 1000 is 900000 ms. The default time of 0 means the first broadcast always
        	// passes this check.
        	if (System.currentTimeMillis() - last_time > 15 * 60 * 1000) { 
	        	SharedPreferences.Editor editor = pref.edit();
        		// A non-empty account name marks the registration done for good. Otherwise a
        		// background request runs, with replies going to registerHandler.
        		if(!"".equals(AppConfig.getAccountName())) {    		
        			editor.putBoolean("isSucceed", true);
        		} else{ 
        			//未注册用户上报消息 
        			Thread t = new Thread(new NoticeRequest(registerHandler));
            		t.start();
        		}
        		
        		// The time is recorded in both branches, which starts the next 15-minute wait.
        		editor.putLong("last_record_time", System.currentTimeMillis());
        		editor.commit();
        	}
        }
    }

	private Handler registerHandler = new NotificationHandler(this);
    
}
