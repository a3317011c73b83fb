package com.obdenor.widget.tab;

/**
 * The activity that hosts tabs of TabFragment screens.
 */
public interface ITabHost {
	/** Id of the view that holds the screens of the current tab. */
	public int getContainerViewId();

	/** Id of the view that holds the screens of the tab at pos. */
	public int getTabContainerViewId(int pos);

	/** Registers the screen that back goes to. */
	public void setCurTabFragment(TabFragment curTab);
}
