/*
 * Invite-friends screen. It sets up the title, promo text, list and invite button, shows a loading
 * dialog, and runs a ShareInfoRequest on a new thread that reports back through messageHandler.
 * The click listener, handler and dismiss listener are separate classes that receive this activity
 * and work through its package-visible fields.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garneno.bakapp.R;
import com.garneno.bakapp.util.DialogUtil;
import com.garneno.bakapp.util.LoadingDialog;
import com.garneno.bakapp.view.TextListView;
import jzt.max.request.ShareInfoRequest;

public class InviteFriendApp extends Activity {
	LoadingDialog progressDialog;
	LoadingDialog dialog;
	/**
	 * Reset in onCreate; its use is left to the package classes that hold this activity.
	 */
	boolean dismissed;
	String shareUrl,shareText;
	private TextView inviteSmsText;
	TextListView inviteList;
	public InviteFriendApp() {
	}

	/**
	 * Field initializers run before onCreate, so the listener and handler exist before any view is
	 * wired to them.
	 */
	private View.OnClickListener clickListener = new InviteFriendClickListener(this);
	private Handler messageHandler = new InviteFriendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(this.getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.invitefriends_layout);
		dismissed = false;
		// The loading dialog is created here. The dismiss listener attached below is told about
		// the dismissal, and the dialog is not dismissed here.
		progressDialog = DialogUtil.createLoadingDialog(this, false,
				"数据正在加载...", true, true);
		progressDialog.setOnDismissListener(new InviteFriendDismissListener(
				this));
		((TextView) this.findViewById(R.id.tv_title)).setText("邀请好友");
		View mTitleLeft = findViewById(R.id.title_bar_left_layout);
		mTitleLeft.setOnClickListener(clickListener);
		inviteSmsText = (TextView) this.findViewById(R.id.invitesms_text);
		inviteSmsText.setText(Html.fromHtml("最高可获赠<font color=\"#fec66f\">51.5元</font>的话费奖励"));
		inviteList = (TextListView) findViewById(R.id.invite_textlist);
		findViewById(R.id.btn_invite).setOnClickListener(clickListener);
		
		//reqest
		ShareInfoRequest req = new ShareInfoRequest(messageHandler, "5", 4640);
		// The request runs off the main thread, and its result reaches the UI only through
		// messageHandler.
		Thread reqThread = new Thread(req); 
		reqThread.start();
	}

}
