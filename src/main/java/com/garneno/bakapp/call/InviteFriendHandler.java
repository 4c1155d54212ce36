/*
 * Handles message 4640, which carries a ShareInfoRequest. It marks the response as received and
 * closes the progress dialog. It then either fills the invite list from the result or builds an
 * error dialog with the result's message.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.ShareInfoRequest;

final class InviteFriendHandler extends Handler{
	final InviteFriendApp app;
	
	InviteFriendHandler(InviteFriendApp app){
		this.app = app;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if(msg.what == 4640){
			ShareInfoRequest shareInfo = (ShareInfoRequest)msg.obj;
			// Set before the progress dialog is dismissed, so an InviteFriendDismissListener that
			// runs afterwards leaves the screen open.
			app.dismissed = true;
			
			if(app.progressDialog != null && app.progressDialog.isShowing()){
				// dismiss can throw BadTokenException; the exception is logged and ignored.
				try{
					app.progressDialog.dismiss();
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			if(shareInfo.isSuccess()){
				
				app.shareUrl = shareInfo.label;
				app.shareText = shareInfo.shareInfo;
				
				if(app.shareUrl != null){
					// The label holds entries separated by semicolons; "a;b" gives two list items.
					String[] urls = app.shareUrl.split(";");
					app.inviteList.setItems(urls);
					app.inviteList.refresh();
					app.inviteList.setTextColor(app.getResources().getColor(R.color.white));
					app.inviteList.refresh();								
				}
			}else{
				app.dialog = DialogUtil.createDialog(app, null, null, shareInfo.errorMessage, null, null, -1, WindowManager.LayoutParams.WRAP_CONTENT);
				// When the error dialog is dismissed, it runs FinishOnDismissListener.
				app.dialog.setOnDismissListener(new FinishOnDismissListener(this));
			}
		}
	}
	
}
