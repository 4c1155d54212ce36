/*
 * Handles messages for the contact-chooser screen, using msg.what to pick an update of the shared
 * HBChooseContactApp. The updates cover the balance display, search results, the contact and
 * record lists, selection counters, delete mode and dismissing the loading dialog. In the balance
 * case, obj must be a MoneyInfoRequest, and a "first_run" preference decides whether the one-time
 * first-result path runs.
 */
package com.garneno.bakapp.call;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import jzt.max.MaxApplication;
import jzt.max.request.MoneyInfoRequest;

final class HBChooseHandler extends Handler
{
    private HBChooseContactApp app;

    HBChooseHandler( HBChooseContactApp hbchoosecontactapp)
    {
    	super();
    	app=  hbchoosecontactapp;
    }
    
    public final void handleMessage( Message msg)
    {
        
        switch(msg.what)
        {
        // A balance result is used only when its status is 0. Any other status changes nothing.
        case 4544: //'\u11C0'
            MoneyInfoRequest moneyInfo = (MoneyInfoRequest)msg.obj;
            if(moneyInfo.status==0)
            {
                String leaveMoney = moneyInfo.getLeaveMoney();
                String presentMoney = moneyInfo.getPresentMoney();
                int k = moneyInfo.getUserLevel();
                
                app.preferences = app.getSharedPreferences("first_run", Context.MODE_PRIVATE);
                
                // isFirst defaults to true, so the first balance result after install takes this
                // branch. It is set to false below whichever path runs.
                if(app.preferences.getBoolean("isFirst", true))
                {
                	// Level 0 is treated as -1. A level of -1 with the panel collapsed (state 1)
                	// expands it and shows the response's content text in place of the middle
                	// layout.
                	if(k==0)k=-1;
                	 
                    if( -1 == k && app.panelState == 1)
                    {
                        app.togglePanel();
                        app.popupText.setText(moneyInfo.getContentBody());
                        app.popupText.setVisibility(View.VISIBLE);
                        app.midLayout.setVisibility(View.GONE);
                        app.chargeBtnText.setText("充值");
                    }
                    else
                    if(Double.parseDouble(leaveMoney) < 1.5D)
                    {
                        if(app.showBalanceWarning && app.panelState == 1)
                        {
                        	
                            app.togglePanel();
                            
                            // While the warning is on and the panel collapsed, it is expanded and the warning turned off before the
                            // hint.
                            HBChooseContactApp.disableBalanceWarning( app);
                        }
                        HBChooseContactApp.showLowBalanceHint( app);
                    } else
                    {
                    	HBChooseContactApp.showMoneyInfo( app, leaveMoney, presentMoney, k);
                    }
                    app.preferencesEditor = app.preferences.edit();
                    app.preferencesEditor.putBoolean("isFirst", false);
                    app.preferencesEditor.commit();
                }
                else
                if(Double.parseDouble(leaveMoney) < 1.5D)
                {
                    if(app.showBalanceWarning && app.panelState == 1)
                    {
                        app.togglePanel();
                        HBChooseContactApp.disableBalanceWarning( app);
                    }
                    HBChooseContactApp.showLowBalanceHint( app);
                } else
                {
                	HBChooseContactApp.showMoneyInfo( app, leaveMoney, presentMoney, k);
                }
            }
            break;
        // Search results gathered elsewhere are pushed into the panel adapter and redrawn.
        case 106: //'j'
        	app.callPanelAdapter.setItems(app.searchResults);
            app.callPanelAdapter.notifyDataSetChanged();
            break;
        // The empty-contacts layout is shown when the adapter has no rows and hidden otherwise.
        case 4100: //'\u1004'
        	app.contactAdapter.notifyDataSetChanged();
            if(app.contactAdapter.getCount() == 0)
            {
                app.noContactLayout.setVisibility(View.VISIBLE);
            } else
            {
                app.noContactLayout.setVisibility(View.GONE);
            }
            break;
        // Messages 44, 43 and 42 only refresh button labels with the current count of checked
        // contacts, picked contacts or selected records.
        case 44: //','
        	app.multCallText.setText((new StringBuilder("确定 （")).append(app.contactAdapter.getCheckedContacts().size()).append("）").toString());
            break;
        case 43: //'+'
        	app.multCallText.setText((new StringBuilder("多方通话 （")).append(app.contactAdapter.getPicked().size()).append("人)").toString());
            break;
        case 41: //')'
        	app.showDeleteMode();
            break;
        case 42: //'*'
        	app.confirmText.setText((new StringBuilder("确定 （")).append(app.callRecordAdapter.getSelected().size()).append("）").toString());
            break;
        // Messages 105 and 4640 both dismiss a showing loading dialog. A BadTokenException, thrown
        // when the dialog's window is gone, is printed rather than rethrown.
        case 105: //'i'
            if(app.loadingDialog != null && app.loadingDialog.isShowing())
            {
                try
                {
                	app.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            break;
        case 4640: //'\u1220'
            if(app.loadingDialog != null && app.loadingDialog.isShowing())
            {
                try
                {
                	app.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException badtokenexception1)
                {
                    badtokenexception1.printStackTrace();
                }
            }
            break;
        // Records are regrouped before their adapter is refreshed. In multi-SMS mode the contact
        // adapter is filled from the application's itemList rather than the app's contacts.
        case 4097: //'\u1001'
        	app.groupProfiles();
        	app.callRecordAdapter.notifyDataSetChanged();
            if(app.isMultSms)
            {
            	app.contactAdapter.setCheckedContacts(MaxApplication.getInstance().itemList);
            } else
            {
            	app.contactAdapter.setContacts(app.contacts);
            }
        	app.contactAdapter.notifyDataSetChanged();
        	HBChooseContactApp.updateNoRecordHint(app);
            break;
        }
    }
}
