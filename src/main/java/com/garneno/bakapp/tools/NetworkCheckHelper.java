/*
 * Checks connectivity and, when there is none, shows a dialog whose messages go to a
 * WirelessSettingsHandler that can open the wireless settings. The static context is overwritten
 * by every getInstance call, so the dialog uses the latest caller's context.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.os.Handler;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;

/**
 * 网络状态的检查类
 */
public final class NetworkCheckHelper {

	/** 持有自身的实例 */
	private static NetworkCheckHelper instance = null;

	/** 持有context */
	static Context context;

	/** 处理对话框的按钮事件 */
	private Handler handler = new WirelessSettingsHandler(this);

	/** 错误处理对话框 */
	LoadingDialog dialog;

	/**
	 * 构造函数
	 */
	private NetworkCheckHelper() {
	}

	/**
	 * 获得自身的实例
	 * 
	 * @return 自身的实例
	 */
	public static NetworkCheckHelper getInstance(Context ctx) {
		context = ctx;
		if (instance == null) {
			instance = new NetworkCheckHelper();
		}
		return instance;
	}

	/**
	 * 进行网络的检查
	 * 
	 * @return 返回是否出现网络异常;true:出现异常;false:没有异常
	 */
	public final boolean checkNetwork() {
		boolean flag = false;
		NetworkUtils.networkType = NetworkUtils.getNetworkType(context);
		// Type 0 means no connection; the dialog is kept in a field so WirelessSettingsHandler can
		// dismiss it on code 100.
		if (NetworkUtils.networkType == 0) {
			flag = true;
			dialog =
				DialogUtil.showDialog(context, handler, "提示", context.getResources().getString(R.string.net_is_null), "确定", "取消", 100,
					-2);
		}
		return flag;
	}
}
