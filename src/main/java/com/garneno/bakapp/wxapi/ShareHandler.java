/*
 * Receives the share-info result on the thread that built it, the activity's UI thread, and
 * applies it to the activity. On success it stores the tags and share text and fills the tag list.
 * On failure it builds an error dialog whose dismissal finishes the activity.
 */
package com.garneno.bakapp.wxapi;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.request.ShareInfoRequest;

final class ShareHandler extends Handler {
	final WXEntryActivity activity;

	ShareHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

			if (msg.what == 4624) {
				ShareInfoRequest request = (ShareInfoRequest) msg.obj;

				// Set before dismissing, so FinishOnDismissListener leaves the activity open.
				activity.responded = true;
				LoadingDialog loadingDialog=activity.loadingDialog;
				if (loadingDialog!=null&&loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				if(request.isSuccess()){
					activity.tags = request.label;
					activity.shareText = request.shareInfo;

					if (activity.tags != null) {
						// Tags are semicolon-separated, e.g. "a;b" gives two rows.
						String[] tagArray = activity.tags.split(";");
						activity.textListView.setItems(tagArray);
						activity.textListView.setSmallTextSize();
						activity.textListView.setTextColor(activity.getResources().getColor(R.color.white));
						activity.textListView.refresh();
					}
				}else{
					activity.errorDialog = DialogUtil.createDialog(activity, null, null, request.errorMessage, null, null, -1, -2);
					activity.errorDialog.setOnDismissListener(new HandlerDismissListener(this));

				}
			}
	}
}
