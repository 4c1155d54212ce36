/*
 * Handler that draws the in-call progress bar from two messages. Message 104 sets the bar width to
 * arg1 pixels, but only while the call has not ended. Message 105 makes the bar full width and
 * switches the peer and middle images to their final drawables. All layout changes happen on this
 * handler's thread rather than on the thread that posts the messages.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.garneno.bakapp.R;

final class ProgressUpdateHandler extends Handler {
	
	ProgressUpdateHandler(HBInCallActivity activity){
		this.activity = activity;
	}

	private HBInCallActivity activity;
	
    @Override
    public final void handleMessage(Message msg) {
            switch (msg.what) {
               case 104:
                   if(!activity.callEnded)
                   {
                       
                       RelativeLayout.LayoutParams layp =(RelativeLayout.LayoutParams) HBInCallActivity.callInfo.progressImg.getLayoutParams();  
                       layp.width = msg.arg1;
                       // Widths up to 81 keep a 6-pixel left margin and wider ones have none; for
                       // example, width 80 gets margin 6 and width 90 gets 0.
                       if(msg.arg1 <= 81)
                       {
                          layp.leftMargin = 6;
                       }
                       else
                       {
                          layp.leftMargin = 0;
                       }
                       HBInCallActivity.callInfo.progressImg.setLayoutParams(layp);
                       // The middle icon turns selected once the width reaches half the measured
                       // width minus 22; for example, measuredWidth 400 switches at width 178.
                       if(msg.arg1>=HBInCallActivity.callInfo.measuredWidth/2-22)
                       {
                          HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone_sel);
                       }
                       else
                       {
                          HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone);
                       }
                   }
                   break;
               case 105:
                   HBInCallActivity.callInfo.peerImg.setBackgroundResource(R.drawable.hostcall_headimg);
                   HBInCallActivity.callInfo.progressMiddleImg.setBackgroundResource(R.drawable.call_middle_phone_sel);
                   RelativeLayout.LayoutParams layp =(RelativeLayout.LayoutParams) HBInCallActivity.callInfo.progressImg.getLayoutParams();  
                   layp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                   HBInCallActivity.callInfo.progressImg.setLayoutParams(layp);
                   break;
            }
            super.handleMessage(msg);
    }
}
