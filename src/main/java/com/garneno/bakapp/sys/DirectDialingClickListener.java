/*
 * Routes taps on the direct-dialing screen by view id. The right title button opens the charge
 * list with CHARGE_SELF set, and the call button checks the typed number before dialing. The
 * record and contact buttons open pickers, and the left title area closes the screen. Tapping the
 * number field moves its cursor to the end. It reads the activity's phoneEdit, directAvailable and
 * statusMessage fields.
 */
package com.garneno.bakapp.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.call.CallDialer;
import com.garneno.bakapp.call.DirectDialingContactActivity;
import com.garneno.bakapp.call.DirectDialingRecordActivity;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.util.PhoneUtils;
import jzt.max.config.AppConfig;

final class DirectDialingClickListener implements View.OnClickListener
{
	private DirectDialingActivity activity;

	DirectDialingClickListener(DirectDialingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_right_txt:

				Bundle bundle = new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityLauncher.launch(this.activity, HBFillListApp.class,
						bundle);
				break;
			case R.id.btn_call:
				// The checks run in a fixed order, and each failure shows a toast and returns.
				// First the entry must not be empty, then PhoneUtils must accept it as a mobile
				// number. It must not equal AppConfig.getDeviceId(). Last, directAvailable must be
				// true; if it is not, the toast shows the activity's statusMessage.
				String number = activity.phoneEdit.getText().toString();
				if (number.length() == 0)
				{
					Toast.makeText(activity, "请输入号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!PhoneUtils.isMobileNumber(number))
				{
					Toast.makeText(activity, "输入号码不规范", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (number.equals(AppConfig.getDeviceId()))
				{
					Toast.makeText(activity, "不能拨打本机号码", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (!activity.directAvailable)
				{
					Toast.makeText(activity, activity.statusMessage,
							Toast.LENGTH_SHORT).show();
					return;
				}

				CallDialer.dial(activity, number);

				break;
			case R.id.btn_record:
				Intent intent = new Intent(activity,
						DirectDialingRecordActivity.class);
				// Both pickers use request code 22, so the activity's onActivityResult gets the
				// same code for either one.
				activity.startActivityForResult(intent, 22);
				break;

			case R.id.btn_contact:
				Intent contactIntent = new Intent(activity,
						DirectDialingContactActivity.class);
				activity.startActivityForResult(contactIntent, 22);
				break;
			case R.id.title_bar_left_layout:
				activity.finish();
				break;
			case R.id.phoneEt:
				int length = activity.phoneEdit.length();
				if (length != 0)
				{
					activity.phoneEdit.setSelection(length);
				}
				break;
		}
	}
}
