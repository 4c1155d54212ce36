package com.garneno.bakapp.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import jzt.max.MaxApplication;
import jzt.max.request.MoneyInfoRequest;

/**
 * Applies UI updates to HBChooseContactApp. msg.what selects the action.
 */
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
        // Balance reply. Only status 0 is handled; any other status is ignored.
        case 4544: //'\u11C0'
            MoneyInfoRequest moneyinforequest1 = (MoneyInfoRequest)msg.obj;
            if(moneyinforequest1.status==0)
            {
                String s4 = moneyinforequest1.getLeaveMoney();
                String s5 = moneyinforequest1.getPresentMoney();
                int k = moneyinforequest1.getUserLevel();
                
                // The isFirst flag defaults to true and is cleared after the first handled reply.
                // The level check below therefore runs only on that first reply.
                app.firstRunPrefs = app.getSharedPreferences("first_run", 0);
                
                if(app.firstRunPrefs.getBoolean("isFirst", true))
                {
                	// Level 0 is treated like -1, so both take the same branch.
                	if(k==0)k=-1;
                	 
                    if( -1 == k && app.chargeState == 1)
                    {
                        app.resetDialInput();
                        app.balanceView.setText(MaxApplication.getInstance().getUserInfo().getBalanceText());
                        app.balanceView.setVisibility(View.VISIBLE);
                        app.chargeLayout.setVisibility(View.GONE);
                        app.chargeButton.setText("充值");
                    }
                    else
                    if(Double.parseDouble(s4) < 1.5D)
                    {
                        if(app.isNewUser && app.chargeState == 1)
                        {
                        	
                            app.resetDialInput();
                            
                            // New users with chargeState 1 also get the first-run guide before the
                            // hint.
                            HBChooseContactApp.showFirstRunGuide( app);
                        }
                        HBChooseContactApp.showLowBalanceHint( app);
                    } else
                    {
                    	HBChooseContactApp.showBalance( app, s4, s5, k);
                    }
                    // commit writes synchronously, so the flag is stored before the handler
                    // returns.
                    app.prefsEditor = app.firstRunPrefs.edit();
                    app.prefsEditor.putBoolean("isFirst", false);
                    app.prefsEditor.commit();
                }
                else
                if(Double.parseDouble(s4) < 1.5D)
                {
                    if(app.isNewUser && app.chargeState == 1)
                    {
                        app.resetDialInput();
                        HBChooseContactApp.showFirstRunGuide( app);
                    }
                    HBChooseContactApp.showLowBalanceHint( app);
                } else
                {
                	HBChooseContactApp.showBalance( app, s4, s5, k);
                }
            }
            break;
        case 106: //'j'
        	app.searchAdapter.setData(app.searchResults);
            app.searchAdapter.notifyDataSetChanged();
            break;
        case 4100: //'\u1004'
        	app.multiAdapter.notifyDataSetChanged();
            // The empty view is shown exactly when the multi-call adapter has no rows.
            if(app.multiAdapter.getCount() == 0)
            {
                app.emptyView.setVisibility(View.VISIBLE);
            } else
            {
                app.emptyView.setVisibility(View.GONE);
            }
            break;
        // Labels carry the current count, e.g. 3 checked rows give "确定 （3）".
        case 44: //','
        	app.multiCallButton.setText((new StringBuilder("确定 （")).append(app.multiAdapter.getChecked().size()).append("）").toString());
            break;
        case 43: //'+'
        	app.multiCallButton.setText((new StringBuilder("多方通话 （")).append(app.multiAdapter.getSelected().size()).append("人)").toString());
            break;
        case 41: //')'
        	app.reloadContacts();
            break;
        case 42: //'*'
        	app.confirmButton.setText((new StringBuilder("确定 （")).append(app.contactAdapter.getSelected().size()).append("）").toString());
            break;
        // Messages 105 and 4640 both dismiss the loading dialog. BadTokenException, thrown when
        // the window is already gone, is caught so the handler keeps running.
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
        case 4097: //'\u1001'
        	app.updateViews();
        	app.refreshRecords();
            // The static multiSelect flag picks favoriteRecords or the full contactList as the
            // adapter data.
            if(HBChooseContactApp.multiSelect)
            {
            	app.contactAdapter.setData(app.favoriteRecords);
            } else
            {
            	app.contactAdapter.setData(app.contactList);
            }
        	app.contactAdapter.notifyDataSetChanged();
        	HBChooseContactApp.onRecordsUpdated(app);
            break;
        }
    }
}
