/*
 * Fragment with two tabbed pages: a charge page whose ViewFlipper holds a grid of built-in and
 * server-supplied menu entries, and a favor page with a fixed grid of points-exchange entries.
 * onCreate builds the built-in items, registers for the login broadcast and starts a MenuRequest
 * thread whose reply, like every other message here, is handled by MainFragmentHandler. The charge
 * grid is built only when message 21 arrives with both layoutReady and dataReady set. onCreateView
 * therefore posts 21, and LayoutHeightListener posts it again once the flipper has been measured.
 * Plugin entries are launched by component name, and a download is offered when the launch fails.
 */
package com.garneno.bakapp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.atrace.complete.AppWallSDK;
import com.raltarex.PluginInfo;
import com.raltarex.PluginManager;
import com.game.app.model.MenuEntry;
import com.game.app.model.Tag;
import com.garneno.bakapp.R;
import com.garneno.bakapp.adapter.AppGridAdapter;
import com.garneno.bakapp.adapter.AppGridAdapter2;
import com.garneno.bakapp.sys.TreasureItemData;
import com.garneno.bakapp.sys.UpdateDownloader;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.MyWidget;

import java.util.ArrayList;
import java.util.List;

import jzt.max.request.MenuRequest;

public final class MainFragment extends Fragment {

	/**
	 * Created on the thread that constructs the fragment; background requests post their results
	 * here so fragment fields are changed on that thread.
	 */
	Handler handler = new MainFragmentHandler(this);
	Activity activity;
	private LinearLayout bannerLayout;
	FrameLayout favorFrame;
	private Button rightTextButton;

	private MyWidget widget;

	/**
	 * Public because MainFragmentHandler compares a clicked entry's label with directDialLabel and
	 * multiCallLabel to choose how to launch it.
	 */
	public static String downloadLabel = "下载送话费", directDialLabel = "直拨电话",
			multiCallLabel = "多方通话";

	private static String dailySignLabel = "天天签到", contactsBackupLabel = "通讯备份",
			inviteLabel = "邀请有奖", shareLabel = "分享有礼",
			lotteryLabel = "每日抽奖", pointsChargeLabel = "积分兑话费",
			pointsDisplayLabel = "积分兑去显",
			kinshipPlanLabel = "兑亲情套餐";
	/**
	 * labels, icons and activityClasses are parallel arrays: index i in each describes the same
	 * entry, so all three must keep 11 elements in matching order.
	 */
	private String[] labels = { downloadLabel, directDialLabel, multiCallLabel,
			inviteLabel, shareLabel, dailySignLabel, contactsBackupLabel,
			lotteryLabel, pointsChargeLabel, kinshipPlanLabel,
			pointsDisplayLabel };

	private int[] icons = { R.drawable.app_download_icon,
			R.drawable.app_voip_icon, R.drawable.app_calls_icon,
			R.drawable.app_invite_icon, R.drawable.app_share_icon,
			R.drawable.app_sign_icon, R.drawable.app_contact_icon,
			R.drawable.app_loterry_icon, R.drawable.app_change2charge_icon,
			R.drawable.app_change2kinship_icon, R.drawable.app_change2call_icon };

	/**
	 * Fully qualified names that are resolved with Class.forName when a built-in entry is clicked;
	 * index 0 is left empty.
	 */
	private String[] activityClasses = {
			"",
			"com.garneno.bakapp.sys.DirectDialingActivity",
			"com.garneno.bakapp.call.HBChooseContactApp",
			"com.garneno.bakapp.call.InviteFriendApp",
			"com.garneno.bakapp.wxapi.WXEntryActivity",
			"com.garneno.bakapp.sys.HBEveryDaySignActivity",
			"com.garneno.bakapp.sys.ContactsBackUpApp",
			"com.game.app.TurnTableApp",
			"com.garneno.bakapp.sys.JF2ChargeActivity",
			"com.garneno.bakapp.sys.JF2KinshipActivity",
			"com.garneno.bakapp.sys.JF2CallActivity" };

	private ImageView favorCloseIcon;

	UpdateDownloader downloader;
	PluginManager dexManager;
	String pendingTitle;

	/**
	 * Menu list from the last successful server reply, appended to serviceItems after each
	 * rebuild.
	 */
	List remoteItems = null;

	/**
	 * Charge-page entries: the eight built-in MenuEntry items, followed by any server items.
	 */
	ArrayList serviceItems = new ArrayList();
	private ArrayList gridItems = new ArrayList();

	private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);

	// The first eight entries go to the charge page, the rest to the favor grid.
	void buildItems() {
		// Both lists are cleared first, so calling this again after each menu reply rebuilds the
		// lists instead of appending duplicates.
		serviceItems.clear();
		gridItems.clear();
		for (int i = 0; i < labels.length; i++) {
			// With 11 labels, indices 0-7 become MenuEntry items that wrap a TreasureItemData, and
			// indices 8-10 become Tag items for AppGridAdapter2.
			if (i < 8) {
				MenuEntry item = new MenuEntry();
				TreasureItemData data = new TreasureItemData();

				data.setDetail(labels[i]);
				data.setIconRes(icons[i]);
				data.setName(activityClasses[i]);

				item.setBuiltInItem(data);
				// Disabled marks a built-in entry, so the click handler reads the label from
				// getBuiltInItem instead of from a plugin.
				item.setEnabled(false);
				item.name = activityClasses[i];
				serviceItems.add(item);
			} else {
				Tag item = new Tag();
				item.iconRes = icons[i];
				item.label = labels[i];
				item.activityClassName = activityClasses[i];
				gridItems.add(item);
			}
		}
	}

	LoadingDialog progressDialog;
	ViewFlipper flipper;
	int flipperHeight;

	/**
	 * Both flags must be true before message 21 rebuilds the charge grid; layoutReady is set only
	 * by LayoutHeightListener.
	 */
	boolean layoutReady;
	boolean dataReady;

	/**
	 * Runs a MenuRequest for menu type "2" off the main thread; the handler's case 4992 expects
	 * the finished request as msg.obj.
	 */
	public final void requestDiscounts() {
		MenuRequest request = new MenuRequest(handler, "2");
		new Thread(request).start();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		buildItems();

		dexManager = PluginManager.getInstance();
		// Installs this fragment's handler as the static CallDialer callback; onDestroy clears it
		// only if it still points here, so a newer fragment's handler is not dropped.
		com.garneno.bakapp.call.CallDialer.callback = handler;
		dataReady = true;
		MenuRequest request = new MenuRequest(handler, "2");
		new Thread(request).start();

		// Paired with unregisterReceiver in onDestroy; without that call the activity would keep
		// the registration after the fragment is gone.
		activity.registerReceiver(loginReceiver, new IntentFilter(
				"login_success_action"));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppWallSDK.init(activity, "YOUR_APP_ID", "YOUR_APP_SECRET");
		View root = inflater.inflate(R.layout.app_screen_layout, container,
				false);
		this.widget = (MyWidget) root.findViewById(R.id.widget);

		this.widget.firstTitle = "赚话费";
		this.widget.secondTitle = "兑优惠";

		MyWidget wl = widget;
		wl.firstTab.setText(this.widget.firstTitle);
		wl.secondTab.setText(this.widget.secondTitle);
		View view1 = LayoutInflater.from(activity).inflate(R.layout.getcharge,
				null);
		flipper = (ViewFlipper) view1.findViewById(R.id.getcharge_flipper);
		bannerLayout = (LinearLayout) view1.findViewById(R.id.getcharge_banner);
		AppWallSDK.initParams(activity, bannerLayout);
		AppWallSDK.onResume();
		// The flipper has no height until it is laid out, so the listener captures the height and
		// triggers the grid build again.
		flipper.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutHeightListener(this));

		// Only the first page goes into contentFrame now; the second page is just handed to the
		// widget as secondPage.
		this.widget.contentFrame.removeAllViews();
		this.widget.contentFrame.addView(view1);
		this.widget.firstPage = view1;
		MyWidget wr = this.widget;
		View view2 = LayoutInflater.from(activity).inflate(R.layout.getfavor,
				null);
		GridView favorGrid = (GridView) view2.findViewById(R.id.getfavor_grid);
		favorFrame = (FrameLayout) view2.findViewById(R.id.getfavor_frame);
		favorCloseIcon = (ImageView) view2.findViewById(R.id.getfavor_x);

		favorCloseIcon.setOnClickListener(new FavorCloseListener(this));

		// Stretch mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the three columns share the grid's
		// width.
		favorGrid.setNumColumns(3);
		favorGrid.setStretchMode(2);
		favorGrid.setHorizontalSpacing(4);
		favorGrid.setVerticalSpacing(6);

		AppGridAdapter2 gridAdapter = new AppGridAdapter2(gridItems, activity);
		favorGrid.setAdapter(gridAdapter);
		wr.secondPage = view2;

		rightTextButton = (Button) root.findViewById(R.id.btn_right_txt);
		rightTextButton.setOnClickListener(new FindTreasureClickListener(this));

		// Builds the grid at once only if the flipper was already measured; otherwise
		// LayoutHeightListener posts the same message later.
		Message message = new Message();
		message.what = 21;
		message.arg1 = 0;
		handler.sendMessage(message);
		return root;
	}

	@Override
	public final void onDestroy() {
		activity.unregisterReceiver(loginReceiver);
		if (com.garneno.bakapp.call.CallDialer.callback == handler) {
			com.garneno.bakapp.call.CallDialer.callback = null;
		}
		super.onDestroy();
	}

	// Starts the plugin's activity; if it is not installed, offers to download it.
	void launchPlugin(PluginInfo plugin) {
		String packageName = plugin.getDescription();
		// The class name is the description plus "." plus the version; for example, description
		// "a.b" and version "Main" give a.b.Main in package a.b.
		String className = plugin.getDescription() + "." + plugin.getVersion();

		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, className));
			// When no such component exists, startActivity throws, and control moves to the
			// confirmation dialog below.
			startActivity(intent);
		} catch (Exception e) {
			// Codes 20 and 19 are passed with the OK and Cancel labels; the handler's case 20
			// dismisses the dialog and downloads pendingTitle, and case 19 only dismisses it.
			progressDialog = DialogUtil.showConfirmDialog(activity, handler,
					getResources().getString(R.string.progress_title),
					"尊敬的用户，目前您还未安装" + plugin.getUrl() + "，请问是否安装?",
					getResources().getString(R.string.dialog_ok),
					getResources().getString(R.string.dialog_cancel), 20, 19);
			e.printStackTrace();
		}
	}

	/**
	 * Adds one 3-column grid that fills the flipper (-1 is MATCH_PARENT for both sizes); the
	 * adapter also receives the flipper and the handler.
	 */
	void addServiceGrid(List items, ViewFlipper target) {
		GridView grid = new GridView(activity);
		grid.setPadding(5, 4, 5, 0);
		grid.setVerticalSpacing(3);
		grid.setHorizontalSpacing(4);
		grid.setNumColumns(3);

		AppGridAdapter adapter = new AppGridAdapter(items, activity, target,
				handler);

		grid.setAdapter(adapter);
		// A transparent selector (colour 0) removes the default highlight when an item is pressed.
		grid.setSelector(new ColorDrawable(0));

		target.addView(grid, -1, -1);
	}

	/**
	 * Posts the same message as onCreateView; the handler ignores it until both readiness flags
	 * are set.
	 */
	void sendChargeMenuRefresh() {
		Message message = new Message();
		message.what = 21;
		message.arg1 = 0;
		handler.sendMessage(message);
	}
}
