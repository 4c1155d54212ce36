package com.garneno.bakapp.sys;

import android.graphics.drawable.Drawable;

/**
 * 条目的文字、图标和计数信息
 */
public final class TreasureItemData {
    /**
     * This is a plain holder. Setters store values without checks, so any field stays null until
     * it is set.
     */
    private String title;

    private String summary;

    private String detail;

    private String note;

    private Drawable icon;

    private String url;

    /**
     * iconRes defaults to 0. It is the only field with an initial value.
     */
    private int iconRes = 0;

    private String extra;

    private String status;

    private String name;

    private String hint;

    /**
     * @return the icon
     */
    public final Drawable getIcon() {
        // Returns whatever was last set, or null if it was never set.
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * @return the url
     */
    public final String getUrl() {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the detail
     */
    public final String getDetail() {
        return detail;
    }

    /**
     * @param detail
     *            the detail to set
     */
    public final void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @return the detail, shown as the item's label
     */
    public final String getLabel() {
        return detail;
    }

    /**
     * @return the summary, the icon URL (null for built-in items)
     */
    public final String getIconUrl() {
        return summary;
    }

    /**
     * @param note
     *            the note to set
     */
    public final void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the icon resource of a built-in item
     */
    public final int getIconRes() {
        return iconRes;
    }

    /**
     * @param iconRes
     *            the icon resource to set
     */
    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * @param status
     *            the status to set
     */
    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the status
     */
    public final String getStatus() {
        return status;
    }

    /**
     * @param extra
     *            the extra to set
     */
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * hint, name, note and extra can be set but have no getters in this class.
     */
    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

}
