/*
 * Holds a list, a handler and a limit for a ContactFilter, which is created on the first getFilter
 * call and returned by every later one.
 */
package com.garneno.bakapp.adapter;

import android.os.Handler;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public final class SearchableList implements Filterable {
	private ContactFilter filter;
	List items;
	int limit;
	Handler handler;
	ArrayList filteredList=null;

	public SearchableList() {
	}

	/**
	 * @param list
	 * @param handler
	 * @param limit
	 */
	public SearchableList(List list, Handler handler, int limit) {
		super();
		this.items = list;
		this.limit = limit;
		this.handler = handler;
	}

	/**
	 * @param list to set
	 */
	public final void setItems(List list) {
		// filteredList returns to null, its starting value, whenever the source list is replaced.
		this.filteredList = null;
		this.items = list;
	}

	/**
	 * Factory to manage the filter
	 */
	public final Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(this);
		}
		return filter;
	}

}
