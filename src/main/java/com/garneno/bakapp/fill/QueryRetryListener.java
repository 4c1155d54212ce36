/*
 * Retry button of the failed-query dialog. It shows a fresh progress dialog and stores it on the
 * screen so AlipayQueryHandler can dismiss it. It then reruns the RechargeOrderRequest with the
 * current account and the amount saved by the earlier click.
 */
package com.garneno.bakapp.fill;

import android.content.DialogInterface;

import com.garneno.bakapp.util.DialogUtil;

import jzt.max.request.RechargeOrderRequest;

final class QueryRetryListener implements DialogInterface.OnClickListener {
	private AlipayQueryHandler parent;

	QueryRetryListener(AlipayQueryHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		parent.app.progressDialog = DialogUtil.showProgress(parent.app,
				false, "正在获取数据...",
				true, true);
		RechargeOrderRequest alipayRequest = new RechargeOrderRequest(
				parent.app.requestHandler, HBAlipayApp.getAccount(parent.app, parent.app.accountInput), parent.app.chargeAmount,parent.app.accountInput);
		new Thread(alipayRequest).start();

	}

}
