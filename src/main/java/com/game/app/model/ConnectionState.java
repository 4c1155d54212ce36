package com.game.app.model;

import com.garneno.bakapp.sys.TreasureItemData;
import com.raltarex.PluginInfo;

/**
 * 赚话费页的条目: 内置条目(enabled为false)的文字在target中, 服务器菜单条目(enabled为true)的在session中。
 * name为要启动的界面类名, count为排序值。
 */
public class ConnectionState {
	public String name;
	private TreasureItemData target;
	private PluginInfo session;
	private boolean enabled;
	private int count;

	public TreasureItemData getTarget() {
		return target;
	}

	public void setTarget(TreasureItemData target) {
		this.target = target;
	}

	public PluginInfo getSession() {
		return session;
	}

	public void setSession(PluginInfo session) {
		this.session = session;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
