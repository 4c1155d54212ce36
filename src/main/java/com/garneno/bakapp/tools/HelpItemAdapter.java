package com.garneno.bakapp.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garneno.bakapp.R;

/**
 * 帮助中心界面中的ListView适配器对象
 *
 */
public final class HelpItemAdapter extends BaseAdapter {

    /** 上下文 */
    private HBHelpActivity activity;

    /**
     * 构造方法
     * @param activity 帮助中心界面
     */
    public HelpItemAdapter(HBHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取问题的条数
     * @see android.widget.Adapter#getCount()
     */
    public final int getCount() {
        // The count follows questions. answers needs at least as many entries, because getView
        // indexes both arrays.
        return this.activity.questions.length;
    }

    /**
     * 不提供数据对象, 始终返回null
     * @param position 索引号
     * @see android.widget.Adapter#getItem(int)
     */
    public final Object getItem(int position) {
        // Callers get no item object and must read questions and answers from the activity.
        return null;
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
     * 加载每一项Item的布局和数据
     * @param position 某一项的位置
     * @param convertView 某一项的布局对象
     * @param parent ListView对象的父容器对象
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Inflated only when no recycled view is given.
            view = LayoutInflater.from(this.activity).inflate(
                    R.layout.help_item_view, null);
        }

        TextView textView1 = (TextView) view.findViewById(R.id.title);
        TextView textView2 = (TextView) view.findViewById(R.id.content);

        // Mask 1 equals Linkify.WEB_URLS, so only web addresses in an answer become links.
        textView2.setAutoLinkMask(1);

        textView1.setText(this.activity.questions[position]);
        textView2.setText(this.activity.answers[position]);

        return view;
    }
}
