/*
 * Loads pay options in the background and lets the user pick one and toggle auto pay before
 * paying. onCreate shows a loading dialog and starts an OptionListRequest. ReserveHandler then
 * fills the parallel lists modes, values and valueKeys and calls addPayModeRows to build one row
 * per option. Row taps go to PayModeClickListener, which updates selectedValue and the radio
 * icons. Pay, back and the auto pay toggle go to ReserveClickListener, and dismissing the loading
 * dialog before data arrives closes the screen.
 */
package com.garneno.bakapp.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.TextListView;

import java.util.ArrayList;

import jzt.max.request.OptionListRequest;

public class OperationReserveActivity extends Activity{
	/** * 提示信息view */
	TextListView infoList;

	/** * 月份容器 */
	LinearLayout mealLayout;
	LinearLayout autoPayLayout;
	/** * 标签名 */
	String[] labels; 
	/** * 标签数量 */
	int labelCount;

	/** * 提示信息文本 */
	ArrayList labelTexts = new ArrayList();
	/** * 月份选项文本 */
	ArrayList valueKeys = new ArrayList();
	/** * 月份值*/
	ArrayList values = new ArrayList();
	/** * 支付模式 */
	ArrayList modes = new ArrayList();
	/** * 显示月份选择的单选图标 */
	ImageView[] radioImages;

	private LinearLayout titleBarLayout;
	/** * 自动续费按钮 */
	private ImageView autoPayRadio = null;
	/** * 自动充值标识 */
	boolean autoPayOn = true;
	/**
	 * 自动充值标识
	 */
	int autoPayState = 1;

	/** * 选中的图标 */
	ImageView currentRadio = null;
	/** * 支付按钮 */
	Button payButton;
	/** * 选中的标识 */
	String selectedValue = "";
	/** 选中的标识 */
	private String selectedKeyText = "";
	/** * 选中的支付模式 */
	private int payType;

	/**
	 * Shown when the option list fails to load; its confirm button posts 102, which closes the
	 * dialog and this activity.
	 */
	LoadingDialog errorDialog;

	/**
	 * Set true by ReserveHandler when the option list reply arrives, success or not;
	 * ReserveDismissListener reads it to decide whether closing the loading dialog ends the
	 * screen.
	 */
	boolean dataLoaded;
	LoadingDialog loadingDialog;
	LoadingDialog vipDialog;

	/**
	 * Created at field initialisation, before onCreate, so it is ready when the requests started
	 * in onCreate and on pay reply to it.
	 */
	Handler messageHandler = new ReserveHandler(this);

	View.OnClickListener rowClickListener = new PayModeClickListener(this);
	private View.OnClickListener buttonClickListener = new ReserveClickListener(
			this);

	/**
	 * Parses the mode at position as an int. Mode 1 makes values[position] the selection and draws
	 * currentRadio selected, while other modes draw it unselected. With several mode-1 rows the
	 * last one wins because each overwrites selectedValue. A non-numeric mode throws
	 * NumberFormatException.
	 */
	final void selectItem(int position) {		
		if (modes != null) {
			selectedKeyText = (String) modes.get(position);
			payType = Integer.parseInt(selectedKeyText);
			if (payType == 1) {
				selectedValue = (String) values.get(position);
				currentRadio
						.setBackgroundResource(R.drawable.radiobutton_sel);
			} else {
				currentRadio
						.setBackgroundResource(R.drawable.radionbutton);
			}
		}
	}

	/** * 为每个选项添加一行单选项 */
	final void addPayModeRows(ArrayList items, LinearLayout layout) {
		// Each row's icon is stored in radioImages at the row index, the same index
		// PayModeClickListener uses into valueKeys and values.
		int length = items.size();
		radioImages = new ImageView[length];
		for (int i = 0; i < length; i++) {
			View rowView = LayoutInflater.from(this).inflate(R.layout.paymode_describe, null);
			TextView monthText = (TextView) rowView.findViewById(R.id.month);
			// currentRadio is set to this row's icon before selectItem, so selectItem styles this
			// row.
			currentRadio = (ImageView) rowView.findViewById(R.id.radio_Img);
			radioImages[i] = currentRadio;
			RelativeLayout rowLayout = (RelativeLayout) rowView.findViewById(R.id.month_layout);
			// Both branches show items.get(i) and select i, since with length 1 the only i is 0.
			if ((length == 1) || (i == 0)) {
				monthText.setText(Html.fromHtml((String) items.get(0)));
				selectItem(0);
			} else {
				selectItem(i);
				monthText.setText(Html.fromHtml((String) items.get(i)));
			}
			// Backgrounds follow position, e.g. 3 rows get top, middle and bottom selectors, and a
			// lone row gets the single selector.
			if (length == 1) {
				rowLayout.setBackgroundResource(R.xml.single_list_selector);
			} else {
				if (i == 0) {
					rowLayout.setBackgroundResource(R.xml.list_top_selector);
				} else if (i == length - 1) {
					rowLayout.setBackgroundResource(R.xml.list_bottom_selector);
				} else {
					rowLayout.setBackgroundResource(R.xml.list_middle_selector);
				}
			}
			// The tag is the item text itself, which PayModeClickListener matches against
			// valueKeys; duplicate texts resolve to the first match.
			rowLayout.setTag(items.get(i));
			rowLayout.setOnClickListener(rowClickListener);
			layout.addView(rowView);
		}
	}

	/**
	 * autoPayRadio is looked up in onCreate, so this must not run before onCreate.
	 */
	protected final void refreshAutoPayIcon() {
		autoPayRadio.setBackgroundResource(autoPayOn ? R.drawable.display_sel
				: R.drawable.display_not);
	}

	

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);		
		setContentView(R.layout.open_meal);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("去电显号");
		infoList = (TextListView) findViewById(R.id.show_info);
		mealLayout = (LinearLayout) findViewById(R.id.meal_layout);
		autoPayLayout = (LinearLayout) findViewById(R.id.autopay_layout);
		autoPayLayout.setOnClickListener(buttonClickListener);
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		titleBarLayout.setOnClickListener(buttonClickListener);
		autoPayRadio = (ImageView) findViewById(R.id.aotupayment);
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(buttonClickListener);
		// Cleared before the loading dialog appears so an early dismiss finishes the activity.
		dataLoaded = false;
		loadingDialog = DialogUtil.showLoadingDialog(this, false,
		"数据正在加载...", true, true);
		loadingDialog.setOnDismissListener(new ReserveDismissListener(this));
		// The reply reaches messageHandler, whose case 4576 reads it as an OptionListRequest.
		new Thread(new OptionListRequest(messageHandler ,"1")).start();
		
	}
	
	
}
