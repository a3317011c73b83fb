package com.obdenor.widget.actionbar.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a content (above) view over one or two menu (behind) views. Opening a menu moves the
 * content aside, leaving behindOffset pixels of it showing. Screens are numbered 0 (left menu), 1
 * (content) and 2 (right menu).
 */
public class SlidingMenu extends ViewGroup {
	/** Modes: the menu is on the left, on the right, or there is a left and a secondary right one. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/** While a menu shows, a tap on the content closes it, except in touch mode NONE. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int SCR_LEFT = 0;
	private static final int SCR_CONTENT = 1;
	private static final int SCR_RIGHT = 2;

	private View mContent;
	private View mMenu;
	private View mSecondaryMenu;
	private int mMode = LEFT;
	private int mCurrentScr = SCR_CONTENT;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private Drawable mSecondaryShadowDrawable;
	private float mFadeDegree;
	private int mTouchModeAbove;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		replace(mContent, view, -1);
		mContent = view;
	}

	public View getContent() {
		return mContent;
	}

	public void setMenu(View view) {
		replace(mMenu, view, 0);
		mMenu = view;
		updateMenus();
	}

	public View getMenu() {
		return mMenu;
	}

	public void setSecondaryMenu(View view) {
		replace(mSecondaryMenu, view, 0);
		mSecondaryMenu = view;
		updateMenus();
	}

	public View getSecondaryMenu() {
		return mSecondaryMenu;
	}

	private void replace(View old, View view, int index) {
		if (old != null) {
			removeView(old);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, index);
	}

	public void setMode(int mode) {
		mMode = mode;
		updateMenus();
	}

	public void setBehindOffsetRes(int resID) {
		mBehindOffset = getResources().getDimensionPixelSize(resID);
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/** How much a menu is dimmed as it starts to show, from 0 (not at all) to 1 (fully). */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	private View getLeftMenu() {
		return mMode == RIGHT ? null : mMenu;
	}

	private View getRightMenu() {
		return mMode == RIGHT ? mMenu : mMode == LEFT_RIGHT ? mSecondaryMenu : null;
	}

	/** Shows screen 0, 1 or 2; a side without a menu is not shown. */
	public void navigate(int screen) {
		View menu = screen == SCR_LEFT ? getLeftMenu()
				: screen == SCR_RIGHT ? getRightMenu() : null;
		if (menu == null && screen != SCR_CONTENT) {
			return;
		}
		mCurrentScr = screen;
		updateMenus();
		if (menu != null) {
			menu.setAlpha(1 - mFadeDegree);
			menu.animate().alpha(1);
		}
		requestLayout();
		invalidate();
	}

	private void updateMenus() {
		View left = getLeftMenu();
		View right = getRightMenu();
		for (View menu : new View[] { mMenu, mSecondaryMenu }) {
			if (menu != null) {
				boolean shown = menu == left && mCurrentScr == SCR_LEFT
						|| menu == right && mCurrentScr == SCR_RIGHT;
				menu.setVisibility(shown ? VISIBLE : INVISIBLE);
			}
		}
	}

	public int getCurrentScr() {
		return mCurrentScr;
	}

	public boolean isMenuShowing() {
		return mCurrentScr != SCR_CONTENT;
	}

	public void showContent() {
		navigate(SCR_CONTENT);
	}

	public void showMenu() {
		navigate(mMode == RIGHT ? SCR_RIGHT : SCR_LEFT);
	}

	/** Shows the secondary (right) menu, or the regular one when there is only one. */
	public void showSecondaryMenu() {
		if (mMode == LEFT_RIGHT) {
			navigate(SCR_RIGHT);
		} else {
			showMenu();
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	/** From the content, opens the left menu; from a menu, goes back to the content. */
	public void toggleLeft() {
		navigate(mCurrentScr == SCR_CONTENT ? SCR_LEFT : SCR_CONTENT);
	}

	/** From the content, opens the right menu; from a menu, goes back to the content. */
	public void toggleRight() {
		navigate(mCurrentScr == SCR_CONTENT ? SCR_RIGHT : SCR_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int menuWidthSpec = MeasureSpec.makeMeasureSpec(
				Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(child == mContent ? MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY) : menuWidthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = Math.max(0, width - mBehindOffset);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left;
			if (child == mContent) {
				left = mCurrentScr == SCR_LEFT ? menuWidth
						: mCurrentScr == SCR_RIGHT ? -menuWidth : 0;
			} else {
				left = child == getRightMenu() ? width - menuWidth : 0;
			}
			child.layout(left, 0, left + child.getMeasuredWidth(), height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mContent == null || mShadowWidth == 0) {
			return;
		}
		// the shadow falls from the content's edge onto the menu that shows
		Drawable shadow = null;
		int left = 0;
		if (mCurrentScr == SCR_LEFT) {
			shadow = mShadowDrawable;
			left = mContent.getLeft() - mShadowWidth;
		} else if (mCurrentScr == SCR_RIGHT) {
			shadow = mMode == RIGHT ? mShadowDrawable : mSecondaryShadowDrawable;
			left = mContent.getRight();
		}
		if (shadow != null) {
			shadow.setBounds(left, 0, left + mShadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isMenuShowing() && mTouchModeAbove != TOUCHMODE_NONE
				&& mContent != null && ev.getX() >= mContent.getLeft()
				&& ev.getX() < mContent.getRight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isMenuShowing()) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
