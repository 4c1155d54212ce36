/*
 * Applies a rate-list reply; every message is cast to RateListRequest without checking msg.what.
 * On errorCode 0 the reply's countries, rates, sqRates and labels are assigned to
 * InternationalCallPayment's static fields and its title to this instance, before showRates is
 * called. Otherwise the error message is toasted.
 */
package com.garneno.bakapp.account;

import android.os.Handler;
import android.os.Message;

import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.request.RateListRequest;

final class InternationalCallPaymentHandler extends Handler {

	private InternationalCallPayment payment;

	InternationalCallPaymentHandler(InternationalCallPayment payment) {
		this.payment = payment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RateListRequest request = (RateListRequest) msg.obj;
		boolean isSuccess = request.errorCode == 0;
		if (isSuccess) {
			InternationalCallPayment.countryNames = request.countries;
			InternationalCallPayment.ratesList = request.rates;
			InternationalCallPayment.sqRatesList = request.sqRates;
			InternationalCallPayment.rateSummaries = request.labels;
			payment.title = request.getTitle();
			InternationalCallPayment.showRates(payment);
		} else {
			new ToastHelper(payment, request.errorMessage);
		}

	}
}
