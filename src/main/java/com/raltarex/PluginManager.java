/*
 * Keeps a single process-wide list of plugin entries, created on the first getInstance call, and
 * adds only plugins whose title is not already in the list.
 */
package com.raltarex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PluginManager {
	
	private ArrayList plugins = new ArrayList();
	private static PluginManager instance;
	
	public static PluginManager getInstance() {
		
		if (instance==null) {
			instance = new PluginManager();
		} 
		
		return instance;
	}
	
	private PluginManager() {
		
	}
	
	/**
	 * Plugins are compared by title alone; a stored entry with a null title makes equals throw,
	 * and the exception is logged and the plugin counts as absent.
	 */
	private boolean containsPlugin(PluginInfo pluginInfo) {
		
		try {
			
			for (int i=0; i<plugins.size(); i++) {
				
				if (((PluginInfo)plugins.get(i)).getTitle().equals(pluginInfo.getTitle())) {
					
					return true;
				}
			}
			
		}
		
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	/**
	 * Duplicates within the same incoming list are dropped too, because each added plugin is
	 * checked against the ones added before it.
	 */
	public final void addPlugins(List pluginInfos) {
		
		for (Iterator i=pluginInfos.iterator(); i.hasNext();) {
			PluginInfo pluginInfo = (PluginInfo) i.next();
			
			if (!containsPlugin(pluginInfo)) {
				
				plugins.add(pluginInfo);
			}
		}

	}
}
