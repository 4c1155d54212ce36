/*
 * Constructing this class immediately shows a long toast with the message; the stored fields are
 * never read again.
 */
package com.garneno.bakapp.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
	private Context context;
	private String message;
	
	public ToastHelper(Context context,String message) {
		this.context = context;
		this.message = message;
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
