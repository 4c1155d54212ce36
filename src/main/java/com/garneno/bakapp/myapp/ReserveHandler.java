/*
 * Applies the reserve screen's background replies on the UI thread. Case 4576 is the option list:
 * it marks the data loaded and dismisses the loading dialog. On success it shows the sections,
 * fills the info list and builds option rows; on failure it shows an error dialog that posts 102.
 * Case 4592 is the pay reply, where success or status -11 opens the result screen and anything
 * else shows a toast. Case 102 closes the error dialog and the activity.
 */
package com.garneno.bakapp.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.toast.ToastHelper;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;

import java.util.ArrayList;

import jzt.max.request.BalanceRequest2;
import jzt.max.request.OptionListRequest;

final class ReserveHandler extends Handler {
  private OperationReserveActivity activity;

  ReserveHandler(OperationReserveActivity activity) {
     this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 4576:
    	boolean success = false;
    	// Set before the dismiss so ReserveDismissListener, when it runs, sees the data has
    	// arrived and does not finish the activity.
    	this.activity.dataLoaded = true;
    	if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
    		try{
    			this.activity.loadingDialog.dismiss();
    		}catch (WindowManager.BadTokenException e) {
    			e.printStackTrace();
    		}
    	OptionListRequest listRequest = (OptionListRequest) msg.obj;
    	if (listRequest.errorCode == 0)
    		success = true;
    	if (success) {
    		this.activity.autoPayLayout.setVisibility(View.VISIBLE);
    		this.activity.mealLayout.setVisibility(View.VISIBLE);
    		this.activity.payButton.setVisibility(View.VISIBLE);
    		TextView textView = (TextView) this.activity.findViewById(R.id.tv_tips);
    		textView.setVisibility(View.VISIBLE);
    		// modes and values come from static fields, and valueKeys from this request's itemTexts.
    		// The three are indexed in parallel by selectItem and PayModeClickListener.
    		this.activity.modes = OptionListRequest.itemSelected;
    		this.activity.values = OptionListRequest.itemValues;
    		this.activity.labelTexts = listRequest.labels;
    		ArrayList labels = this.activity.labelTexts ;
    		if (labels != null){
    			this.activity.labelCount = labels.size();
    			this.activity.labels = new String[this.activity.labelCount];
	    		// Labels are copied into a String array because setItems takes an array.
	    		for(int i= 0 ; i< this.activity.labelTexts.size();i++){
	    			this.activity.labels[i] = (String)this.activity.labelTexts.get(i);
	    		}
	    		this.activity.infoList.setSmallTextSize();
	    		this.activity.infoList.setTextColor(this.activity.getResources().getColor(R.color.white));
	    		this.activity.infoList.setItems(activity.labels);
	    		this.activity.infoList.setTextColor(this.activity.getResources().getColor(R.color.text_normal_color));
	    		this.activity.infoList.refresh();
    		}
    		// If itemTexts is null, no option rows are built and selectedValue stays empty.
    		this.activity.valueKeys = listRequest.itemTexts;
    		ArrayList items = this.activity.valueKeys  ;
    		
    		if(items != null){
    			this.activity.addPayModeRows(items, this.activity.mealLayout);
    		}
    	}
    	else {
    		this.activity.errorDialog = DialogUtil.showMessageDialog(this.activity, this.activity.messageHandler, null, listRequest
          .message, null, null, 102, -1);
    	}
    	break;
    case 4592 :
    	BalanceRequest2 balanceRequest2 = (BalanceRequest2) msg.obj;
    	// The status is read before the error code check because status -11 also leads to the
    	// result screen.
    	int rscode = balanceRequest2.getStatus();
    	boolean reserve = false;
    	if(balanceRequest2.errorCode == 0){
    		reserve = true;
    	}
    	if (reserve || rscode == -11){
    		String title = balanceRequest2.getSubdetail();
    		String body = balanceRequest2.getBalance();
    		String footer = balanceRequest2.getTitle();
    		String hint = balanceRequest2.message;
    		int code = balanceRequest2.getResultCode();
    		// Keys map crosswise to the reply: title goes under TITLE, balance under BANLANCE,
    		// subdetail under DETAIL, message under DES and result code under RSCODE.
    		Bundle settingData = new Bundle();
    		settingData.putString("TITLE", footer);
    		settingData.putString("BANLANCE", body);
    		settingData.putString("DETAIL", title);
    		settingData.putString("DES", hint);
    		settingData.putInt("RSCODE", code);	
    		ActivityLauncher.launch(this.activity,OpenningBussineeResult.class ,settingData);
    	}else{
    		new ToastHelper(this.activity, balanceRequest2.message);
    	}
    	break;
    // confirm button of the error dialog
    case 102:
      // errorDialog is set by the failure path of 4576 before 102 can arrive, since that dialog is
      // what posts 102 here.
      this.activity.errorDialog.dismiss();
      this.activity.finish();
      break;
     default:
      break;
    }
  }
    }
