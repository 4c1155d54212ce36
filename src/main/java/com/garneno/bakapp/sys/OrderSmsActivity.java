/*
 * Shows the money-saving SMS package (省钱短信包) order screen. onCreate shows a loading dialog, wires
 * the close control, the checkbox and the order button, and finds the list views. Only then does
 * it start a PayItemsRequest on a new thread, and OrderSmsHandler receives the result.
 * selectedType starts as "1" and selectedIndex as 0; this class reads neither.
 */
package com.garneno.bakapp.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.TabViewAdapter;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.TextListView;
import jzt.max.request.PayItemsRequest;

import java.util.ArrayList;

public class OrderSmsActivity extends Activity {

	String selectedType = "1";
	int selectedIndex = 0;
	ArrayList dataList;
	TextListView textList;
	ListView listView;

	TabViewAdapter adapter;

	LoadingDialog loadingDialog;
	LoadingDialog resultDialog;
	boolean dataLoaded;

	ArrayList itemList;

	Handler handler = new OrderSmsHandler(this);
	private View.OnClickListener orderClickListener = new OrderSmsClickListener(
			this);
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SmsCheckedListener(
			this);
	private CheckBox checkBox;
	private Button orderButton;

	AdapterView.OnItemClickListener itemClickListener = new SmsItemClickListener2(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersms);
		// dataLoaded is cleared before the dialog appears, so anything that checks it while the
		// dialog is showing sees no data yet.
		dataLoaded = false;
		loadingDialog = DialogUtil.showDialog(this, false, "数据正在加载...",
				true, true);
		loadingDialog.setOnDismissListener(new SmsDismissListener2(this));

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new OrderSmsCloseClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText("省钱短信包");
		listView = (ListView) findViewById(R.id.ordersms_mylistview);
		textList = (TextListView) findViewById(R.id.ordersms_textlist);
		checkBox = (CheckBox) findViewById(R.id.ordersms_check);
		checkBox.setOnCheckedChangeListener(checkedChangeListener);
		orderButton = (Button) findViewById(R.id.ordersms_order_btn);
		orderButton.setOnClickListener(orderClickListener);
		// The request starts last, after every view is found. Its result is handled on the main
		// thread only after onCreate returns.
		new Thread(new PayItemsRequest(handler, "17", 4848)).start();
	}

}
