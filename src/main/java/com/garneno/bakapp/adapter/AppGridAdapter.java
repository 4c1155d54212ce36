/*
 * Renders a grid of menu entries. Each cell takes its label and icon from the entry's plugin when
 * the entry is enabled, and from its built-in item otherwise. Icons come, in order, from a
 * resource id, from a drawable already held by a built-in item, from a saved image file, or from
 * an asynchronous DrawableManager download. The download's AppIconCallback finds the cell by its
 * URL tag inside the flipper. The cell whose label equals MainFragment.downloadLabel becomes the
 * app wall trigger; every other cell posts a handler message when clicked.
 */
package com.garneno.bakapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.atrace.complete.AppWallSDK;
import com.game.app.model.MenuEntry;
import com.garneno.bakapp.R;
import com.garneno.bakapp.main.MainFragment;
import com.garneno.bakapp.tools.DrawableManager;

import java.util.List;

import jzt.max.common.util.ImageFileUtil;

/**
 * APP grid adapter
 */
public final class AppGridAdapter extends BaseAdapter {

	/** Grid data */
	List apps;
	
	/**Activity*/
	Activity activity;

	/** Layout inflater */
	private LayoutInflater inflater;
	
	/**
	 * ViewFlipper
	 */
	ViewFlipper flipper;

	/** Message handler */
	Handler handler;

	/** Message What value */
	int messageWhat;

	/**
	 * Constructor
	 * @param dataSource
	 * @param activity
	 * @param flipper
	 * @param handler
	 */
	public AppGridAdapter(List dataSource,
			Activity activity, ViewFlipper flipper, Handler handler) {
		this.apps = dataSource;
		this.flipper = flipper;
		this.handler = handler;
		// Fixed at 17 and read by AppItemClickListener as the what of every click message it
		// sends.
		this.messageWhat = 17;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Load network icon
	 * @param iconView 图标控件
	 * @param appItem 应用信息
	 */
	private void loadIcon(ImageView iconView, MenuEntry appItem) {
		// The default icon is set first so a recycled cell does not keep its previous icon while
		// the real one is resolved or downloaded.
		iconView.setImageResource(R.drawable.app_menu_defaulf_icon);
		String iconUrl = null;
		if(appItem.getEnabled()){
			iconUrl = appItem.getPlugin().getIconUrl();
		}else{
			iconUrl = appItem.getBuiltInItem().getIconUrl();
		}
		if (iconUrl != null
				&& !"".equals(iconUrl)) {
			// A saved file is loaded synchronously and also stored on the plugin or built-in item,
			// so a later bind of a disabled entry can reuse the held drawable without reading the
			// file.
			if (ImageFileUtil.imageExists(ImageFileUtil.getFileName(iconUrl))) {
				Drawable drawable = ImageFileUtil.loadImage(ImageFileUtil.getFileName(iconUrl));
				if (drawable != null) {
					iconView.setImageDrawable(drawable);
					if (appItem.getEnabled()){
						appItem.getPlugin().setIcon(drawable);
					}else{
						appItem.getBuiltInItem().setIcon(drawable);
					}
				}
			} else {
				// The URL is both the view's tag and the download key, so AppIconCallback can find
				// this exact view later; if the cell is rebound to another URL first, the tag no
				// longer matches.
				iconView.setTag(iconUrl);
				DrawableManager.getInstance().load(
						iconUrl, iconUrl,
						new AppIconCallback(this, appItem));
			}

		}
	}
	/**
	 * How many data
	 */
	public final int getCount() {
		// A null list counts as empty.
		return apps != null ? apps.size() : 0;
	}

	/**
	 * Return dataobject by position
	 */
	public final Object getItem(int position) {
		return apps.get(position);
	}

	/**
	 * Return row id
	 */
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Build the grid item view
	 */
	public final View getView(int position, View View, ViewGroup parent) {
		ItemHolder itemHolder = null;
		// A cell is inflated only when no recycled view is given; the ItemHolder kept as its tag
		// saves the two view lookups on later binds.
		if (View == null) {
			View = inflater.inflate(R.layout.app_item_layout, null);
			itemHolder = new ItemHolder(this);
			itemHolder.icon = (ImageView) View
					.findViewById(R.id.icon);
			itemHolder.name = (TextView) View
					.findViewById(R.id.name);
			View.setTag(itemHolder);
		} else
			itemHolder = (ItemHolder) View.getTag();
		
		MenuEntry appItm = (MenuEntry) apps
				.get(position);
		boolean enabled = appItm.getEnabled();
		String targetName = "";
		if(enabled){
			targetName = appItm.getPlugin().getLabel();
		}else{
			targetName = appItm.getBuiltInItem().getLabel();
		}
		// 设置关联应用名称
		itemHolder.name.setText(targetName);
		// For enabled entries a zero resource id goes straight to loadIcon; only disabled entries
		// check a held drawable first.
		if (enabled) {
			if (appItm.getPlugin().getIconRes() != 0){
				itemHolder.icon.setImageResource(appItm.getPlugin().getIconRes());
			}
			else{
				// 从网络下载
				loadIcon(itemHolder.icon, appItm);
			}
		} else {
			// Target资源
			if (appItm.getBuiltInItem().getIconRes() != 0){
				itemHolder.icon.setImageResource(appItm.getBuiltInItem().getIconRes());
			}
			else {
				// 本地缓存
				if (appItm.getBuiltInItem().getIcon() != null){
					itemHolder.icon.setImageDrawable(appItm.getBuiltInItem().getIcon());
				}else{
					// 从网络下载
					loadIcon(itemHolder.icon, appItm);
				}
			}
		}
		// App wall entry
		if (targetName.equals(MainFragment.downloadLabel)) {
			// Register as the app wall trigger view
			AppWallSDK.setTriggerView(activity, View);
			// Login check on touch
			View.setOnTouchListener(new AppWallTouchListener(this));
		} // 标准项目
		else {
			// Click handling
			View.setOnClickListener(new AppItemClickListener(this, position));
		}
		return View;

	}
}
