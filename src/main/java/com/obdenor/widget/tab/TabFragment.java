/*
 * A screen inside a tab that pushes other screens into the host activity's container and pops back
 * to earlier ones. Its arguments carry the previous screen's tag and the root tab's tag.
 * startFragmentScr passes the root tag on and detaches this screen, keeping any arguments the
 * caller already set. onBack removes this screen and reattaches the previous one, and onResume
 * reports the visible screen to the host and to the root MyTab.
 */
package com.obdenor.widget.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class TabFragment extends Fragment{
	public final static String PRE_SCR_TAG="PRE_SCR_TAG";
	public final static String ROOT_TAB_TAG="ROOT_TAB_TAG";
	private String mPreviousScrTag;
	private String mRootTabTag;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Bundle bundle =getArguments();
		if (bundle!=null){
			mPreviousScrTag=bundle.getString(PRE_SCR_TAG);
			mRootTabTag=bundle.getString(ROOT_TAB_TAG);
		}
	}
	
	protected String getPreviousScrTag() {
		return mPreviousScrTag;
	}

	protected boolean isPreviousScrTag(String tag) {
		if (mPreviousScrTag==null) return false;
		// Substring match: with container id 2131 and screen tag "List", the stored tag "2131List"
		// matches "List".
		return mPreviousScrTag.contains(tag);
	}

	protected void startFragmentScr(TabFragment fr, String scrTag) {
		Bundle bundle = fr.getArguments();
		if (bundle==null){
			bundle=new Bundle();
		}
		bundle.putString(ROOT_TAB_TAG, mRootTabTag);
		fr.setArguments(bundle);
		FragmentTransaction ft =
	               getActivity().getSupportFragmentManager().beginTransaction();
		// Detach keeps this fragment in the manager, so the new screen's onBack can find it by tag
		// and reattach it.
		ft.detach(this);
		int containerViewId=((ITabHost)getActivity()).getContainerViewId();
		// The tag joins the container id and the screen tag, so 2131 and "List" give "2131List".
		ft.add(containerViewId, fr, containerViewId+scrTag);
		ft.commit();
	}
	
	public void onBack() {
		if (mPreviousScrTag != null) {
			Fragment previousFragment = getActivity().getSupportFragmentManager().findFragmentByTag(mPreviousScrTag);
			if (previousFragment != null) {
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.remove(this);
				ft.attach(previousFragment);
				ft.commit();
			}
		} else {
			// With no previous screen this is the tab's first screen, so back closes the activity.
			getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setCurTabFragment();
	}
	
	protected void setCurTabFragment(){
		((ITabHost)getActivity()).setCurTabFragment(this);
		Fragment fg= getActivity().getSupportFragmentManager().findFragmentByTag(mRootTabTag);
		// Only a root fragment that is a MyTab remembers this screen, so returning to the tab
		// shows it again.
		if ((fg!=null)&&(fg instanceof MyTab)){
			((MyTab)fg).setCurTabFragment(this);
		}
	}
}
