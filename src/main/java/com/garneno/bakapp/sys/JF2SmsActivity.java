/*
 * Shows the points-for-SMS screen (积分兑短信). onCreate inflates the layout, shows a loading dialog,
 * wires the close control and the order button, and finds the list views. Each onResume then
 * starts a PayItemsRequest on a new thread, and the result comes back through SmsResultHandler.
 * This class does not assign itemList, dataList or adapter.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.Profile;
import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.TextListView;
import jzt.max.request.PayItemsRequest;

import java.util.ArrayList;

public class JF2SmsActivity extends Activity {
	ListView listView;
	ArrayList<Profile> itemList;
	int selectedIndex = 0;
	ArrayList dataList;
	TextListView textList;
	TabViewAdapter adapter;
	LoadingDialog loadingDialog;
	LoadingDialog resultDialog;
	boolean dataLoaded;

	TextView userPointsView;
	private Button orderButton;

	/**
	 * The handler is created during construction on the main thread, so its messages are handled
	 * there, only after onCreate has found the views.
	 */
	Handler handler = new SmsResultHandler(this);
	private View.OnClickListener orderClickListener = new SmsSubmitClickListener(
			this);

	AdapterView.OnItemClickListener itemClickListener = new SmsItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange2sms);

		dataLoaded = false;
		loadingDialog = DialogUtil.showDialog(this, false, "数据正在加载...",
				true, true);
		loadingDialog.setOnDismissListener(new SmsDismissListener(this));

		((TextView) findViewById(R.id.tv_title)).setText("积分兑短信");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new SmsCloseClickListener(this));
		userPointsView = (TextView) findViewById(R.id.exchange2sms_userjf);
		orderButton = (Button) findViewById(R.id.exchange2sms_order_btn);
		orderButton.setOnClickListener(orderClickListener);
		// 初始化数据显示集合
		textList = (TextListView) findViewById(R.id.exchange2sms_textlist);
		listView = (ListView) findViewById(R.id.exchange2sms_listview);
	}

	@Override
	public void onResume() {

		// This runs on every resume, not just the first. Returning to the screen fetches the list
		// again, and each fetch sends its own result to handler.
		new Thread(new PayItemsRequest(handler, "15", 4928)).start();

		super.onResume();
	}

}
