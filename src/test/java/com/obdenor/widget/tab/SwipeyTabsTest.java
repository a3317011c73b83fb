/*
 * Starts SwipeyActivity from an intent that carries the URL list, optional titles and a start
 * position, either through the bridge's startActivity in MainActivity or built directly. It then
 * checks the ViewPager's one page per URL, the tab strip, back navigation between TabFragment
 * screens and the action bar helper. start waits until the pager holds one child per adapter page
 * or until a toast appears.
 */
package com.obdenor.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrebex.dbframework.js.JSConnHelper;
import com.garvonex.framework.R;
import com.garvonex.framework.SwipeyActivity;
import com.garvonex.framework.SwipeyDetailScr;
import com.obdenor.widget.actionbar.ActionBarActivity;
import com.obdenor.widget.actionbar.ActionBarHelperICS;

import java.util.function.BooleanSupplier;

import mana.webtretho.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwipeyTabsTest {
	static final String ACTION = "com.garvonex.framework.action.SWIPEY_TABS";

	/**
	 * Polls up to 250 times, idling the main looper and sleeping 20 ms each time (about 5 s). When
	 * time runs out it returns quietly and leaves the failure to the assertions that follow.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static SwipeyActivity start(Intent intent) throws InterruptedException {
		SwipeyActivity activity = Robolectric.buildActivity(SwipeyActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The toast branch covers an empty URL list, where no adapter is ever set.
		await(() -> pager.getAdapter() != null && pager.getChildCount() == pager.getAdapter().getCount() || ShadowToast.getLatestToast() != null);
		return activity;
	}

	static String tab(SwipeyActivity activity, int i) {
		SwipeyTabs tabs = (SwipeyTabs) activity.findViewById(R.id.swipeytabs);
		return ((TextView) tabs.getChildAt(i).findViewById(R.id.swipey_tab)).getText().toString();
	}

	@Test
	public void pageOpensSwipeyTabsWithOnePagePerUrl() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		WebView middle = (WebView) main.findViewById(R.id.middle_webview);
		((JSConnHelper) shadowOf(middle).getJavascriptInterface("DBJavaScriptConnInterface")).startActivity(ACTION, "[\"u1\",\"u2\",\"u3\"]", "[\"A\",\"B\",\"C\"]", "1");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SwipeyActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		SwipeyActivity activity = start(intent);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		SwipeyTabs tabs = (SwipeyTabs) activity.findViewById(R.id.swipeytabs);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, tabs.getChildCount());
		assertEquals("A B C", tab(activity, 0) + " " + tab(activity, 1) + " " + tab(activity, 2));
		assertTrue(tabs.getChildAt(1).isSelected());
		FragmentManager fm = activity.getSupportFragmentManager();
		for (int i = 0; i < 3; i++) {
			// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Page i
			// must have loaded URL "u" + (i + 1).
			SwipeyDetailScr page = (SwipeyDetailScr) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			assertEquals("u" + (i + 1), shadowOf((WebView) page.getView().findViewById(R.id.left_right_webview)).getLastLoadedUrl());
		}
		// Clicking a tab moves the pager and moves the selected state from tab 1 to tab 2.
		tabs.getChildAt(2).findViewById(R.id.swipey_tab).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
	}

	@Test
	public void missingTitlesAndUrls() throws Exception {
		// With no titles, the tab text is empty. An empty URL array gives the "No data!" toast and
		// leaves the pager without an adapter.
		SwipeyActivity untitled = start(new Intent(ACTION).putExtra("URLs", new String[] { "u1" }));
		assertEquals("", tab(untitled, 0));
		SwipeyActivity empty = start(new Intent(ACTION).putExtra("URLs", new String[0]));
		assertEquals("No data!", ShadowToast.getTextOfLatestToast());
		assertNull(((ViewPager) empty.findViewById(R.id.viewpager)).getAdapter());
	}

	@Test
	public void backGoesToThePreviousTabScreenOrFinishes() throws Exception {
		SwipeyActivity activity = start(new Intent(ACTION).putExtra("URLs", new String[] { "u1", "u2", "u3" }).putExtra("POS", 1));
		FragmentManager fm = activity.getSupportFragmentManager();
		TabFragment first = (TabFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
		TabFragment second = new TabFragment();
		Bundle arguments = new Bundle();
		// PRE_SCR_TAG points the new screen back at the page fragment it covers, which lets back
		// return there.
		arguments.putString(TabFragment.PRE_SCR_TAG, first.getTag());
		second.setArguments(arguments);
		first.startFragmentScr(second, "detail");
		// Fragment transactions are committed on the main looper, so it is idled before the result
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The tag is the int id joined with "detail". The covered page must be detached while the
		// detail screen is shown.
		assertSame(second, fm.findFragmentByTag(R.id.left_right_webview + "detail"));
		assertTrue(first.isDetached());

		// The first back removes the detail and reattaches the page. The second back has no
		// earlier screen and finishes the activity.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(fm.findFragmentByTag(R.id.left_right_webview + "detail"));
		assertFalse(first.isDetached());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/**
	 * An empty subclass is enough to get a plain ActionBarActivity with a real action bar.
	 */
	public static class WithActionBar extends ActionBarActivity {
	}

	@Test
	public void actionBarHelperForTheSdkReachesTheActionBarWhereThereIsOne() throws Exception {
		SwipeyActivity swipey = start(new Intent(ACTION).putExtra("URLs", new String[] { "u1" }));
		// This SDK level gets the ICS helper. The calls on SwipeyActivity only need to complete
		// without an exception.
		assertTrue(swipey.getActionBarHelper() instanceof ActionBarHelperICS);
		((ActionBarHelperICS) swipey.getActionBarHelper()).setHomeButtonEnabled(true);
		swipey.getActionBarHelper().setDisplayHomeAsUpEnabled(true);

		WithActionBar activity = Robolectric.setupActivity(WithActionBar.class);
		ActionBarHelperICS helper = (ActionBarHelperICS) activity.getActionBarHelper();
		helper.setHomeButtonEnabled(true);
		helper.setDisplayHomeAsUpEnabled(true);
		// On an activity with an action bar, the helper sets and clears the DISPLAY_HOME_AS_UP
		// bit.
		assertNotEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		helper.setDisplayHomeAsUpEnabled(false);
		assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}
}
