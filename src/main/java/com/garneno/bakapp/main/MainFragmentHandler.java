/*
 * Main-thread dispatcher for MainFragment that reads and writes the fragment's package-private
 * fields directly. Message 17 carries a clicked MenuEntry with its position and opens a built-in
 * activity, a web page or a plugin. Messages 19 and 20 come from dialog buttons: both dismiss the
 * progress dialog, and 20 also starts a plugin download. Message 21 rebuilds the charge grid, 4992
 * merges a MenuRequest reply into the items, and 5504 handles a SignInfoRequest reply.
 */
package com.garneno.bakapp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.game.app.model.MenuEntry;
import com.garneno.bakapp.sys.DirectDialingActivity;
import com.garneno.bakapp.sys.HBEveryDaySignActivity;
import com.garneno.bakapp.sys.HBInnerWebView;
import com.garneno.bakapp.sys.UpdateDownloader;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.NetworkCheckHelper;
import com.garneno.bakapp.util.DialogUtil;

import jzt.max.MaxApplication;
import jzt.max.request.MenuRequest;
import jzt.max.request.SignInfoRequest;

final class MainFragmentHandler extends Handler {

	private MainFragment fragment;

	MainFragmentHandler(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			DialogUtil.showConfirmDialog(fragment.activity, null, null,
					"VIP专属功能，升级即可开启", null, null, -1, -2);
			break;
		case 17:
			if (MaxApplication.getInstance().checkLogin(
					(Context) fragment.activity)
					&& !NetworkCheckHelper.getInstance(fragment.activity)
							.checkNetwork()) {
				// Holds the entry's label, not necessarily a number: the plugin URL for enabled
				// entries, otherwise the built-in detail text.
				String phoneNumber;
				MenuEntry listItem = (MenuEntry) msg.obj;
				if (listItem != null) {
					if (listItem.getEnabled()) {
						phoneNumber = listItem.getPlugin().getUrl();
					} else {
						phoneNumber = listItem.getBuiltInItem().getDetail();
					}

					// Only positions 0-7 are built-in activities; the label selects direct dial,
					// multi-call (launched with ISMULTCALL set to true) or the class named by
					// listItem.name.
					if (msg.arg1 < 8) {
						if (phoneNumber.equals(MainFragment.directDialLabel)) {
							Class clazz = DirectDialingActivity.class;
							ActivityLauncher.launch(fragment.activity, clazz,
									null);
						} else {
							try {
								if (!phoneNumber
										.equals(MainFragment.multiCallLabel)) {
									// An unknown class name only logs the ClassNotFoundException;
									// no activity starts.
									Class clazz = Class.forName(listItem.name);
									ActivityLauncher.launch(fragment.activity,
											clazz, null);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("ISMULTCALL", true);
									Class clazz = Class.forName(listItem.name);
									ActivityLauncher.launch(fragment.activity,
											clazz, bundle);
								}
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
					// Runs after the launch above for every position: a built-in entry with a
					// title also opens HBInnerWebView, with the detail as the title and the item's
					// URL.
					if (!listItem.getEnabled()) {
						if (listItem.getBuiltInItem().getTitle() != null) {
							String host = listItem.getBuiltInItem().getUrl();
							Intent intent = new Intent(fragment.activity,
									HBInnerWebView.class);

							intent.putExtra("title", listItem.getBuiltInItem()
									.getDetail());
							intent.putExtra("url", host);

							fragment.startActivity(intent);
						}
					} else {
						String status = listItem.getPlugin().getStatus();
						// Status "2" saves the category for a later download in case 20, then
						// launches the plugin; the break leaves the switch at once.
						if ("2".equals(status)) {
							fragment.pendingTitle = listItem.getPlugin()
									.getCategory();
							fragment.launchPlugin(listItem.getPlugin());
							break;
						}
						// Status "1" stores a loading dialog in progressDialog, so cases 19, 20
						// and 5504 can dismiss it later.
						if ("1".equals(status)) {
							fragment.progressDialog = DialogUtil
									.showProgressDialog(fragment.activity,
											false, "正在加载...", true, true);
						}
					}
				}
			}
			break;
		case 19:
			// dismiss can throw BadTokenException when the window is already gone; the exception
			// is caught so handling continues.
			if (fragment.progressDialog != null
					&& fragment.progressDialog.isShowing()) {
				try {
					fragment.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;
		case 20: {
			if (fragment.progressDialog != null
					&& fragment.progressDialog.isShowing()) {
				try {
					fragment.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Creates a new UpdateDownloader for each confirmation and downloads the title saved
			// when the plugin was launched.
			fragment.downloader = new UpdateDownloader(fragment.activity);
			fragment.downloader.startDownload(fragment.pendingTitle);
			break;
		}
		case 21: {
			if (fragment.layoutReady && fragment.dataReady) {
				// Removes the previous grid first, so each rebuild leaves exactly one page holding
				// the current serviceItems.
				fragment.flipper.removeAllViews();
				fragment.addServiceGrid(fragment.serviceItems,
						fragment.flipper);
			}
			break;
		}
		case 23:
			ActivityLauncher.launch(fragment.activity,
					DirectDialingActivity.class, null);
			break;
		case 4992: {
			MenuRequest request = (MenuRequest) msg.obj;
			// Data changes only for a successful reply that has a menu list; on any other reply
			// the previous items stay in place.
			boolean requestSuccess = request.errorCode == 0;

			if ((requestSuccess) && request.getMenuItems() != null) {
				// Rebuilding first resets serviceItems to the eight built-ins, so the server items
				// appear once instead of being stacked on earlier replies.
				fragment.buildItems();
				fragment.remoteItems = request
						.getMenuItems();
				fragment.serviceItems.addAll(fragment.remoteItems);
				fragment.dexManager
						.addPlugins(request.getPlugins());
				fragment.dataReady = true;
				fragment.sendChargeMenuRefresh();
			}
			break;
		}
		case 5504: {
			if (fragment.progressDialog != null
					&& fragment.progressDialog.isShowing()) {
				try {
					fragment.progressDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// On success the sign info is stored on the application before the sign activity
			// starts; on any failure a network toast is shown instead.
			SignInfoRequest request = (SignInfoRequest) msg.obj;
			if (request.isSuccess()) {
				MaxApplication.getInstance().signInfo = request
						.getSignInfo();
				ActivityLauncher.launch(fragment.activity,
						HBEveryDaySignActivity.class, null);
			} else {
				Toast.makeText(fragment.activity,
						"亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}
}
