/*
 * Drives MainActivity under Robolectric and checks its three-screen sliding layout, its JavaScript
 * bridge, its WebView handlers, its ads, its analytics, its camera call and its vertical paging.
 * The setup method builds the activity and keeps the middle WebView and the bridge object
 * registered on it as "DBJavaScriptConnInterface". Each test then acts through activity methods,
 * bridge methods or synthetic events, and reads results back through shadows: the last loaded URL,
 * the started intents and view visibility. The assertions treat screen indexes 0, 1 and 2 as the
 * left menu, the content and the right menu.
 */
package com.garvonex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;
import android.view.animation.TranslateAnimation;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrebex.dbframework.js.JSConnHelper;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.GAServiceManager;
import com.garvonex.framework.widget.speciallayout.ViewFlipper;
import com.obdenor.widget.actionbar.sliding.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mana.webtretho.android.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ManaActivityTest {
	/**
	 * Kept so that a test can drive the lifecycle on to destroy, as the ad test does.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	WebView middle;
	JSConnHelper bridge;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		middle = (WebView) activity.findViewById(R.id.middle_webview);
		// The shadow hands back the exact object the activity registered, so calls on it run the
		// same code page scripts would reach.
		bridge = (JSConnHelper) shadowOf(middle).getJavascriptInterface("DBJavaScriptConnInterface");
	}

	/**
	 * Reads the URL last loaded into the left_right_webview that each generated menu view holds.
	 */
	static String url(View menu) {
		return shadowOf((WebView) menu.findViewById(R.id.left_right_webview)).getLastLoadedUrl();
	}

	@Test
	public void generatedMenusHoldTheirWebViewsWithShadowOffsetAndMode() {
		SlidingMenu sm = activity.getSlidingMenu();
		// With only a right menu, its WebView sits in the primary menu slot under tag "2", and
		// showing that menu gives screen index 2.
		activity.generateRightMenu("http://r/");
		assertEquals("http://r/", url(sm.getMenu()));
		assertNotNull(sm.findViewWithTag("2"));
		sm.showMenu();
		assertEquals(2, sm.getCurrentScr());

		// A left-only menu is then reached as the secondary menu, which gives index 0.
		activity.generateLeftMenu("http://l/");
		sm.showSecondaryMenu();
		assertEquals(0, sm.getCurrentScr());

		// With both menus, the primary slot holds the left URL and the secondary slot holds the
		// right URL.
		activity.generateLeftRightMenu("http://l2/", "http://r2/");
		assertEquals("http://l2/", url(sm.getMenu()));
		assertEquals("http://r2/", url(sm.getSecondaryMenu()));
		assertEquals(activity.getWebViewByTag("0"), sm.getMenu().findViewById(R.id.left_right_webview));
		sm.showSecondaryMenu();
		assertEquals(2, sm.getCurrentScr());
		assertTrue(sm.isMenuShowing());
		// From the right menu, toggle returns to the content (1) and toggleLeft opens the left
		// menu (0). Each toggleRight moves one screen rightward: 0 to 1, then 1 to 2.
		sm.toggle();
		assertEquals(1, sm.getCurrentScr());
		assertFalse(sm.isMenuShowing());
		sm.toggleLeft();
		assertEquals(0, sm.getCurrentScr());
		sm.toggleRight();
		assertEquals(1, sm.getCurrentScr());
		sm.toggleRight();
		assertEquals(2, sm.getCurrentScr());
		// Returns to the content and then opens the left menu, so that the layout below is
		// measured in the open state.
		sm.showContent();
		sm.showMenu();

		// the left menu leaves slidingmenu_offset of the content showing, and shadow_left falls on it
		int offset = activity.getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset);
		// Exact specs make the sizes predictable. If the offset were 60 px, the menu would be 420
		// px wide and the content's left edge would be at 420.
		sm.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		sm.layout(0, 0, 480, 800);
		assertEquals(480 - offset, sm.getMenu().getWidth());
		assertEquals(480 - offset, sm.getContent().getLeft());
		final List<Integer> drawn = new ArrayList<Integer>();
		// This Canvas only records the resource id of each bitmap drawn. The assertion then proves
		// that the left shadow drawable is drawn exactly once and that nothing else goes through
		// drawBitmap.
		sm.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(shadowOf(bitmap).getCreatedFromResId());
			}
		});
		assertEquals(List.of(R.drawable.shadow_left), drawn);
	}

	/**
	 * Builds a gesture from three events that share the down time t: the down, a move at the
	 * midpoint after 20 ms and the up after 40 ms. For 400 to 50, the move lands at x = 225.
	 */
	static void fling(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void horizontalFlingsOpenTheMenus() {
		activity.generateLeftRightMenu("about:blank", "about:blank");
		// A right-to-left swipe on the content opens the right menu. Each left-to-right swipe then
		// steps one screen left, first to the content and then to the left menu.
		fling(middle, 400, 300, 50, 300);
		assertEquals(2, activity.getSlidingMenu().getCurrentScr());
		fling(middle, 50, 300, 400, 300);
		assertEquals(1, activity.getSlidingMenu().getCurrentScr());
		fling(middle, 50, 300, 400, 300);
		assertEquals(0, activity.getSlidingMenu().getCurrentScr());
	}

	@Test
	public void bridgeNavigatesPreloadsAndExecutesByTag() {
		activity.generateLeftRightMenu("about:blank", "about:blank");
		WebView detail = (WebView) activity.findViewById(R.id.middle_webview_detail);
		// navigate takes a screen tag, an optional sub-tag and an optional URL. Sub-tag "3" with a
		// URL swaps the middle WebView for the detail WebView and loads the URL there. Sub-tag "1"
		// brings the middle WebView back.
		bridge.navigate("2", null, null);
		assertEquals(2, activity.getSlidingMenu().getCurrentScr());
		bridge.navigate("1", "3", "http://d/");
		assertEquals(1, activity.getSlidingMenu().getCurrentScr());
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals(View.GONE, middle.getVisibility());
		assertEquals("http://d/", shadowOf(detail).getLastLoadedUrl());
		bridge.navigate("1", "1", null);
		assertEquals(View.GONE, detail.getVisibility());
		assertEquals(View.VISIBLE, middle.getVisibility());

		// preload puts the URL into the screen tagged "0", which is the left menu's WebView.
		bridge.preload("0", "http://p/");
		assertEquals("http://p/", url(activity.getSlidingMenu().getMenu()));
		// executeJs answers with a JSON status and runs the script as a javascript: URL. An
		// unknown tag such as "7" gives ERROR_CODE 1 and "No view found".
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\",\"DATA\":\"\"}", bridge.executeJs("1", "f()"));
		assertEquals("javascript:f()", shadowOf(middle).getLastLoadedUrl());
		assertEquals("{\"ERROR_CODE\":1,\"ERROR_MSG\":\"No view found\",\"DATA\":\"\"}", bridge.executeJs("7", "f()"));
	}

	@Test
	public void backKeyCallsOnBackPressedOfTheShowingScreen() {
		activity.generateLeftRightMenu("about:blank", "about:blank");
		SlidingMenu sm = activity.getSlidingMenu();
		// The back key is fed to onKeyUp. Each time, javascript:onBackPressed() is expected in the
		// screen that is showing. While the detail is up, it goes to the WebView tagged "3" and
		// not to the middle one.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		sm.showMenu();
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals("javascript:onBackPressed()", url(sm.getMenu()));
		sm.showSecondaryMenu();
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals("javascript:onBackPressed()", url(sm.getSecondaryMenu()));
		sm.showContent();
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals("javascript:onBackPressed()", shadowOf(middle).getLastLoadedUrl());
		bridge.navigate("1", "3", "http://d/");
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals("javascript:onBackPressed()", shadowOf(activity.getWebViewByTag("3")).getLastLoadedUrl());
	}

	@Test
	public void webViewHandlersOpenLinksInjectDefaultsAndGrant() {
		// tel: and mailto: links leave the WebView as ACTION_VIEW intents. An https link loads in
		// the same WebView and starts nothing, which the null check confirms.
		assertTrue(shadowOf(middle).getWebViewClient().shouldOverrideUrlLoading(middle, "tel:123"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("tel:123"), intent.getData());
		shadowOf(middle).getWebViewClient().shouldOverrideUrlLoading(middle, "mailto:a@b");
		assertEquals(Uri.parse("mailto:a@b"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(shadowOf(middle).getWebViewClient().shouldOverrideUrlLoading(middle, "https://x/"));
		assertEquals("https://x/", shadowOf(middle).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// After a page finishes, a script is injected that defines onBackPressed and onJsAlert
		// only where the page lacks them.
		shadowOf(middle).getWebViewClient().onPageFinished(middle, "https://x/");
		assertTrue(shadowOf(middle).getLastLoadedUrl().startsWith("javascript:if (typeof onBackPressed=='undefined')"));
		assertTrue(shadowOf(middle).getLastLoadedUrl().contains("if (typeof onJsAlert=='undefined')"));

		// The alert text reaches the page's onJsAlert as a double-quoted JS string with its inner
		// quotes escaped: it's "x" becomes "it's \"x\"". The JsResult ends up cancelled.
		JsResult result = new JsResult(null);
		assertTrue(shadowOf(middle).getWebChromeClient().onJsAlert(middle, "https://x/", "it's \"x\"", result));
		assertEquals("javascript:onJsAlert(\"it's \\\"x\\\"\");", shadowOf(middle).getLastLoadedUrl());
		assertTrue(shadowOf(result).wasCancelled());

		// One-element arrays carry values out of the lambdas, which may only capture effectively
		// final locals. With quota 0 and an estimated size of 300, the updater gets 600. The
		// geolocation prompt is answered with allow.
		long[] quota = new long[1];
		shadowOf(middle).getWebChromeClient().onExceededDatabaseQuota("u", "db", 0, 300, 0, q -> quota[0] = q);
		assertEquals(600, quota[0]);
		boolean[] allowed = new boolean[1];
		shadowOf(middle).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://x", (o, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);
	}

	@Test
	public void triggerAdShowsAndHidesTheAdViewsOfEachScreen() {
		AdView ad = (AdView) activity.findViewById(R.id.middle_ad);
		TextView status = (TextView) activity.findViewById(R.id.middle_status);
		View vserv = activity.findViewById(R.id.middle_vserv);
		// The AdView shown here reports NO_FILL to its listener on every loadAd, so showing ad
		// type "0" writes error_receive_ad into the status text.
		bridge.triggerAd("1", "0", true);
		assertEquals(activity.getString(R.string.error_receive_ad), status.getText().toString());
		// Hiding type "0" hides the ad view and shows the vserv container in its place.
		bridge.triggerAd("1", "0", false);
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(View.VISIBLE, vserv.getVisibility());
		// The status is cleared first so the check can tell whether the second show writes to it.
		// It does not, and the ad only becomes visible again.
		status.setText("");
		bridge.triggerAd("1", "0", true);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("", status.getText().toString());

		activity.generateLeftRightMenu("about:blank", "about:blank");
		ViewGroup leftVserv = (ViewGroup) activity.getSlidingMenu().getMenu().findViewById(R.id.left_right_vserv);
		leftVserv.addView(new View(activity));
		// Type "1" on the left menu empties the vserv container, and hiding it sets the container
		// GONE. The right menu follows the same type "0" rules as the content.
		bridge.triggerAd("0", "1", true);
		assertEquals(0, leftVserv.getChildCount());
		bridge.triggerAd("0", "1", false);
		assertEquals(View.GONE, leftVserv.getVisibility());
		bridge.triggerAd("2", "0", true);
		View right = activity.getSlidingMenu().getSecondaryMenu();
		assertEquals(activity.getString(R.string.error_receive_ad), ((TextView) right.findViewById(R.id.left_right_status)).getText().toString());
		bridge.triggerAd("2", "0", false);
		assertEquals(View.GONE, right.findViewById(R.id.left_right_ad).getVisibility());

		// destroyed ad views no longer report to the activity
		controller.pause().stop().destroy();
		status.setText("");
		ad.loadAd(new AdRequest());
		assertEquals("", status.getText().toString());
	}

	@Test
	public void analyticsSendsTrackedPageViewsOnlyAfterInit() {
		// A hit sent before GAInit must never be dispatched. Hits sent afterwards appear as
		// "trackingId page", and getDispatched returns a copy.
		bridge.GASendTrackView("/before-init");
		bridge.GAInit("UA-1");
		bridge.GASendTrackView("/home");
		List<String> sent = GAServiceManager.getInstance().getDispatched();
		assertTrue(sent.contains("UA-1 /home"));
		assertFalse(sent.toString().contains("/before-init"));
	}

	@Test
	public void takePhotoAsksTheCameraAndTellsTheActivityTheWebView() {
		activity.generateLeftMenu("about:blank");
		WebView menu = activity.getWebViewByTag("0");
		((JSConnHelper) shadowOf(menu).getJavascriptInterface("DBJavaScriptConnInterface")).takePhoto("/p.jpg");
		assertEquals(0, ((ManaActivity) activity).mActiveWeb);
		bridge.takePhoto("/p.jpg");
		assertEquals(1, ((ManaActivity) activity).mActiveWeb);
		// The camera intent is started for a result with the bridge's request code. Its output
		// file is the external storage directory joined with the given path.
		ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
		assertEquals(JSConnHelper.CAMERA_REQUEST_CODE, photo.requestCode);
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/p.jpg")), photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	static String page(ViewFlipper vf) {
		// The greedy ".*page=" removes everything through the last "page=", which leaves only the
		// page number.
		return shadowOf((WebView) vf.getCurrentView()).getLastLoadedUrl().replaceAll(".*page=", "");
	}

	@Test
	public void verticalFlingsPageTheTopDownFlipper() throws Exception {
		ViewFlipper vf = new ViewFlipper(activity);
		activity.setTopDownAni(vf);
		// The pages arrive asynchronously, so the loop idles the main looper up to 250 times, 20
		// ms apart (about 5 s), until the flipper holds a child.
		activity.generateTestCase();
		for (int i = 0; i < 250 && vf.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("1", page(vf));
		assertTrue(vf.isReachedTop());
		// A downward fling at the top stays on page 1. An upward fling moves to page 2 with a
		// TranslateAnimation, and a downward fling returns to page 1.
		fling(vf.getCurrentView(), 100, 100, 100, 600);
		assertEquals("1", page(vf));
		fling(vf.getCurrentView(), 100, 600, 100, 100);
		assertEquals("2", page(vf));
		assertTrue(vf.getInAnimation() instanceof TranslateAnimation);
		fling(vf.getCurrentView(), 100, 100, 100, 600);
		assertEquals("1", page(vf));

		// While a menu is showing, an upward fling does not change the page.
		activity.showMenu();
		fling(vf.getCurrentView(), 100, 600, 100, 100);
		assertEquals("1", page(vf));
		activity.showContent();

		// shown starts at 1 for the current view and counts each showNext until the bottom is
		// reached; 500 views are expected.
		int shown = 1;
		for (; !vf.isReachedBottom(); shown++) {
			vf.showNext();
		}
		assertEquals(500, shown);
		// At the bottom, an upward fling leaves page "5" showing and the bottom still reached.
		fling(vf.getCurrentView(), 100, 600, 100, 100);
		assertEquals("5", page(vf));
		assertTrue(vf.isReachedBottom());
	}
}
