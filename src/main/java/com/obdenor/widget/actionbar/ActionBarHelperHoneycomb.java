package com.obdenor.widget.actionbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

/**
 * Reaches the activity's own action bar (API 11 and up); each call is skipped where the activity
 * has none.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ActionBarHelperHoneycomb {
	protected Activity mActivity;

	protected ActionBarHelperHoneycomb(Activity activity) {
		mActivity = activity;
	}

	public void setDisplayHomeAsUpEnabled(boolean isEnable) {
		if (mActivity.getActionBar() != null) {
			mActivity.getActionBar().setDisplayHomeAsUpEnabled(isEnable);
		}
	}
}
