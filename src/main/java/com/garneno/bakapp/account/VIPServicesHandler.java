/*
 * Applies VIP-service replies to the VIPServices screen on the handler's thread, reading and
 * writing its flags, texts and images. A 5360 status reply fills the family and show-number texts
 * and sets both switches from the server. The 5328 and 5344 replies, answering toggles sent by
 * VIPServicesClickListener, invert the matching switch, its image and its numeric state on
 * errorCode 0, or toast the error. super.handleMessage runs before the switch, and unknown
 * what-codes leave the screen untouched.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.ItemCodeRequest;
import jzt.max.request.PageCodeRequest;
import jzt.max.request.RelationStatusRequest;

@SuppressWarnings("deprecation")
final class VIPServicesHandler extends Handler {

	private VIPServices services;

	VIPServicesHandler(VIPServices services) {
		this.services = services;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5360:
			RelationStatusRequest relationStatusRequest = (RelationStatusRequest) msg.obj;
			boolean isSuccess = relationStatusRequest.errorCode == 0;
			// The loading dialog is dismissed whether or not the status call succeeded, catching a
			// BadTokenException.
			if (services.loadingDialog != null && services.loadingDialog.isShowing()) {
				try {
					services.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			if (isSuccess) {
				services.showNumOpen = relationStatusRequest.getShowNumOpen();
				services.showNumEndTime = relationStatusRequest.getShowNumEndTime();
				services.foreignOpen = relationStatusRequest.getForeignOpen();
				services.relationMinutes = relationStatusRequest.getRelationMinutes();
				services.relationEndTime = relationStatusRequest.getRelationEndTime();
				// The family text needs both a non-empty relationEndTime and a non-null
				// relationMinutes; minutes "30" with any end time gives 剩余30分钟.
				if (services.relationEndTime == null || "".equals(services.relationEndTime)
						|| services.relationMinutes == null) {
					services.familyMealText.setText(services.notOpenText);
				} else {
					services.familyMealText.setText("剩余" + services.relationMinutes + "分钟");
				}
				// The expiry text comes from showNumEndTime with "到期" appended. A null or
				// empty value means not open.
				if (services.showNumEndTime == null
						|| "".equals(services.showNumEndTime)) {
					services.showNumMealText.setText(services.notOpenText);
				} else {
					services.showNumMealText.setText(services.showNumEndTime + "到期");
				}
				// Server "0" means open here: foreignOpen "0" makes internationalOn true, while
				// "1", empty or null make it false.
				services.internationalOn = !"".equals(services.foreignOpen) && "0".equals(services.foreignOpen);
				if (services.internationalOn) {
					services.internationalSwitchImage.setBackgroundResource(R.drawable.fastcall_open);
				} else {
					services.internationalSwitchImage.setBackgroundResource(R.drawable.fastcall_close);
				}
				// 1 未开通 0已开通
				if (services.showNumOpen != null && services.showNumOpen.equals("0")) {
					services.numberSwitchOn = true;
					services.showNoSwitchImage
							.setBackgroundResource(services.numberSwitchOn ? R.drawable.fastcall_open
									: R.drawable.fastcall_close);
				} else {
					// numberSwitchOn is false for null, empty or any value other than "0", and in
					// each branch the image is chosen from the flag just set.
					services.numberSwitchOn = false;
					services.showNoSwitchImage
							.setBackgroundResource(services.numberSwitchOn ? R.drawable.fastcall_open
									: R.drawable.fastcall_close);
				}
			} else {
				new ToastHelper(services, relationStatusRequest.errorMessage);
			}
			break;

		case 5328:
			PageCodeRequest pageCodeRequest = (PageCodeRequest) msg.obj;
			boolean ispageCode = pageCodeRequest.errorCode == 0;
			if (ispageCode) {
				// The switch is inverted rather than set from the reply, so it depends on
				// numberSwitchOn still holding the value that was sent; numberSwitchState then
				// mirrors the new value as 1 or 0.
				services.numberSwitchOn = !services.numberSwitchOn;
				services.showNoSwitchImage.setBackgroundResource(services.numberSwitchOn ? R.drawable.fastcall_open
						: R.drawable.fastcall_close);
				if (services.numberSwitchOn) {
					services.numberSwitchState = 1;
				} else {
					services.numberSwitchState = 0;

				}
				services.requesting = false;
			} else {
				new ToastHelper(services, pageCodeRequest.errorMessage);
			}
			break;
		case 5344:
			ItemCodeRequest itemCodeRequest = (ItemCodeRequest) msg.obj;
			boolean isItemCode = itemCodeRequest.errorCode == 0;
			if (isItemCode) {
				services.internationalOn = !services.internationalOn;
				services.internationalSwitchImage
						.setBackgroundResource(services.internationalOn ? R.drawable.fastcall_open
								: R.drawable.fastcall_close);

				if (services.internationalOn) {
					services.internationalState = 1;
				} else {
					services.internationalState = 0;

				}
				// requesting is cleared in both branches, so the international row accepts taps
				// again after either outcome.
				services.requesting = false;
			} else {
				services.requesting = false;
				new ToastHelper(services, itemCodeRequest.errorMessage);
			}
			break;

		}
	}
}
