/*
 * Shows a set of web pages as swipeable tabs, one page per URL passed in the launching intent. A
 * background thread reads the "URLs", "TITLEs" and "POS" extras into mData and mCurItem, then
 * posts LOAD_DATA_COMPLETE. The handler builds one pager adapter and binds it to both the
 * ViewPager and the tab strip, so both read pages and titles from mData. Each page is a
 * SwipeyDetailScr fragment that gets its URL in its arguments. Once a tab fragment registers
 * itself, back presses go to it.
 */
package com.garvonex.framework;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenor.widget.actionbar.ActionBarActivity;
import com.obdenor.widget.tab.ITabHost;
import com.obdenor.widget.tab.SwipeyTabs;
import com.obdenor.widget.tab.SwipeyTabsAdapter;
import com.obdenor.widget.tab.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class SwipeyActivity extends ActionBarActivity implements
		TabHost.OnTabChangeListener, ITabHost {
	ProgressDialog mProgressDialog;

	private final static String TAG = "SwipeyActivity";
	private static final int LOAD_DATA_COMPLETE = 0;
	ViewPager mViewPager;
	private SwipeyTabs mTabs;
	List<TemplateData> mData = new ArrayList<SwipeyActivity.TemplateData>();
	int mCurItem = 0;
	/**
	 * The Handler binds to the looper of the thread that builds the activity, the main thread, so
	 * view setup can run in this callback.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_COMPLETE:
				if (mData.size() > 0) {
					SwipeyTabsPagerAdapter adapter = new SwipeyTabsPagerAdapter(
							SwipeyActivity.this, getSupportFragmentManager());
					mViewPager = (ViewPager) findViewById(R.id.viewpager);
					mTabs = (SwipeyTabs) findViewById(R.id.swipeytabs);
					mViewPager.setAdapter(adapter);
					mTabs.setAdapter(adapter);
					// Swipes move the tab strip through this listener, while tab clicks in getTab
					// move the pager the other way.
					mViewPager.setOnPageChangeListener(mTabs);
					// POS selects the starting page; for example, POS 2 opens the third URL, and a
					// missing POS opens the first.
					mViewPager.setCurrentItem(mCurItem);
				} else {
					Toast.makeText(SwipeyActivity.this, "No data!",
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipeytab);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String[] urls = getIntent().getStringArrayExtra("URLs");
				String[] titles = getIntent().getStringArrayExtra("TITLEs");
				for (int i = 0; i < urls.length; i++) {
					// Titles are read at the same index as URLs; without a TITLEs extra, each
					// tab's label is "".
					mData.add(new TemplateData(titles!=null ? titles[i]: "", urls[i]));
				}
				mCurItem = getIntent().getIntExtra("POS", 0);
				// Sent only after mData and mCurItem are filled, so the handler sees the full
				// list.
				mHandler.sendEmptyMessage(LOAD_DATA_COMPLETE);
			}
		}).start();

	}

	@Override
	public int getContainerViewId() {
		// mViewPager is set only when the load message is handled, so this call needs that to have
		// happened first.
		return getTabContainerViewId(mViewPager.getCurrentItem());
	}

	@Override
	public int getTabContainerViewId(int pos) {
		return R.id.left_right_webview;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Older platforms don't route the back key to onBackPressed, so the first press (repeat
		// count 0) is mapped here by hand.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onBackPressed() {
		// setCurTabFragment ignores null, so once a fragment is set, back always goes to a tab
		// fragment from then on.
		if (null != mCurTabFragment) {
			mCurTabFragment.onBack();
		} else {

			super.onBackPressed();
		}
	}

	TabFragment mCurTabFragment;

	@Override
	public void setCurTabFragment(TabFragment curTab) {
		if (curTab != null)
			mCurTabFragment = curTab;
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.i(TAG, "onTabChanged " + tabId);
	}

	private class TemplateData {
		private String title;
		private String url;

		public TemplateData(String title, String url) {
			this.title = title;
			this.url = url;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	private class SwipeyTabsPagerAdapter extends FragmentPagerAdapter implements
			SwipeyTabsAdapter {

		private final Context mContext;

		public SwipeyTabsPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			mContext = context;
			Log.i("CMV", "totals fragment:" + mData.size());
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when no fragment yet exists for the
			// position, so a new fragment is made here each time.
			Fragment fg = new SwipeyDetailScr();
			TemplateData item = mData.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("URL", item.getUrl());
			fg.setArguments(bundle);
			return fg;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		/**
		 * position is final so the click listener can jump the pager to this tab.
		 */
		@Override
		public ViewGroup getTab(final int position, SwipeyTabs root) {
			// Use LayoutInflater to inflate XML into a new View.
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewGroup layout = (ViewGroup) inflater.inflate(
					R.layout.swipey_tab_indicator, root, false);
			TextView view = (TextView) layout.findViewById(R.id.swipey_tab);
			view.setText(mData.get(position).getTitle());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});

			return layout;
		}
	}
}
