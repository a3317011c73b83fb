package com.obdenor.widget.tab;

import android.view.ViewGroup;

/**
 * Gives SwipeyTabs one tab view per page.
 */
public interface SwipeyTabsAdapter {
	public int getCount();

	public ViewGroup getTab(int position, SwipeyTabs root);
}
