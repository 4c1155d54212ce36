package com.game.app.model;

/** 好友表的设置: 上次联系人更新时间、免费号码设置 */
public class FriendSettings {
	public static String lastContactUpdateTime;
	public static int freeNumberSettings;
}
