/*
 * Handles message 1, whose obj is the raw payment result string. It dismisses the progress
 * indicator, then pulls out the resultStatus and memo fields and checks the signature through
 * PaymentResultVerifier. Finally it shows one alert: a signature failure text, the memo, or a text
 * looked up from resultStatus.
 */
package com.garneno.bakapp.fill;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.PaymentResultVerifier;
import com.garneno.bakapp.util.UiHelper;

/**
 * 处理结果
 */
final class AlipayResultHandler extends Handler {
	private HBAlipayApp app;

	AlipayResultHandler(HBAlipayApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				app.dismissProgress();// 取消提示框
				Log.d(HBAlipayApp.TAG, result);
				try {
					String memo = "";
					String resultStatus = "";
					// Extraction expects the layout resultStatus={...};memo={...};result=...; if
					// either closing marker is missing, substring throws and the catch below shows
					// the raw result string instead.
					int i = result.indexOf("resultStatus={");
					String prefix1 = result.substring(i
							+ "resultStatus={".length(), result.indexOf("};memo="));
					resultStatus = prefix1;
					i = result.indexOf("memo={");
					String prefix2 = result.substring(i + "memo={".length(),
							result.indexOf("};result="));
					memo = prefix2;
                    PaymentResultVerifier verifier = new PaymentResultVerifier(result);
					// 验签，如果结果为1，则表示验签失败
					int verifyResult = verifier.verifySignature();
					if (verifyResult == 1) {
						UiHelper.showAlert(app, "提示",
								app.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
						break;
					}
					// An empty memo falls back to the text that getStatusText returns for the
					// status code.
					memo = "".equals(memo) ? HBAlipayApp.getStatusText(resultStatus) : memo;
					UiHelper.showAlert(app, "提示", memo, R.drawable.infoicon);
				} catch (Exception e) {
					e.printStackTrace();
					UiHelper.showAlert(app, "提示",result, R.drawable.infoicon);
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
