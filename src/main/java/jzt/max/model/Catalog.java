package jzt.max.model;

import java.util.ArrayList;

/**
 * 充值分类: label=显示名称, name=充值类型, items=充值项
 */
public class Catalog {
	private String label;
	private String name;
	private ArrayList items;

	public Catalog(String label, String name, ArrayList items) {
		this.label = label;
		this.name = name;
		this.items = items;
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public ArrayList getItems() {
		return items;
	}
}
