/*
 * Dispatches VIP-services clicks behind two checks: nothing happens unless checkLogin reports a
 * login and checkNetwork returns false. The two switch rows send a PageCodeRequest or an
 * ItemCodeRequest on a background thread, carrying the account name, the session key and the
 * switch's current state. VIPServicesHandler flips the switch only once that reply reports
 * success. The other rows open their activities through ActivityLauncher.
 */
package com.garneno.bakapp.account;

import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.myapp.OperationReserveActivity;
import com.garneno.bakapp.sys.OrderKinshipActivity;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;
import jzt.max.request.ItemCodeRequest;
import jzt.max.request.PageCodeRequest;

final class VIPServicesClickListener implements View.OnClickListener {

	private VIPServices services;

	VIPServicesClickListener(VIPServices services) {
		this.services = services;
	}

	@Override
	public final void onClick(View v) {
		boolean loginStatus = MaxApplication.getInstance().checkLogin(services);
		if (loginStatus) {// 登录了
		} else {
			return;
		}
		boolean isNetworkError = NetworkCheckHelper
				.getInstance(services).checkNetwork();
		if (isNetworkError) {
			return;
		}
		switch (v.getId()) {
		case R.id.updatepn_layout:
			ActivityLauncher.start(services, BindPhoneNumber.class, null);
			break;
		case R.id.numberswitch_layout:// 号码隐藏功能
			// The state sent is the current one, 1 when on and 0 when off, not the wanted one.
			// This row neither checks nor sets requesting, so each tap sends its own request.
			if (services.numberSwitchOn) {
				services.numberSwitchState = 1;
			} else {
				services.numberSwitchState = 0;
			}
			PageCodeRequest pageCodeRequest = new PageCodeRequest(
					services.handler, AppConfig.getAccountName(),
					AppConfig.getSessionKey(), services.numberSwitchState);
			Thread thread = new Thread(pageCodeRequest);
			thread.start();
			break;
		case R.id.internationalcall_layout:// 国际短号开关
			// requesting blocks a second international toggle until the handler answers it.
			if (services.requesting) {
				return;
			}
			// requesting is set before the thread starts, and VIPServicesHandler's 5344 case
			// clears it on both success and failure.
			services.requesting = true;
			if (services.internationalOn) {
				services.internationalState = 1;
			} else {
				services.internationalState = 0;

			}
			ItemCodeRequest itemCodeRequest = new ItemCodeRequest(
					services.handler, AppConfig.getAccountName(),
					AppConfig.getSessionKey(), services.internationalState);
			Thread threadstart = new Thread(itemCodeRequest);
			threadstart.start();
			break;
		case R.id.family_layout:
			ActivityLauncher.start(services, OrderKinshipActivity.class, null);
			/** 国际亲情网 **/
			break;
		case R.id.shownumber_layout:// 显号套餐
			ActivityLauncher.start(services, OperationReserveActivity.class, null);
			break;
		case R.id.vip_layout:// 通话VIP

			ActivityLauncher.start(services, HBUseApp.class, null);
			break;
		case R.id.i_payment_layout:
			ActivityLauncher.start(services, InternationalCallPayment.class, null);
			break;
		}
	}
}
