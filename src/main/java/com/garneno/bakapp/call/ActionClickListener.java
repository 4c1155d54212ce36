/*
 * Handles the action buttons of the contact-chooser screen by switching on the clicked view's id
 * and acting on the shared HBChooseContactApp. The app's adapters supply what is picked or
 * selected, and the app supplies the typed number and panel state. Depending on the button, a
 * click may place a group call, open another screen, delete call records, select everything, save
 * the typed number as a contact, close the screen, dial, or remove one typed character.
 */
package com.garneno.bakapp.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garneno.bakapp.R;
import com.garneno.bakapp.main.NewestDiscountApp;
import com.garneno.bakapp.tools.ActivityLauncher;

import jzt.max.config.AppConfig;

final class ActionClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    ActionClickListener(HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
    	// An expanded panel is collapsed before any action, closing the screen
    	// included.
    	if(app.panelState == 0)
    		app.togglePanel();
    	switch(view.getId())
    	{
    	case R.id.mult_call_Tv:
            // Outside multi-call mode this button does nothing. With no contacts picked, only a
            // toast is shown and the screen stays open.
            if(app.isMultCall)
            {
                if(app.contactAdapter.getPicked().size() == 0)
                {
                 Toast.makeText(app.context,"请选择联系人", Toast.LENGTH_SHORT).show();
                } else
                {
                	CallDialer.groupCallBack(app.context , app.contactAdapter.getPicked());
                	app.finish();
                }
            }
            return;
    	case R.id.tipTv:
    		// The discount screen opens only when neither the account name nor the session key
    		// equals the empty string. Otherwise the click is silently ignored.
    		if(!"".equals(AppConfig.getAccountName()) &&  !"".equals(AppConfig.getSessionKey()))
            	{
            		ActivityLauncher.start(app.context , NewestDiscountApp.class, null);
            	} 
            	return;
    	case R.id.confirm:
    		if(app.callRecordAdapter.getSelected().size() == 0)
            {
            	 Toast.makeText(app.context,"请选择要删除的记录", Toast.LENGTH_SHORT).show();
            } else
            {
				// Success and failure each get their own toast. The exception is swallowed, so the
				// click handler itself never throws.
				try {
	                	app.deleteRecords( app.callRecordAdapter.getSelected());
	                    
	                    Toast.makeText(app.context, "已成功删除", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Toast.makeText(app.context, "删除出错", Toast.LENGTH_SHORT).show();
					}
				// Delete mode is left whether or not the deletion succeeded.
				HBChooseContactApp.exitDeleteMode(app);
            }
            return;
    	case R.id.chooseAll:
    		// In multi-call mode every contact is toggled; otherwise every call record is.
    		if(app.isMultCall)
            {
                app.contactAdapter.toggleAll();
            } else
            {
            	app.callRecordAdapter.selectAll();
            }
            return;
    	case R.id.add_to_exit_people:
            // Opens the system insert-or-edit contact screen with the currently typed number
            // prefilled as the phone extra.
            android.content.Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
            intent.setType("vnd.android.cursor.item/contact");
            intent.putExtra("phone", (CharSequence) app.phoneText.getText());
           app.startActivity(intent);
            return;
    	case R.id.top_del:
            app.finish();
            return;
    	case R.id.callBtn:
            HBChooseContactApp.callInput(app);
        	return;
    	case R.id.delBtn:
            if(app.phoneText.getText().length() > 0)
            {
                String s = app.phoneText.getText().toString();
                // Acts as a backspace by dropping the last character, for example "1380" becomes
                // "138". Empty input is left untouched.
                String s1 = s.substring(0, app.phoneText.getText().length() - 1);
                app.phoneText.setText(s1);
            }
            return;
        default: return;
    	}
    }
}
