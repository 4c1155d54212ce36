/*
 * Main-thread handler for OrderSmsActivity that receives two request replies. PAYITEMS_MSG carries
 * a PayItemsRequest whose labels and items fill the tab text list and the list view; ORDER_MSG
 * carries a BalanceRequest whose outcome opens the result screen or shows a toast. It writes the
 * activity fields that the click listeners read later, so ordering depends on the item load having
 * succeeded.
 */
package com.garneno.bakapp.sys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.garneno.bakapp.account.OpenningBussineeResult;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

import jzt.max.request.BalanceRequest;
import jzt.max.request.PayItemsRequest;

final class OrderSmsHandler extends Handler {
	static final int PAYITEMS_MSG = 4848;
	static final int ORDER_MSG = 4864;

	OrderSmsHandler(OrderSmsActivity activity) {
		super();
		this.activity = activity;
	}
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case PAYITEMS_MSG:    //支付项列表返回
			// Set first so SmsDismissListener2 stops finishing the activity when a dialog is
			// dismissed.
			activity.dataLoaded = true;
			LoadingDialog loadingDialog = activity.loadingDialog;
			if (loadingDialog != null && loadingDialog.isShowing()) {
				// If the dialog's window is already gone, dismiss throws BadTokenException; it is
				// only logged so handling continues.
				try {
					loadingDialog.dismiss();
				}
				catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Skip all UI work when the activity is already closing.
			if (activity.isFinishing()) {
				break;
			}
			PayItemsRequest req = (PayItemsRequest)msg.obj;
			if (req.isSuccess()) {
				activity.dataList = req.labels;//按钮的标签
				activity.itemList = req.payItems;//标签对应的单个项内容
				// A success reply missing either list is shown as an error message and returns
				// before the list views are touched.
				if (activity.itemList == null 
   						|| activity.dataList == null) {
					activity.resultDialog = 
							DialogUtil.showMessageDialog(activity, 
				          null, null, req.errorMessage, null, null, 
                               ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					activity.resultDialog.setOnDismissListener(new FinishActivityDismissListener(this));
					return;
				}
				activity.textList.setItems(activity.dataList);
				activity.textList.refresh();
				activity.adapter = new TabViewAdapter(activity, activity.itemList);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(activity.itemClickListener);
			}
			else {
				activity.resultDialog = 
						DialogUtil.showMessageDialog(activity, 
					          null, null, req.errorMessage, null, null, 
                                  ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				activity.resultDialog.setOnDismissListener(new FinishOnDismissListener(this));
			}
			break;	
		case ORDER_MSG:  //订购结果
			BalanceRequest request = (BalanceRequest)msg.obj;
			int errorCode = request.errorCode;
			// Only codes 0 and -11 open the result screen; every other code, including other
			// negatives, becomes a toast with the error message.
			if (errorCode == 0 || errorCode == -11) {//errorCode为0或-11时显示结果页
				String subDetail = request.getSubDetail();//详情
				String balance = request.getBalance();
				String title = request.getTitle();
				String errorMessage = request.errorMessage;
				int level = request.getResultCode();
				// Keys are spelled as they stand, such as BANLANCE and RSCODE; any reader of this
				// bundle must use the same strings.
				Bundle bundle = new Bundle();
				bundle.putString("TITLE", title);
				bundle.putString("BANLANCE", balance);
				bundle.putString("DETAIL", subDetail);
				bundle.putString("DES", errorMessage);
				bundle.putInt("RSCODE", level);
				ActivityLauncher.launch(activity, OpenningBussineeResult.class, bundle);
			}
			else {
				Toast.makeText(activity, 
					       request.errorMessage, Toast.LENGTH_LONG).show();
			}
			break;
		}
		}
	final OrderSmsActivity activity;
}
