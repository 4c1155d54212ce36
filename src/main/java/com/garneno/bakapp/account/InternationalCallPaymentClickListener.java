/*
 * Closes the InternationalCallPayment activity on any click; the clicked view is never read.
 */
package com.garneno.bakapp.account;

import android.view.View;

final class InternationalCallPaymentClickListener implements View.OnClickListener {

	private InternationalCallPayment payment;

	InternationalCallPaymentClickListener(InternationalCallPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void onClick(View v) {
		// 返回
		payment.finish();
	}
}
