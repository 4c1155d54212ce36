package com.game.app.model;

import com.garneno.bakapp.sys.TreasureItemData;
import com.raltarex.PluginInfo;

/**
 * 赚话费页的条目: 内置条目(enabled为false)的文字在builtInItem中, 服务器菜单条目(enabled为true)的在plugin中。
 * name为要启动的界面类名, sortOrder为排序值。
 */
public class MenuEntry {
	public String name;
	private TreasureItemData builtInItem;
	private PluginInfo plugin;
	private boolean enabled;
	private int sortOrder;

	public TreasureItemData getBuiltInItem() {
		return builtInItem;
	}

	public void setBuiltInItem(TreasureItemData builtInItem) {
		this.builtInItem = builtInItem;
	}

	public PluginInfo getPlugin() {
		return plugin;
	}

	public void setPlugin(PluginInfo plugin) {
		this.plugin = plugin;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
