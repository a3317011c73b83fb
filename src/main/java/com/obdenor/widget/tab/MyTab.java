package com.obdenor.widget.tab;

import android.support.v4.app.Fragment;

/**
 * Root fragment of a tab. It remembers the TabFragment last shown inside it, so coming back to the
 * tab can show that screen again.
 */
public abstract class MyTab extends Fragment{
	private static final String TAG = "MyTab";
	protected TabFragment mCurTabFragment;
	public MyTab(){
	}
	
	/**
	 * This main activity using TabLayout, we want save object of current tab
	 * so when user return to the tab, we return tabfragment displayed
	 * when user quit before.
	 * @param curTabFragment
	 */
	public void setCurTabFragment(TabFragment curTabFragment){
		mCurTabFragment=curTabFragment;
	}
	
	public TabFragment getCurTabFragment(){
		return mCurTabFragment;
	}
	
	@Override
	public void onResume() {
		// After resuming, the host is told which screen is current. The activity must implement
		// ITabHost.
		super.onResume();
		((ITabHost)getActivity()).setCurTabFragment(mCurTabFragment);
	}
	
	public abstract void createFirstScr();
}
