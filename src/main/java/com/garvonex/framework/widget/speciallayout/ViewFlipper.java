package com.garvonex.framework.widget.speciallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of URLs from top to bottom. Two web views take turns: the one coming in
 * loads its page's URL as it shows.
 */
public class ViewFlipper extends android.widget.ViewFlipper {
	private final List<String> mData = new ArrayList<String>();
	private int mIndex;
	private GestureDetector mDetector;

	public ViewFlipper(Context context) {
		super(context);
	}

	public ViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** May be called from any thread, before init(). */
	public synchronized void addData(String url) {
		mData.add(url);
	}

	/** Flings over the pages go to detector. */
	public void setDetector(GestureDetector detector) {
		mDetector = detector;
	}

	/** Sets the pages up and shows the first URL. */
	public synchronized void init() {
		removeAllViews();
		for (int i = 0; i < 2; i++) {
			WebView page = new WebView(getContext());
			page.setWebViewClient(new WebViewClient());
			page.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return mDetector != null && mDetector.onTouchEvent(event);
				}
			});
			addView(page);
		}
		mIndex = 0;
		if (!mData.isEmpty()) {
			((WebView) getCurrentView()).loadUrl(mData.get(0));
		}
	}

	public synchronized boolean isReachedTop() {
		return mIndex == 0;
	}

	public synchronized boolean isReachedBottom() {
		return mIndex >= mData.size() - 1;
	}

	@Override
	public synchronized void showNext() {
		if (!isReachedBottom()) {
			show(mIndex + 1, getDisplayedChild() + 1);
			super.showNext();
		}
	}

	@Override
	public synchronized void showPrevious() {
		if (!isReachedTop()) {
			show(mIndex - 1, getDisplayedChild() - 1);
			super.showPrevious();
		}
	}

	private void show(int index, int child) {
		mIndex = index;
		int count = getChildCount();
		((WebView) getChildAt((child + count) % count)).loadUrl(mData.get(index));
	}
}
