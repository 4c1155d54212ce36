package com.game.app.model;

/** 兑优惠页的条目: 图标资源、文字、要启动的界面类名 */
public class Tag {
	public int iconRes;
	public String label;
	public String activityClassName;
}
