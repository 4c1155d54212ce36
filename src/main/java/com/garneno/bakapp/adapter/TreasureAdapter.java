/*
 * Lists ListItem entries with an icon, a name and a selection mark, and tracks the selected ones.
 * A tap goes through TreasureClickListener, which starts a status request on a new thread. The
 * request reports to uiHandler, a TreasureHandler that updates the item's subtitle and the
 * selected list and then calls notifyDataSetChanged so getView redraws. A subtitle of "1" marks an
 * item as selected, and getView adds such items to selected while binding.
 */
package com.garneno.bakapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.app.model.ListItem;
import com.garneno.bakapp.R;
import com.garneno.bakapp.util.ImageFileUtils;
import com.garneno.bakapp.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class TreasureAdapter extends BaseAdapter {
	/**
	 * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * creates the adapter, and that thread must have one.
	 */
	Handler	        uiHandler	= new TreasureHandler(this);

	Context	   context;
	ListView listView;

	private LayoutInflater						 inflater;
	private ImageLoader	  imageLoader;
	List<ListItem>		   selected;
	/**
	 * Package-private, like selected, so the click listener and the handler can read and change
	 * them.
	 */
	List<ListItem>		   items;

	public TreasureAdapter(Context context, ListView lv) {
		
		this.context = context;
		this.listView = lv;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		items = new ArrayList<ListItem>();
		selected = new ArrayList<ListItem>();
	}

	public final ListItem getItemAt(int position) {
		return items.get(position);
	}

	public final List<ListItem> getSelected(){
		return selected;
	}
	
	/**
	 * Appends without calling notifyDataSetChanged; the caller refreshes the list.
	 */
	public final void addItems(List<ListItem> items) {
		this.items.addAll(items);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		TreasureViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.find_treasure_setting_item_layout,
					null);
			holder = new TreasureViewHolder(this);
			holder.appImage = (ImageView) view.findViewById(R.id.app_img);
			holder.appName = (TextView) view.findViewById(R.id.app_name);
			holder.progress = (ProgressBar) view.findViewById(R.id.pro_img);
			view.setTag(holder);
		} else {
			holder = (TreasureViewHolder) view.getTag();
		}

		View layout = view.findViewById(R.id.item_layout);
		int total = getCount();
		layout
				.setBackgroundResource(total == 1 ? R.xml.single_list_selector
						: position == 0 ? R.xml.list_top_selector
								: position == total - 1 ? R.xml.list_bottom_selector
										: R.xml.list_middle_selector);
		final ListItem app = items.get(position);
		holder.appName.setText(app.getUrl());

		// Hidden on every bind, so once a request finishes and the handler notifies, the row shows
		// its mark again instead of progress.
		holder.progress.setVisibility(View.GONE);
		// A nonzero getPosition value is used as a drawable resource id; zero means the icon comes
		// from the URL in getSummary.
		if (app.getPosition() != 0) {
			holder.appImage.setImageResource(app.getPosition());
		} else {
			holder.appImage
					.setImageResource(R.drawable.app_menu_defaulf_icon);
			String iconUrl = app.getSummary();
			if (iconUrl != null && !"".equals(iconUrl)) {
				// An icon already saved on disk loads directly and is stored on the item.
				// Otherwise the view is tagged with the URL, and ImageLoader is asked for the
				// drawable with AppIconCallback2.
				if (ImageFileUtils.fileExists(ImageFileUtils
						.getFileName(iconUrl))) {
					Drawable drawable = ImageFileUtils.loadDrawable(ImageFileUtils
							.getFileName(iconUrl));
					if (drawable != null) {
						holder.appImage.setImageDrawable(drawable);
						app.setIcon(drawable);
					}
				} else {
					holder.appImage.setTag(iconUrl);
					Drawable drawable = imageLoader.loadDrawable(iconUrl,
							new AppIconCallback2(this, app));
					if (drawable != null) {
						holder.appImage.setImageDrawable(drawable);
					}
				}
			}
		}
		ImageView choose_img = (ImageView) view.findViewById(R.id.choose_img);
		choose_img.setVisibility(View.VISIBLE);
		// getSubtitle must be non-null. A selected item is added at most once, and only
		// TreasureHandler removes items from selected.
		if(app.getSubtitle().equals("1")){
			if(!selected.contains(app)){
				selected.add(app);
			}
			((ImageView)view.findViewById(R.id.choose_img)).setImageResource(R.drawable.chx_invite_enable);
		}else{
			((ImageView)view.findViewById(R.id.choose_img)).setImageResource(R.drawable.chx_invite_disable);
		}
		// A new listener on each bind captures this row's position.
		view.findViewById(R.id.item_layout).setOnClickListener(new TreasureClickListener(this, position));
		return view;
	}

}
