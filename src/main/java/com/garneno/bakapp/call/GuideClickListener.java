/*
 * Click listener that dismisses the call-back screen's assist guide. A click on the guide or on
 * its background, while either is shown, hides both and clears the alpha background's drawable.
 */
package com.garneno.bakapp.call;

import android.view.View;

import com.garneno.bakapp.R;

final class GuideClickListener implements View.OnClickListener{

	GuideClickListener(HBCallBackView callBackView){
		this.callBackView = callBackView;
	}
	private HBCallBackView callBackView;
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.assistguide:
		case R.id.assist_guidebg:
			if(callBackView.assistGuide.isShown()||callBackView.guideBackground.isShown()){
				callBackView.assistGuide.setVisibility(View.GONE);
				callBackView.guideBackground.setVisibility(View.GONE);
				callBackView.alphaBackground.setBackgroundResource(0);
			}
			break;
		default:
			break;
		}
	}
}
