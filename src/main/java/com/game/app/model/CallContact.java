package com.game.app.model;

/**
 * 联系人的一个号码: 名称、号码、拼音、字母、归属地。
 * ContactItem与ContactInfo是同一条目的另外两个名字。
 */
public class CallContact {
	public String name;
	public String number;
	public String pinyin;
	public String letter;
	public String area;
}
