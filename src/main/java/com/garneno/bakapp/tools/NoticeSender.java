/*
 * Reads the "ad_sdk" entry from a list of name/value pairs and stores its switch in the "mMessage"
 * preferences as "iss". The first time, it also stores the account name and "002" and sends a
 * "notice.user.got" broadcast.
 */
package com.garneno.bakapp.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import jzt.max.config.AppConfig;
import jzt.max.model.NamePair;

/**
 * 根据ad_sdk配置记录开关，首次时发送通知广播
 */
public final class NoticeSender {
	private Context context;

	public NoticeSender(Context context) {
		this.context = context;
	}

	public final void sendAdNotice(List params) {
		if (params == null || params.size() == 0) {
			return;
		}
		for (int i = 0; i < params.size(); i++) {
			if (((NamePair) params.get(i)).first != null
					&& !"".equals(((NamePair) params.get(i)).first)) {
				if (((NamePair) params.get(i)).first.equals("ad_sdk")) {
					SharedPreferences shpfs = context.getSharedPreferences(
							"mMessage", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = shpfs.edit();
					// "iss" holds the opposite of the switch: false when the value is "on", true
					// for anything else.
					if (((NamePair) params.get(i)).second.equals("on")) {
						edit.putBoolean("iss", false);
					} else {
						edit.putBoolean("iss", true);
					}
					boolean isNotice = shpfs.getBoolean("isSend", false);
					// "isSend" marks that the broadcast has gone out, so later calls only commit
					// the switch and send nothing.
					if (!isNotice) {
						if (AppConfig.getAccountName() != null
								&& !"".equals(AppConfig.getAccountName()))
							edit.putString("acc", AppConfig.getAccountName());
						edit.putString("bra", "002");
						edit.putBoolean("isSend", true);
						edit.commit();
						// 发送广播
						Intent noticeIntent = new Intent("notice.user.got");
						context.sendBroadcast(noticeIntent);
					} else {
						edit.commit();
					}
				}
			}
		}
	}
}
