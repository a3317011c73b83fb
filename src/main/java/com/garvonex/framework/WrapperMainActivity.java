/*
 * Base activity that loads a start page, built from the app's package name, into the middle web
 * view, with a blank left menu.
 */
package com.garvonex.framework;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

public abstract class WrapperMainActivity extends ManaActivity {
	
	protected String defaultUrl = "http://api.framework.example/_/%s/html/init.html";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The %s in defaultUrl is replaced by the package name, so each app gets its own start
		// page.
		String initUrl = String.format(defaultUrl, getAppID());
		generateLeftMenu("about:blank");		
		setContentView(R.layout.activity_main_mana);
		
		Log.d("WrapperMain", "Init url = "+ initUrl);
		generateMiddleWebView(findViewById(R.id.middle_webview),initUrl);
	}
	
	private String getAppID() {
		return getPackageName();
	}
	
	private String getClientID() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
