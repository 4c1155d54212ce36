/*
 * Timer task that loops while the call has not ended, volumeOverride is off and talking has not
 * started. Every 80 ms it posts message 104 with a width that grows by 10 and wraps to 0 at
 * callInfo.measuredWidth, so the bar keeps cycling. If the loop stops because of volumeOverride
 * before the call ends, it posts 105 once.
 */
package com.garneno.bakapp.call;

import android.os.Message;

import java.util.TimerTask;

final class RingProgressTask extends TimerTask{
	
	RingProgressTask(HBInCallActivity activity){
		this.activity = activity;
	}

	private HBInCallActivity activity;
	
	@Override
	public final void run(){
		int width = 10;
	       
	       while(width<=HBInCallActivity.callInfo.measuredWidth&&!activity.callEnded&&!activity.volumeOverride&&!activity.talking)
	       {
	           try {
	              Thread.sleep(80);
	           } catch (Exception e) {
	              e.printStackTrace();
	           }
	           Message msg = new Message();
	           msg.what = 104;
	           msg.arg1 = width;
	           activity.updateHandler.sendMessage(msg);
	           width = width +10;
	           if(width>=HBInCallActivity.callInfo.measuredWidth)
	           {
	              width=0;
	           }
	       }
	       if(activity.volumeOverride&&!activity.callEnded){
	       Message msg = new Message();
	       msg.what = 105;
	       activity.updateHandler.sendMessage(msg);
	       }
	}
}
