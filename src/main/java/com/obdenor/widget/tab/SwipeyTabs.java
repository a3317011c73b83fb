/*
 * Builds one equal-width tab per adapter entry and tracks the pager's selected position, marking
 * that tab selected and painting a bar under it. setAdapter selects position 0; afterwards the
 * pager drives the selection.
 */
package com.obdenor.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs, one per page of a ViewPager, that follows the pager as its page change listener:
 * the current page's tab is selected and underlined.
 */
public class SwipeyTabs extends LinearLayout implements
		ViewPager.OnPageChangeListener {
	private final Paint mIndicatorPaint = new Paint();
	private final int mIndicatorHeight;
	private int mCurrentPos;

	public SwipeyTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw otherwise, and the underline is painted there.
		setWillNotDraw(false);
		mIndicatorPaint.setColor(0xFF33B5E5);
		// Three density-independent pixels, truncated: at density 1.5 this gives 4 px.
		mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(SwipeyTabsAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Zero width with weight 1 gives every tab an equal share of the row.
			addView(adapter.getTab(i, this), new LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1));
		}
		onPageSelected(0);
	}

	public void onPageSelected(int position) {
		mCurrentPos = position;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		invalidate();
	}

	/**
	 * Left empty, so the underline jumps on selection rather than following the swipe.
	 */
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Null when the position has no tab, as with no tabs at all, so nothing is drawn.
		View tab = getChildAt(mCurrentPos);
		if (tab != null) {
			canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight,
					tab.getRight(), getHeight(), mIndicatorPaint);
		}
	}
}
