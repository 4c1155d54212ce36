package com.garneno.bakapp.call;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

final class DialInputWatcher
    implements TextWatcher
{
    final Handler handler;
	final HBChooseContactApp app;

	DialInputWatcher( HBChooseContactApp hbchoosecontactapp)
    {
	    app = hbchoosecontactapp;
        handler = new SearchResultHandler(this);
    }
    
    /**
     * Each change filters the search adapter and starts a new lookup thread for the full text, so
     * quick typing can run several lookups at once.
     */
    public final void afterTextChanged(Editable s)
    {
        String s1 = app.phoneText.getText().toString();
        app.callPanelAdapter.setKeyword(s1);
        ItemWrapper callback = new ItemWrapper(this);
        (new PhoneLookupThread( callback, s1)).start();
        // shrink the input font once the number gets longer than 11 digits
        int length = s1.length();
        // Lengths above 11 always use the smaller size, however the text got there.
        if(length <= 11)
            app.phoneText.setTextSize(24F);
        else
            app.phoneText.setTextSize(18F);
    }

    public final void beforeTextChanged(CharSequence chrseq, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence chrseq, int i, int j, int k) {
	}
}
