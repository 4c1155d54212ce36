package com.game.app.model;

/** 号码(key)与名称(value) */
public class KeyValuePair {
	public String key;
	public String value;
}
