package com.obdenor.widget.actionbar;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

/**
 * A FragmentActivity that holds the action bar helper made for the running SDK.
 */
public abstract class ActionBarActivity extends FragmentActivity {
	final ActionBarHelperHoneycomb mActionBarHelper = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
			? new ActionBarHelperICS(this) : new ActionBarHelperHoneycomb(this);

	public ActionBarHelperHoneycomb getActionBarHelper() {
		return mActionBarHelper;
	}
}
