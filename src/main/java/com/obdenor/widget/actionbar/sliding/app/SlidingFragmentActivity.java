/*
 * Wraps the activity's view tree in a SlidingMenu. onCreate makes the menu and
 * setBehindContentView fills its behind side. onPostCreate, once the content view is in place,
 * moves the chosen parent's first child into the menu and adds the menu to that parent. The rest
 * pass straight to the SlidingMenu.
 */
package com.obdenor.widget.actionbar.sliding.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.obdenor.widget.actionbar.sliding.SlidingMenu;

/**
 * A FragmentActivity whose content slides over a menu: once created, the content set with
 * setContentView becomes the SlidingMenu's above view, and the behind view its menu.
 */
public class SlidingFragmentActivity extends FragmentActivity implements
		SlidingActivityBase {
	private SlidingMenu mSlidingMenu;
	private boolean mSlidingActionBarEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made here, so setBehindContentView, getSlidingMenu and the show calls work only after
		// super.onCreate has run.
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// with a sliding action bar the whole window slides, else only the content
		ViewGroup parent = mSlidingActionBarEnabled ? (ViewGroup) getWindow()
				.getDecorView() : (ViewGroup) findViewById(android.R.id.content);
		View above = parent.getChildAt(0);
		// setContent detaches the view from the parent before adopting it, so the menu then stands
		// in its place as the parent's child.
		mSlidingMenu.setContent(above);
		parent.addView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(int layoutResID) {
		// Inflated with no root, so the layout's own root params are dropped and MATCH_PARENT is
		// applied by the next overload.
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View view, LayoutParams layoutParams) {
		view.setLayoutParams(layoutParams);
		mSlidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public void showContent() {
		mSlidingMenu.showContent();
	}

	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	public void showSecondaryMenu() {
		mSlidingMenu.showSecondaryMenu();
	}

	/**
	 * Read only in onPostCreate, so it must be set before then to have any effect.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
		mSlidingActionBarEnabled = slidingActionBarEnabled;
	}
}
