/*
 * Keeps MaxApplication.hasCredentials in step with the stored credentials. When either account key
 * changes, both values are read again, and the flag is true only if neither is empty.
 */
package jzt.max;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	 private MaxApplication application;
	    
	    public PreferenceChangeListener(MaxApplication avitarApplication) {
	        application = avitarApplication;
	    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		 	if ("account_username".equals(key) || "account_password".equals(key)) {
             // Reads through application.preferences, the instance this listener is registered on.
             String username = application.preferences.getString("account_username", "");
             String password = application.preferences.getString("account_password", "");
             application.hasCredentials = !("".equals(username) || "".equals(password));
		 	}
	}
}
