/*
 * Dispatches clicks on the in-call screen's controls by view id: speaker toggle, mute toggle,
 * going to the main screen while the call continues, answering and declining. Each branch updates
 * a button drawable and label colour where needed, then calls into HBInCallActivity or its
 * voipClient. Both voipClient branches skip the client when it is null.
 */
package com.garneno.bakapp.call;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.HBMainScreen;
import com.garneno.bakapp.tools.ActivityLauncher;

final class InCallControlClickListener implements View.OnClickListener{
	
	InCallControlClickListener(HBInCallActivity activity){
		this.activity = activity;
	}

	private HBInCallActivity activity;
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.handFree_layout:
			// keepAudioMode is flipped first, so the branch sees the new state: true highlights
			// the button and turns the speaker on, false resets the button and restores audio.
			activity.keepAudioMode = !activity.keepAudioMode;
			if(activity.keepAudioMode){
				activity.findViewById(R.id.handFree_btn).setBackgroundResource(R.drawable.call_louder_sel);
				TextView handFree_tv = (TextView) activity.findViewById(R.id.handFree_tv);
				handFree_tv.setTextColor(Color.parseColor("#F2C666"));
				HBInCallActivity.enableSpeakerphone(activity);
			}else{
				activity.findViewById(R.id.handFree_btn).setBackgroundResource(R.drawable.call_louder);
				TextView handFree_tv = (TextView) activity.findViewById(R.id.handFree_tv);
				handFree_tv.setTextColor(Color.parseColor("#999999"));
				activity.restoreAudio();
			}
			break;
		case R.id.mute_layout:
			// The icon is chosen from the mute state before toggling; for example, an unmuted mic
			// gets the selected icon and is then muted.
			if(!activity.audioManager.isMicrophoneMute()){
				activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence_sel);
				TextView mute_tv = (TextView) activity.findViewById(R.id.mute_tv);
				mute_tv.setTextColor(Color.parseColor("#F2C666"));
			}else{
				activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence);
				TextView mute_tv = (TextView) activity.findViewById(R.id.mute_tv);
				mute_tv.setTextColor(Color.parseColor("#999999"));
			}
			activity.audioManager.setMicrophoneMute(!activity.audioManager.isMicrophoneMute());
			break;
		case R.id.contact_layout:
			Bundle bundle = new Bundle();
			bundle.putString("COME_FROM", "WIDGET_CALL");
			bundle.putString("FROM", "calling");
			ActivityLauncher.startActivity(activity.context, HBMainScreen.class,bundle);
			// After the main screen is launched, the call UI is only hidden, not ended.
			HBInCallActivity.hideCallUi(activity);
			
			break;
		case R.id.resiverCallButton:
			HBInCallActivity.stopRinging(activity);
			if(activity.voipClient!=null){
			activity.voipClient.reregister();
			}
			activity.vibrator.vibrate(activity.vibratePattern, -1);
			break;
		case R.id.declineCallButton:
			// Declining stops the phone-state listener and ringing before hanging up, then ends
			// the call screen.
			PhoneCallStateListener.getInstance().stopListening();
			HBInCallActivity.stopRinging(activity);
			if(activity.voipClient!=null){
			activity.voipClient.hangUpInBackground();
			}
			HBInCallActivity.endCall(activity);
			break;
		default:
			break;
		}
	}
}
