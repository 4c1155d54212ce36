/*
 * Kinship package exchange screen, built on the same exchange2sms layout and IDs as the
 * caller-display exchange. Each onResume starts a PayItemsRequest for the package list and a
 * MoneyInfoRequest for the user's points, both reporting to a JF2KinshipHandler. markListLoaded
 * and markTextLoaded record each reply. showLoadedData fills the text list, the adapter and the
 * points text only after both flags are true. The mark helpers always return true so they can be
 * used inside conditions.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.view.TextListView;
import jzt.max.request.PayItemsRequest;
import jzt.max.request.MoneyInfoRequest;

import java.util.ArrayList;

/**
 * 兑亲情套餐
 */
public class JF2KinshipActivity extends Activity {

	/* 文本数据 */
	TextView userJfText;
	TextListView textList;
    
	/* 列表数据 */
	TabViewAdapter adapter;
	ArrayList textItems;// 文本
	ArrayList listItems;// 列表
	ListView listView;
	String htmlText;// 可能的文本项目

	/**
	 * Starts at 0 and is not otherwise used in this file.
	 */
	int pageCount = 0;
	boolean textLoaded = false;
	/**
	 * With textLoaded, this gates showLoadedData. Neither flag is reset in this file, so after
	 * both replies each later call refills the widgets.
	 */
	boolean listLoaded = false;

	Handler handler = new JF2KinshipHandler(this);

	/**
	 * Reset to false in each onCreate, but onResume does not reset it.
	 */
	boolean infoLoaded; // 是否已经加载过了
	LoadingDialog loadingDialog;// 正在加载数据
	LoadingDialog secondDialog;

	private Button orderButton;

	private View.OnClickListener clickListener = new JF2KinshipExchangeClickListener(this);

	/* 条目点击事件 */
	AdapterView.OnItemClickListener itemClickListener = new JF2KinshipItemClickListener(this);

	static boolean markInfoLoaded(JF2KinshipActivity activity) {
		activity.infoLoaded = true;
		return true;
	}

	static boolean markTextLoaded(JF2KinshipActivity activity) {
		activity.textLoaded = true;
		return true;
	}

	/* 文本与列表都加载完后显示数据 */
	static void showLoadedData(JF2KinshipActivity activity) {
		// If the text arrives first, only textLoaded is true and the call does nothing. The later
		// list reply makes both true and fills everything at once.
		if (activity.listLoaded && activity.textLoaded) {
			activity.textList.setItems(activity.textItems);
			activity.textList.setSmallTextSize();
			activity.textList.setTextColor(activity.getResources().getColor(R.color.white));
			activity.textList.refresh();
			// A new adapter is built on each successful call, so a refresh after resuming replaces
			// the shown list instead of adding to it.
			activity.adapter = new TabViewAdapter(activity, activity.listItems);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(activity.itemClickListener);
			// htmlText has to be stored before this point, since it is rendered as HTML here.
			activity.userJfText.setText(Html.fromHtml(activity.htmlText));
		}
	}

	static boolean markListLoaded(JF2KinshipActivity activity) {
		activity.listLoaded = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Shares the layout with the caller-display exchange screen, so the view IDs below carry
		// the exchange2sms prefix.
		setContentView(R.layout.exchange2sms);

		infoLoaded = false;
		// Only created here; showing and dismissing it are left to the handler and
		// KinshipActivityDismissListener.
		loadingDialog = DialogUtil.createLoadingDialog(this, false, "数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new KinshipActivityDismissListener(this));

		((TextView) findViewById(R.id.tv_title)).setText("兑亲情套餐");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new JF2KinshipCloseListener(this));

		/* 文本项目 */
		userJfText = (TextView) findViewById(R.id.exchange2sms_userjf);

		orderButton = (Button) findViewById(R.id.exchange2sms_order_btn);
		orderButton.setOnClickListener(this.clickListener);

		textList = (TextListView) findViewById(R.id.exchange2sms_textlist);
		listView = (ListView) findViewById(R.id.exchange2sms_listview);
	}

	@Override
	public void onResume() {
		/* 加载兑亲情套餐列表 */
		new Thread(new PayItemsRequest(handler, "18", 5056)).start();
		/* 加载用户信息 */
		new Thread(new MoneyInfoRequest(handler)).start();
		super.onResume();
	}

}
