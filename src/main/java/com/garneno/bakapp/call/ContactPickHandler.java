/*
 * Handler that turns message 100 into the activity's result. The chosen number is put under PHONE
 * in the activity's own intent, returned with RESULT_OK, and then the activity finishes.
 */
package com.garneno.bakapp.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ContactPickHandler extends Handler{
	
	ContactPickHandler(DirectDialingContactActivity activity){
		this.activity = activity;
	}

	private DirectDialingContactActivity activity;
	
	 @Override
    public final void handleMessage(Message msg) {        
        switch (msg.what) {
            case 100: {
                String[] telList = (String[])msg.obj;
                Intent intent = activity.getIntent();
                Bundle bundle = new Bundle();
                // obj must be a String array and arg1 a valid index into it, or the cast or the
                // lookup throws.
                bundle.putSerializable("PHONE", telList[msg.arg1]);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();              
                break;
            }
        }     
    }
}
