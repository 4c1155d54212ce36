/*
 * Dispatches the reserve screen's taps by view id. On pay, a mobile of "0" shows a VIP prompt
 * whose dismissal goes to the fill list screen. Otherwise a BalanceRequest2 starts with the
 * current auto pay state and selected value, and ReserveHandler handles its reply as 4592. The
 * auto pay row flips autoPayOn and autoPayState together, then redraws the icon.
 */
package com.garneno.bakapp.myapp;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.config.AppConfig;
import jzt.max.request.BalanceRequest2;

final class ReserveClickListener implements View.OnClickListener {
  /**
   * Package-visible so ChargeSelfDismissListener can reach the activity.
   */
  final OperationReserveActivity activity;

  ReserveClickListener(OperationReserveActivity activity) {
       this.activity = activity;
}

  @Override
  public final void onClick(View v){
    switch (v.getId()) {
    case R.id.btn_pay:
     if (AppConfig.getMobile().equals("0")){
    	 
    	 this.activity.vipDialog = DialogUtil.showMessageDialog(this.activity, null, null, "VIP专属功能，升级即可开启", null, "确定",-1, -2);
    	 this.activity.vipDialog.setOnDismissListener(new ChargeSelfDismissListener(this));
     }else{
    	new Thread(new BalanceRequest2(this.activity.messageHandler ,this.activity.autoPayState,this.activity.selectedValue)).start();
     }
      break;
    case R.id.title_bar_left_layout :
	    this.activity.finish();
	    break;	  
    case R.id.autopay_layout :
        this.activity.autoPayOn = (!this.activity.autoPayOn);
        // autoPayState mirrors the boolean as 1/0, e.g. true/1 becomes false/0, and is the value
        // sent with the pay request.
        if(this.activity.autoPayState == 1){
        	this.activity.autoPayState=0;
        }else{
        	this.activity.autoPayState=1;
        }
        this.activity.refreshAutoPayIcon();
        break;
    default:
        break;
    }
  }
}
