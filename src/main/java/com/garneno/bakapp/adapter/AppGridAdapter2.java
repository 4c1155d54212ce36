/*
 * Shows a list of Tag entries as grid cells with an icon resource and a label. getView reuses
 * recycled cells through an IconNameHolder stored as the view tag, and attaches a fresh
 * AppClickListener on each bind, so the listener always points at the entry now shown.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.Tag;
import com.garneno.bakapp.R;

import java.util.List;

public final class AppGridAdapter2 extends BaseAdapter {
	private List<Tag> apps;
	/**
	 * Package-private so AppClickListener can use it for the login check, the network check and
	 * the activity launch.
	 */
	Context				context;

	public AppGridAdapter2(List<Tag> apps, Context context) {
		this.apps = apps;
		this.context = context;
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		IconNameHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_item_layout, null);
			holder = new IconNameHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.name = (TextView) view.findViewById(R.id.name);
			view.setTag(holder);
		} else {
			holder = (IconNameHolder) view.getTag();
		}
		// position indexes the caller's list directly, since the constructor keeps that list
		// rather than a copy.
		final Tag app = apps.get(position);
		holder.icon.setImageResource(app.iconRes);
		holder.name.setText(app.label);
		// 应用程序点击处理
		view.setOnClickListener(new AppClickListener(this, app));
		return view;
	}

}
