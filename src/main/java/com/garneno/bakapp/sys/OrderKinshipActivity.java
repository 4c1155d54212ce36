/*
 * Shows the kinship package (亲情套餐) order screen. onCreate starts a PayItemsRequest on a new thread
 * and shows a loading dialog that finishes the screen if it is closed before data arrives. It also
 * wires the close, auto-pay and order controls, and KinshipMessageHandler receives the result.
 * Auto-pay is kept twice, as the autoPayEnabled flag and the autoPayState integer.
 * OrderKinshipAutoPayToggleListener flips both together, then calls refreshAutoPayImage.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class OrderKinshipActivity extends Activity {
	int selectedIndex = 0;

	private Button orderButton;
	ArrayList dataList;

	TextListView textList;

	TabViewAdapter adapter;
	ListView listView;

	ArrayList<Profile> itemList;

	LoadingDialog loadingDialog;
	LoadingDialog resultDialog;
	boolean dataLoaded;

	View contentLayout;
	LinearLayout autoPayLayout;
	/**
	 * Starts enabled to match autoPayState 1. The two must stay in step, because
	 * refreshAutoPayImage reads only the flag.
	 */
	boolean autoPayEnabled = true;
	int autoPayState = 1;
	private ImageView autoPayImage = null;

	Handler handler = new KinshipMessageHandler(this);
	private View.OnClickListener orderClickListener = new KinshipSubmitClickListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new KinshipItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_kinship_setmeal);

		// The request can start before the views are found. The handler was created on the main
		// thread, which stays busy until onCreate returns, so the result is handled only
		// afterwards.
		new Thread(new PayItemsRequest(handler, "14", 4816)).start();

		dataLoaded = false;
		loadingDialog = DialogUtil.showDialog(this, false, "数据正在加载...",
				true, true);
		loadingDialog.setOnDismissListener(new OrderKinshipDismissListener(
				this));

		((TextView) findViewById(R.id.tv_title)).setText("亲情套餐");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OrderKinshipCloseListener(this));
		autoPayLayout = (LinearLayout) findViewById(R.id.autopay_layout);
		autoPayLayout
				.setOnClickListener(new OrderKinshipAutoPayToggleListener(this));
		orderButton = (Button) findViewById(R.id.order_kinship_btn);
		autoPayImage = (ImageView) findViewById(R.id.aotupayment);

		orderButton.setOnClickListener(orderClickListener);
		// 初始化数据显示集合
		textList = (TextListView) findViewById(R.id.order_kinship_textlist);
		listView = (ListView) findViewById(R.id.mylistview);
		contentLayout = findViewById(R.id.order_kinship_content);

	}

	protected final void refreshAutoPayImage() {
		// Shows display_sel while auto-pay is enabled and display_not otherwise. autoPayImage is
		// assigned in onCreate, so this must not run before it.
		autoPayImage
				.setBackgroundResource(autoPayEnabled ? R.drawable.display_sel
						: R.drawable.display_not);
	}

}
