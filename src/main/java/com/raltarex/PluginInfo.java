package com.raltarex;

import android.graphics.drawable.Drawable;

/**
 * Mutable metadata for one plugin. Fields stay null, 0 or 0L until set.
 */
public final class PluginInfo {

	private String packageName;
	private String title;
	private String version;
	private String description;
	private String author;
	private String url;
	private String category;
	private int sortOrder;
	private long size;
	private String iconName;
	/**
	 * The icon is kept separately from iconName, and nothing in this class links the two.
	 */
	private Drawable icon;
	private String status;
	private String path;

	/**
	 * @return the title
	 */
	public final String getTitle() {
		// PluginManager uses the title to detect duplicates, so two plugins with the same title
		// count as one.
		return title;
	}

	/**
	 * @param size the size to set
	 */
	public final void setSize(long size) {
		this.size = size;
	}

	/**
	 * @param icon the icon to set
	 */
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param packageName the packageName to set
	 */
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @param url the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the category
	 */
	public final String getCategory() {
		return category;
	}

	/**
	 * @param description the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the size
	 */
	public final long getSize() {
		return size;
	}

	/**
	 * @param author the author to set
	 */
	public final void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the iconName
	 */
	public final String getIconName() {
		return iconName;
	}

	/**
	 * @param category the category to set
	 */
	public final void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the sortOrder
	 */
	public final int getSortOrder() {
		// This class has no setter for sortOrder, so the value read here is always 0.
		return sortOrder;
	}

	/**
	 * @param iconName the iconName to set
	 */
	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

	/**
	 * @return the status
	 */
	public final String getStatus() {
		return status;
	}

	/**
	 * @param path the path to set
	 */
	public final void setPath(String path) {
		this.path = path; 
	}

	/**
	 * @param status the status to set
	 */
	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The name shown for the plugin's grid item, the same text as getUrl().
	 */
	public final String getLabel() {
		return url;
	}

	public final String getIconUrl() {
		return iconName;
	}

	/**
	 * A plugin from the server has no icon resource; its icon comes from getIconUrl().
	 */
	public final int getIconRes() {
		return 0;
	}
}
