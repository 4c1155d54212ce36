package com.game.app.model;

import android.graphics.drawable.Drawable;

/** 订阅列表的条目: title为编码, url为名称, summary为图标地址, subtitle为订阅状态("1"/"0") */
public class ListItem {
	private String title;
	private String url;
	private String summary;
	private String subtitle;
	private int position;
	private Drawable icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/** 图标的资源id, 0表示图标来自summary的地址 */
	public int getPosition() {
		return position;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
