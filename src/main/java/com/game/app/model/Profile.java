package com.game.app.model;

/** 列表选项: 名称、状态("1"为选中)、附加值、图标等级 */
public class Profile {
	public String name;
	public String url;
	public String extra;
	public int level;

	public Profile() {
	}

	public Profile(String name, String url, int level) {
		this.name = name;
		this.url = url;
		this.level = level;
	}
}
