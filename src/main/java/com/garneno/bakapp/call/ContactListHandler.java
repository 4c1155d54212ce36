/*
 * Handler for CallPanelFragment that turns message codes from loader tasks, listeners and the
 * receiver into UI updates on its own thread. Code 45 starts LoadTopContactsTask on a new thread,
 * and that task's top-ten result comes back as 4101. Code 106 redraws the dial adapter and toggles
 * the no-data view, and 105 dismisses the shared loading dialog.
 */
package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.garneno.bakapp.R;
import com.garneno.bakapp.tools.ContactManager;
import com.garneno.bakapp.util.LoadingDialog;

import java.util.ArrayList;

final class ContactListHandler extends Handler
{
	private CallPanelFragment activity;
	
	ContactListHandler(CallPanelFragment activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 41:
				activity.showDeleteMode();
				break;
			
			case 42:
				// Codes 42 and 44 both write the confirm button's count: 42 counts the call record
				// selection and 44 counts the checked contacts.
				activity.confirmText.setText("确定 （" + activity.callRecordAdapter.getSelected().size() + "）");
				break;
			
			case 43:
				activity.multiCallText.setText("多方通话 （" + activity.contactAdapter.getPicked().size() + "人)");
				break;
			
			case 44:
				activity.confirmText.setText("确定 （" + activity.contactAdapter.getCheckedContacts().size() + "）");
				break;
			
			case 4097:
				// 4097 follows LoadCountTask filling contactRecords; the records are grouped
				// before the list is refreshed and the empty view updated.
				CallPanelFragment.groupCallRecords(activity);
				activity.refreshCallRecords();
				// 设置无数据情况显示为：没有通话记录的背景图片
				activity.noRecordImage.setImageResource(R.drawable.no_record_img);
				CallPanelFragment.updateNoRecordView(activity);
				break;
			
			case 4101:
				activity.favoriteList.clear();
				// msg.obj is the list of at most ten contacts built by LoadTopContactsTask.
				activity.favoriteList.addAll((ArrayList) msg.obj);
				activity.favoriteAdapter.setContacts(activity.favoriteList);
				activity.favoriteAdapter.notifyDataSetChanged();
				if (activity.favoriteAdapter == null || activity.favoriteAdapter.getCount() == 0)
				{
					activity.noFavoriteLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.noFavoriteLayout.setVisibility(View.GONE);
				}
				break;
			
			case 4100:
				try
				{
					activity.contactList.clear();
					// Reloads the whole list from ContactManager; an exception is printed, and the
					// list keeps whatever was cleared or added before it.
					activity.contactList.addAll(ContactManager.getInstance(activity.context).getContactList());
					
					activity.contactAdapter.setContacts(activity.contactList);
					
					activity.contactAdapter.notifyDataSetChanged();
					
					activity.updateNoContactView();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			
			case 45:
				new Thread(new LoadTopContactsTask(activity)).start();
				break;
			
			case 106:
				if (activity.dialAdapter != null)
				{
					activity.dialAdapter.notifyDataSetChanged();
				}
				if (activity.dialAdapter == null || activity.dialAdapter.getCount() == 0)
				{
					if (activity.noDataLayout != null)
					{
						activity.noDataLayout.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (activity.noDataLayout != null)
					{
						activity.noDataLayout.setVisibility(View.GONE);
					}
				}
				break;
			
			case 105:
				LoadingDialog shub = activity.sharedUtil;
				// Only a showing dialog is dismissed, and a BadTokenException is printed rather
				// than propagated.
				if (shub != null && shub.isShowing())
				{
					try
					{
						shub.dismiss();
					}
					catch (WindowManager.BadTokenException e)
					{
						e.printStackTrace();
					}
				}
				break;
		}
	}
}
