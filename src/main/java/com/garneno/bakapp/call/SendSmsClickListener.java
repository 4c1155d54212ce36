/*
 * Send button for the invite screen. With no friends selected it shows a toast and stops.
 * Otherwise it starts a ProductCheckRequest on a new thread, opens an SMS composer addressed to
 * the selected numbers with sendText as the body, and finishes the screen.
 */
package com.garneno.bakapp.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garneno.bakapp.toast.ToastHelper;
import jzt.max.MaxApplication;
import jzt.max.request.ProductCheckRequest;

final class SendSmsClickListener implements View.OnClickListener
{
	private MaxInviteFriend activity;
	
	SendSmsClickListener(MaxInviteFriend activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.selectedFriends.size() == 0)
		{
			new ToastHelper(MaxApplication.getInstance(), "请选择联系人！");
			return;
		}
		
		String selectedNumbers = activity.getSelectedNumbers();
		
		new Thread(new ProductCheckRequest(activity.handler, activity.selectedNumbers)).start();
		
		Uri uri = Uri.parse("smsto:" + selectedNumbers);
		Intent call = new Intent(Intent.ACTION_SENDTO, uri);
		call.putExtra("sms_body", activity.sendText);
		activity.startActivity(call);
		activity.finish();
	}
}
