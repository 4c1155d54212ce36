package com.garneno.bakapp.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.bakapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 以HashMap为数据项, 显示三列文本的列表适配器 */
public final class MapListAdapter extends BaseAdapter {
    /** 界面布局UI对象 */
    private LayoutInflater inflater;

    /** 上下文对象 */
    private Context context;

    /** 数据容器 */
    private ArrayList items;

    /** 控件IDS */
    private int[] viewIds;

    /** 数据Key值 */
    private String[] keys;

    /** 布局ID号 */
    private int layoutId;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param items 数据容器
     * @param keys 数据Key值
     * @param viewIds 控件IDS
     */
    public MapListAdapter(Context context, ArrayList items, String keys[],
        int viewIds[])
    {
        this.context = context;
        this.items = items;
        // The layout is fixed whatever the caller passes.
        this.layoutId = R.layout.fill_transacc_info_list;
        this.keys = keys;
        // keys and viewIds need at least three entries each, paired by index: keys[i] is shown in
        // viewIds[i].
        this.viewIds = viewIds;
    }

    /**
     * 获取数据的总条数
     * @see android.widget.Adapter#getCount()
     */
    public final int getCount() {
        // The adapter holds the caller's list itself, so changes to that list need
        // notifyDataSetChanged.
        return this.items.size();
    }

    /**
     * 获取某一项(索引号)的数据的值
     * @param position 索引号
     * @see android.widget.Adapter#getItem(int)
     */
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * 获取某一项的索引值
     * @param position 索引值id
     * @see android.widget.Adapter#getItemId(int)
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 加载某一个Item的布局并给其赋值
     * @param position 某一个Item的索引值
     * @param convertView 某一个Item的布局对象
     * @param parent ListView的父容器对象
     * @see android.widget.Adapter#getView(
     *      int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // The inflater is fetched only when no recycled view is given.
        if (view == null) {
            this.inflater = ((LayoutInflater) this.context
                    .getSystemService("layout_inflater"));
            view = this.inflater.inflate(this.layoutId, null, false);
        }

        ((TextView) view.findViewById(this.viewIds[0])).setText(((HashMap) this.items
                .get(position)).get(this.keys[0]).toString());

        ((TextView) view.findViewById(this.viewIds[1])).setText(((HashMap) this.items
                .get(position)).get(this.keys[1]).toString());

        ((TextView) view.findViewById(this.viewIds[2])).setText(((HashMap) this.items
                .get(position)).get(this.keys[2]).toString());

        // Each item must be a HashMap holding all three keys, because a missing key gives null and
        // toString throws.
        return view;
    }
}
