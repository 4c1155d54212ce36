package com.game.app.model;

/**
 * 联系人的一个号码: name名称, code号码, address拼音, phone字母, email2归属地。
 * ContactItem与ContactInfo是同一条目的另外两个名字。
 */
public class CallContact {
	public String name;
	public String code;
	public String address;
	public String phone;
	public String email2;
}
