/*
 * Action bar helper for newer platform levels. It talks to the host activity's platform ActionBar
 * directly, overriding the Honeycomb helper for the themed context and the home button.
 */
package com.obdenor.widget.actionbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActionBarHelperICS extends ActionBarHelperHoneycomb {
	protected ActionBarHelperICS(Activity activity) {
		super(activity);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected Context getActionBarThemedContext() {
		return mActivity.getActionBar().getThemedContext();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setDisplayHomeAsUpEnabled(boolean isEnable) {
		super.setDisplayHomeAsUpEnabled(isEnable);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setHomeButtonEnabled(boolean isEnable) {
		// An activity without an action bar is left as it is instead of failing.
		if (mActivity.getActionBar() != null) {
			mActivity.getActionBar().setHomeButtonEnabled(isEnable);
		}
	}

}
