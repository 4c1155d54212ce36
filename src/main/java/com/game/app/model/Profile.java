package com.game.app.model;

/** 列表选项: 名称、状态("1"为选中)、附加值、图标等级 */
public class Profile {
	public String name;
	public String checked;
	public String extra;
	public int iconRes;

	public Profile() {
	}

	public Profile(String name, String checked, int iconRes) {
		this.name = name;
		this.checked = checked;
		this.iconRes = iconRes;
	}
}
