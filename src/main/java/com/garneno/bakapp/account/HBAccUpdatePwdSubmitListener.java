/*
 * Validates the two new-password fields when the right title button is clicked. It then shows a
 * loading dialog kept in app.keyHelper and sends a StatusRequest for the new password on a
 * background thread; HBAccUpdatePwdHandler's 4688 case dismisses that dialog.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.StatusRequest;

final class HBAccUpdatePwdSubmitListener implements View.OnClickListener {

	private HBAccUpdatePwdApp app;

	HBAccUpdatePwdSubmitListener(HBAccUpdatePwdApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_txt:
			// 提交
			if (app.newPwdEdit.getText().toString().equals("")) {

				new ToastHelper(app.self, "输入的新密码为空，请重新输入。");

			} else if (!app.newPwdEdit.getText().toString()
					.equals(app.renewPwdEdit.getText().toString())) {

				// The fields are compared as exact strings, so a trailing space in only one of
				// them makes them differ and only this toast appears.
				new ToastHelper(app.self, "您输入的修改密码不一致，请核对后再修改。");

			} else {
				app.keyHelper = DialogUtil.showLoadingDialog(app, false,
						app.getResources()
								.getString(R.string.progress_dialog_message),
						true, true);
				StatusRequest statusRequest = new StatusRequest(app.handler,
						app.newPwdEdit.getText().toString());
				new Thread(statusRequest).start();
			}
			break;
		}
	}
}
