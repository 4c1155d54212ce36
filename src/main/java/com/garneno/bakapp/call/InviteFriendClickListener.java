/*
 * Click handler for the invite screen. The left title bar button closes the screen. The invite
 * button opens MaxInviteFriend with the loaded share text, for a result with request code 0. Until
 * the share text has loaded and is non-empty, the button only shows a network toast.
 */
package com.garneno.bakapp.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.R;

final class InviteFriendClickListener implements View.OnClickListener {

	private InviteFriendApp app;
	
	InviteFriendClickListener(InviteFriendApp app){
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_left_layout:
			app.finish();
			break;
		case R.id.btn_invite:
			if(app.shareText == null || app.shareText.equals("")){
				Toast.makeText(app, "亲，您的网络不给力，请在数据加载后再试", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(app, MaxInviteFriend.class);
			intent.putExtra("sendText", app.shareText);
			app.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

}
