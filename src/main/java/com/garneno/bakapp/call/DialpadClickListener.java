/*
 * Handles the chooser's dial pad. A digit, "*" or "#" is appended to the typed number, and the
 * charge button routes to registration, login or the top-up list. Any click first collapses an
 * expanded panel, and input is capped at 20 characters.
 */
package com.garneno.bakapp.call;

import android.os.Bundle;
import android.view.View;

import com.garneno.bakapp.R;
import com.garneno.bakapp.account.UserLoginApp;
import com.garneno.bakapp.account.UserRegisterApp;
import com.garneno.bakapp.fill.HBFillListApp;
import com.garneno.bakapp.tools.ActivityLauncher;
import com.garneno.bakapp.toast.ToastHelper;

import jzt.max.MaxApplication;
import jzt.max.config.AppConfig;

final class DialpadClickListener
    implements android.view.View.OnClickListener
{
    private HBChooseContactApp app;

    DialpadClickListener( HBChooseContactApp hbchoosecontactapp)
    {
        app = hbchoosecontactapp;
    }
    
    public final void onClick(View view)
    {
        if( app.panelState == 0)
        	app.togglePanel();
        // Once 20 characters are typed, every click here is refused, the charge button included.
        // The toast appears only on the first refused click, because lengthWarned stays true until
        // a click is accepted again.
        if( app.phoneText.length() + 1 > 20)
        {
            if(! app.lengthWarned)
            {
            	new ToastHelper( app.context, "输入的号码过长");
            }
             app.lengthWarned = true;
        } else
        {
             app.lengthWarned = false;
            switch(view.getId())
            {
            case R.id.num_1:
            	 app.phoneText.append("1");
                break;
            case R.id.num_2:
            	 app.phoneText.append("2");
                break;
            case R.id.num_3:
            	 app.phoneText.append("3");
                break;
            case R.id.num_4:
            	 app.phoneText.append("4");
                break;
            case R.id.num_5:
            	 app.phoneText.append("5");
                break;
            case R.id.num_6:
            	 app.phoneText.append("6");
                break;
            case R.id.num_7:
            	 app.phoneText.append("7");
                break;
            case R.id.num_8:
            	 app.phoneText.append("8");
                break;
            case R.id.num_9:
            	 app.phoneText.append("9");
                break;
            case R.id.num_xing:
            	 app.phoneText.append("*");
                break;
            case R.id.num_0:
            	 app.phoneText.append("0");
                break;
            case R.id.num_jing:
            	 app.phoneText.append("#");
                break;
            case R.id.charge_btn:
                // Users who are not logged in go to registration when no account name is stored
                // and to login otherwise. Logged-in users open the top-up list with CHARGE_SELF
                // set to true.
                if(!MaxApplication.getInstance().isLoggedIn())
                {
                    if(AppConfig.getAccountName() == null || "".equals(AppConfig.getAccountName()))
                    {
                    	ActivityLauncher.start( app.context, UserRegisterApp.class, null);
                    } else
                    {
                    	ActivityLauncher.start( app.context, UserLoginApp.class, null);
                    }
                } else
                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("CHARGE_SELF", true);
                    ActivityLauncher.start( app.context, HBFillListApp.class, bundle);
                }
            default:
                break;
            }
        }
    }
}
