/*
 * Lists RewardRecord items, each row showing a time and a prize. Mode 1 sets the unit label to
 * 元本金. A prize of "0" hides the value area and shows the record's title instead.
 */
package com.garneno.bakapp.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.bakapp.R;
import jzt.max.model.RewardRecord;

import java.util.ArrayList;

/** 记录列表使用的Adapter */
final class TransactionRecordAdapter extends BaseAdapter {
    /** 上下文 */
    private Context context;

    /** 数据容器 */
    private ArrayList records;

    /** 显示方式 */
    private int mode;

    /**
     * 构造方法
     * 
     * @param context 上下文对象
     * @param records 记录集合
     * @param mode 显示方式(为1时显示"元本金"单位)
     */
    TransactionRecordAdapter(Context context, ArrayList records, int mode) {
        this.context = context;
        this.records = records;
        this.mode = mode;
    }

    /**
     * 获取记录的条数
     * @see android.widget.Adapter#getCount()
     */
    public final int getCount() {
        return this.records.size();
    }

    /**
     * 获取某一项的记录
     * @param position 索引号
     * @see android.widget.Adapter#getItem(int)
     */
    public final Object getItem(int position) {
        return this.records.get(position);
    }

    /**
     * 获取某一项的id
     * @param position 索引号
     * @see android.widget.Adapter#getItemId(int)
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 加载每一个项目布局
     * @param position 索引号
     * @param convertView 布局对象
     * @param parent 父容器
     * @see android.widget.Adapter#getView(
     *          int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row instead of reusing convertView, so no text or visibility
        // carries over from another row.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.dialog_list_item_no_click, null);
        TextView text1 = (TextView) view.findViewById(R.id.item_time);
        TextView text2 = (TextView) view.findViewById(R.id.item_content);

        text1.setText(((RewardRecord) this.records.get(position)).time);
        text2.setText(((RewardRecord) this.records.get(position)).prize);
        // For any other mode the unit text is whatever the layout defines.
        if (this.mode == 1)
            ((TextView) view.findViewById(R.id.item_content_unit))
                    .setText("元本金");

        // The test is an exact string match, so "0" takes this branch while "0.0" or "00" does
        // not. Calling equals on the literal also sends a null prize to the else branch.
        if ("0".equals(((RewardRecord) this.records.get(position)).prize)) {
            view.findViewById(R.id.text_result_for_value).setVisibility(View.GONE);
            TextView textView2 = (TextView) view.findViewById(R.id.text_result_for_game_again);

            textView2.setText(((RewardRecord) this.records.get(position)).title);
            textView2.setVisibility(View.VISIBLE);
        } else {
            // Both views are set in each branch, so the row does not depend on the layout's
            // default visibility.
            view.findViewById(R.id.text_result_for_value).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_result_for_game_again).setVisibility(View.GONE);
        }
        return view;
    }
}
