/*
 * Dispatches clicks from the call panel's screens by view id. The actions are: editing the typed
 * number, dialing, select-all, batch delete of call records, group callback, saving the number as
 * a new or existing contact, and opening pages that need a login. A confirmed delete leaves delete
 * mode and reloads the lists with startLoading.
 */
package com.garneno.bakapp.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.NewestDiscountApp;
import com.garneno.bakapp.sys.HBSaveMoneyActivity;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.tools.ContactInfo;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

/**
 * 对通讯录界面相应控件事件做出响应
 *
 */
final class ContactActionsClickListener implements View.OnClickListener {
    private CallPanelFragment activity;

    ContactActionsClickListener(CallPanelFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.delBtn:
                // Drops the last character, so "1380" becomes "138"; an empty field is left as it
                // is.
                if (activity.phoneText.getText().length() > 0) {
                    String num = activity.phoneText.getText().toString();
                    num = num.substring(0, activity.phoneText.getText().length() - 1);
                    activity.phoneText.setText(num);
                }
                break;
            case R.id.callBtn:
                CallPanelFragment.dialInput(activity);
                break;
            case R.id.switchBtn:
            	// The save-money page opens only when checkLogin passes for this context.
            	if(MaxApplication.getInstance().checkLogin(activity.context) ){
            		 activity.startActivity(new Intent().setClass(activity.context, HBSaveMoneyActivity.class));
            	}
            	break;
            case R.id.chooseAll:
            	// refreshing picks the list that select-all applies to: the contact adapter when
            	// true, the call record adapter otherwise.
            	if (activity.refreshing) {
                	activity.contactAdapter.toggleAll();
				} else {
					activity.callRecordAdapter.toggleSelectAll();
				}
                break;
            case R.id.top_del:
            	activity.exitDeleteMode();
                break;
            case R.id.confirm:
            	// An empty selection only warns and returns, so the screen stays in delete mode.
            	if(activity.callRecordAdapter.getSelected().size() == 0){
        			Toast.makeText(activity.context, "请选择要删除的记录", Toast.LENGTH_SHORT).show();
        			return;
        		}
        		// A failed delete is reported by toast, but the screen is still reset and reloaded
        		// below.
        		try {
        			activity.deleteRecords(activity.callRecordAdapter.getSelected());
        			Toast.makeText(activity.context, "已成功删除", Toast.LENGTH_SHORT).show();
        		} catch (Exception e) {
        			Toast.makeText(activity.context, "删除出错", Toast.LENGTH_SHORT).show();
        		}
        		// 重置整个界面
        		activity.exitDeleteMode();
        		activity.startLoading();
            	break;
            case R.id.mult_call_Tv:
	            // Group callback needs at least one picked contact.
	            if (activity.contactAdapter.getPicked().size() == 0) {
	            	Toast.makeText(activity.context, "请选择联系人", Toast.LENGTH_SHORT).show();
	            	return;
	            }
				CallDialer.groupCallBack(activity.context, activity.contactAdapter.getPicked());
				break;
            case R.id.new_people: // 新增联系人
            String phoneNumber = activity.phoneText.getText().toString();
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.phoneNumbers.add(phoneNumber);
			Intent intent = new Intent();
			// The typed number goes in as the single phone extra. The editor starts with request
			// code 50, so its result comes back to the fragment.
			intent = new Intent(ContactsContract.Intents.Insert.ACTION);
	        intent.setType("vnd.android.cursor.dir/person");
	        intent.setType("vnd.android.cursor.dir/contact");
	        intent.setType("vnd.android.cursor.dir/raw_contact");
	        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo.phoneNumbers.get(0));
	        activity.startActivityForResult(intent, 50);
            break;
            case R.id.add_to_exit_people: // 添加到现有联系人
            	Intent add_to_exist_intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);  
	            add_to_exist_intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);  
	            // The field's text is passed as a CharSequence. ACTION_INSERT_OR_EDIT lets the
	            // user pick a contact to add the number to, or create a new one.
	            add_to_exist_intent.putExtra(ContactsContract.Intents.Insert.PHONE, activity.phoneText.getText());  
	            activity.startActivity(add_to_exist_intent);  
		    	break;
            case R.id.tipTv:
            	// 若已登陆，则打开优惠页面
                if (!"".equals(AppConfig.getAccountName()) && !"".equals(AppConfig.getSessionKey())) {
                	ActivityLauncher.launch(activity.context, NewestDiscountApp.class, null);
                }
                
            default:
                break;
        }
    }
}
