package com.game.app.model;

/** 转盘的奖项: 编号、名称、说明及所在角度范围 */
public class Record {
	public int index;
	public String title;
	public String description;
	public float startAngle;
	public float endAngle;
}
