/*
 * Base screen for an app built around web pages: a sliding menu holds one or two menu WebViews
 * (left, right or both), and the main area holds a main WebView and a detail WebView. Every
 * WebView gets the same setup through setCommonWebViewSetting: JavaScript with a bridge object,
 * storage and cache, and the custom web and chrome clients. One GestureDetector, created in
 * onCreate, receives touches from the WebViews and the ViewFlipper. Horizontal flings toggle the
 * menus, and vertical flings page the flipper. The back key calls the page's JavaScript
 * onBackPressed, and onPageFinished defines a default for it. Ads are created lazily for each
 * panel and then only shown or hidden.
 */
package com.garvonex.framework;

import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrebex.dbframework.js.JSConnHelper;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.garvonex.framework.widget.speciallayout.ViewFlipper;
import com.obdenor.widget.actionbar.sliding.SlidingMenu;
import com.obdenor.widget.actionbar.sliding.app.SlidingFragmentActivity;

public abstract class ManaActivity extends SlidingFragmentActivity implements
		IAdmob, IJSCallback {

	/**
	 * Ad source selectors for showAd and hideAd; hideAd treats any value other than ADMOB as
	 * VSERV.
	 */
	public final static int ADMOB = 0;
	public final static int VSERV = 1;

	/**
	 * Panel tags, compared with getSlidingMenu().getCurrentScr() in onKeyUp; the detail WebView
	 * uses MIDDLE + 2, which is 3.
	 */
	public final static int LEFT = 0;
	public final static int MIDDLE = 1;
	public final static int RIGHT = 2;

	/**
	 * Stays null until setTopDownAni runs; the fling handlers check for null before paging.
	 */
	private ViewFlipper mVf = null;

	private final int VSERV_REFRESH_RATE = 30;

	/**
	 * Each ad field stays null until the first showAd for its panel, which creates it; later calls
	 * only change its visibility.
	 */
	AdView mLeftAd;
	FrameLayout mLeftVserv;

	AdView mMiddleAd;
	FrameLayout mMiddleVserv;

	AdView mRightAd;
	FrameLayout mRightVserv;

	/**
	 * The touch listeners read this field at event time, so they use the detector that
	 * generateLeftRightMenu recreates.
	 */
	private GestureDetector mDetector;
	private WebView mMiddleWebView;
	private WebView mMiddleWebViewDetail;
	int mActiveWeb;

	private LeftRightMenu mLeftMenu;
	private LeftRightMenu mRightMenu;

	/**
	 * Call after onCreate so mDetector exists. The listener returns true, so the flipper consumes
	 * every touch and passes each one to the detector.
	 */
	public void setTopDownAni(ViewFlipper vf) {
		mVf = vf;

		mVf.setAlwaysDrawnWithCacheEnabled(true);
		mVf.setAnimationCacheEnabled(true);
		mVf.setDetector(mDetector);
		mVf.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return true;
			}
		});
		mVf.forceLayout();
	}

	/**
	 * True whenever the system reports an active network, without checking that it is actually
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Applied to every WebView the activity creates, so all of them share this behaviour and the
	 * same bridge and clients.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setCommonWebViewSetting(WebView wv) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// This static call turns on debugging for every WebView in the process, not only wv.
			WebView.setWebContentsDebuggingEnabled(true);
		}
		wv.getSettings().setJavaScriptEnabled(true);
		// Enable use of the window.open JavaScript method
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// set cache parameters
		wv.getSettings().setDomStorageEnabled(true);
		// App cache limit of 1024 * 1024 * 8 = 8,388,608 bytes.
		wv.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String cachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		wv.getSettings().setAppCachePath(cachePath);

		wv.getSettings().setDatabasePath(
				getExternalFilesDir(null) + "/database");
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		Log.d("cachePath", cachePath);

		wv.getSettings().setSaveFormData(true);
		wv.getSettings().setGeolocationEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// be able to access local files from remote javascript
			wv.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}

		wv.setFocusableInTouchMode(true);
		wv.setFocusable(true);
		wv.setHapticFeedbackEnabled(true);
		wv.setClickable(true);

		// Each WebView gets its own helper bound to itself, exposed to page scripts as
		// DBJavaScriptConnInterface.
		wv.addJavascriptInterface(new JSConnHelper(this, wv), "DBJavaScriptConnInterface");
		wv.setWebViewClient(new ManaWebViewClient());
		wv.setWebChromeClient(new ManaWebChromeClient());
		// Returning false lets the WebView still scroll and click, while the detector sees the
		// same events to catch flings.
		wv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return false;
			}
		});

	}

	/**
	 * requestWindowFeature must come before super.onCreate, because window features have to be
	 * requested before any content is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		mDetector = new GestureDetector(this, new MyGestureDetector());
	}

	/**
	 * The left menu becomes the primary behind view and the right menu the secondary one, in
	 * LEFT_RIGHT mode.
	 */
	public void generateLeftRightMenu(String leftMenuUrl, String rightMenuUrl) {

		mDetector = new GestureDetector(this, new MyGestureDetector());

		mLeftMenu = new LeftRightMenu(leftMenuUrl, LEFT);
		setBehindContentView(mLeftMenu.getLayout());
		setSlidingActionBarEnabled(true);

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow_left);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		sm.setMode(SlidingMenu.LEFT_RIGHT);

		mRightMenu = new LeftRightMenu(rightMenuUrl, RIGHT);
		sm.setSecondaryMenu(mRightMenu.getLayout());

		sm.setSecondaryShadowDrawable(R.drawable.shadow_right);

	}

	/**
	 * Left-only variant; mRightMenu stays null.
	 */
	public void generateLeftMenu(String leftMenuUrl) {

		mLeftMenu = new LeftRightMenu(leftMenuUrl, LEFT);
		setBehindContentView(mLeftMenu.getLayout());
		setSlidingActionBarEnabled(true);

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow_left);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		sm.setMode(SlidingMenu.LEFT);

	}

	/**
	 * Right-only variant: the right menu becomes the primary behind view, with the right-hand
	 * shadow, and mLeftMenu stays null.
	 */
	public void generateRightMenu(String rightMenuUrl) {

		mRightMenu = new LeftRightMenu(rightMenuUrl, RIGHT);
		setBehindContentView(mRightMenu.getLayout());
		setSlidingActionBarEnabled(true);

		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow_right);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		sm.setMode(SlidingMenu.RIGHT);

	}

	/**
	 * wv must be a WebView. The detail view is looked up in the activity layout, tagged 3 and
	 * configured, but no URL is loaded into it here.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void generateMiddleWebView(View wv, String url) {

		mMiddleWebView = (WebView) wv;
		mMiddleWebView.setTag(MIDDLE);
		setCommonWebViewSetting(mMiddleWebView);
		mMiddleWebView.loadUrl(url);

		mMiddleWebViewDetail = (WebView) findViewById(R.id.middle_webview_detail);
		mMiddleWebViewDetail.setTag(MIDDLE + 2);
		setCommonWebViewSetting(mMiddleWebViewDetail);

	}

	/**
	 * The left and right panels share the same view ids, but generateAds searches different menu
	 * containers for them. An unknown tag or source does nothing.
	 */
	@Override
	public void showAd(int tag, int from) {
		if (from == ADMOB) {
			switch (tag) {
			case LEFT:
				if (mLeftAd == null)
					mLeftAd = generateAds(LEFT, R.id.left_right_ad,
							R.id.left_right_status);
				else
					mLeftAd.setVisibility(View.VISIBLE);
				break;
			case MIDDLE:
				if (mMiddleAd == null)
					mMiddleAd = generateAds(MIDDLE, R.id.middle_ad,
							R.id.middle_status);
				else
					mMiddleAd.setVisibility(View.VISIBLE);
				break;
			case RIGHT:
				if (mRightAd == null)
					mRightAd = generateAds(RIGHT, R.id.left_right_ad,
							R.id.left_right_status);
				else
					mRightAd.setVisibility(View.VISIBLE);
				break;
			}
		} else if (from == VSERV) {
			switch (tag) {
			case LEFT:
				if (mLeftVserv == null)
					mLeftVserv = generateVserv(tag);
				else
					mLeftVserv.setVisibility(View.VISIBLE);
				break;
			case MIDDLE:
				if (mMiddleVserv == null)
					mMiddleVserv = generateVserv(tag);
				else
					mMiddleVserv.setVisibility(View.VISIBLE);
				break;
			case RIGHT:
				if (mRightVserv == null)
					mRightVserv = generateVserv(tag);
				else
					mRightVserv.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Does nothing for an ad that was never shown.
	 */
	@Override
	public void hideAd(int tag, int from) {
		if (from == ADMOB) {
			switch (tag) {
			case LEFT:
				if (mLeftAd != null)
					mLeftAd.setVisibility(View.GONE);
				break;
			case MIDDLE:
				if (mMiddleAd != null)
					mMiddleAd.setVisibility(View.GONE);
				break;
			case RIGHT:
				if (mRightAd != null)
					mRightAd.setVisibility(View.GONE);
				break;
			}
		} else {
			switch (tag) {
			case LEFT:
				if (mLeftVserv != null)
					mLeftVserv.setVisibility(View.GONE);
				break;
			case MIDDLE:
				if (mMiddleVserv != null)
					mMiddleVserv.setVisibility(View.GONE);
				break;
			case RIGHT:
				if (mRightVserv != null)
					mRightVserv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Finds the views in the primary menu, the activity layout or the secondary menu, according to
	 * tag. Returns null if the ad view is missing, so showAd tries again on its next call.
	 */
	public AdView generateAds(int tag, int adViewId, int adStatusId) {

		AdView adView = null;
		TextView adStatus = null;

		switch (tag) {
		case LEFT:
			adView = (AdView) getSlidingMenu().getMenu()
					.findViewById(adViewId);
			adStatus = (TextView) getSlidingMenu().getMenu().findViewById(
					adStatusId);
			break;
		case MIDDLE:
			adView = (AdView) findViewById(adViewId);
			adStatus = (TextView) findViewById(adStatusId);
			break;
		case RIGHT:
			adView = (AdView) getSlidingMenu().getSecondaryMenu().findViewById(
					adViewId);
			adStatus = (TextView) getSlidingMenu().getSecondaryMenu()
					.findViewById(adStatusId);
			break;
		}

		if (adView != null) {
			adView.setAdListener(new MyAdListener(adStatus));

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest();
			// Registers this device's ANDROID_ID and the emulator as test devices for the request.
			adRequest.addTestDevice(Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID));
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adView.loadAd(adRequest);
		}

		return adView;
	}

	/**
	 * Clears the ad container for the panel and returns it, or returns null if the container is
	 * not found.
	 */
	public FrameLayout generateVserv(int tag) {
		FrameLayout adView = null;
		switch (tag) {
		case LEFT:
			adView = (FrameLayout) getSlidingMenu().getMenu().findViewById(
					R.id.left_right_vserv);
			break;

		case MIDDLE:
			adView = (FrameLayout) findViewById(R.id.middle_vserv);
			break;
		case RIGHT:
			adView = (FrameLayout) getSlidingMenu().getSecondaryMenu()
					.findViewById(R.id.left_right_vserv);
			break;
		}

		if (adView != null) {
			adView.removeAllViews();

		}

		return adView;
	}

	/**
	 * Releases only the ad views that were created; the VSERV containers are left alone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mLeftAd != null) {
			mLeftAd.removeAllViews();
			mLeftAd.destroy();
		}

		if (mRightAd != null) {
			mRightAd.removeAllViews();
			mRightAd.destroy();
		}

		if (mMiddleAd != null) {
			mMiddleAd.removeAllViews();
			mMiddleAd.destroy();
		}

	}

	/**
	 * Shows an error string in the status view on failure and clears it when an ad arrives.
	 */
	private class MyAdListener implements AdListener {
		TextView mAdStatus;

		public MyAdListener(TextView adStatus) {
			mAdStatus = adStatus;
		}

		@Override
		public void onDismissScreen(Ad ad) {

		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			mAdStatus.setText(R.string.error_receive_ad);
		}

		@Override
		public void onLeaveApplication(Ad ad) {

		}

		@Override
		public void onPresentScreen(Ad ad) {

		}

		@Override
		public void onReceiveAd(Ad ad) {
			mAdStatus.setText("");
		}
	}

	/**
	 * Checks are tried in order: right-to-left, left-to-right, up, then down. A diagonal fling
	 * that passes both a horizontal and a vertical test is treated as horizontal. Example:
	 * e1.x=500, e2.x=300 gives 200 > 160, and with velocityX=-900 (|-900| > 200) toggleRight runs.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 160;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Right to left
					getSlidingMenu().toggleRight();
					return true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Left to right
					getSlidingMenu().toggleLeft();
					return true;
				} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					// Bottom to top
					if (getSlidingMenu().isMenuShowing())
						return false;

					// The outgoing page stays put (alpha 1 to 1) while the next page slides up
					// over it. The fling is consumed even when the flipper is already at its
					// bottom.
					if (mVf != null && !mVf.isReachedBottom()) {
						mVf.setOutAnimation(fakeAni());
						mVf.setInAnimation(inFromBottomAnimation());
						mVf.showNext();
					}
					return true;

				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					// Top to bottom
					if (getSlidingMenu().isMenuShowing())
						return false;
					// The mirror case: the current page slides down and away to reveal the
					// previous one, which stays still.
					if (mVf != null && !mVf.isReachedTop()) {
						mVf.setInAnimation(fakeAni());
						mVf.setOutAnimation(outToBottomAnimation());
						mVf.showPrevious();
					}
					return true;
				}

			} catch (Exception e) {
				// Any exception is printed, and the fling falls through to the default handling.
				e.printStackTrace();
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	private final static int COMPLETE_LOAD_DATA = 1;
	private final static int GENERATE_DATA = 2;

	/**
	 * tag must be numeric, or Integer.valueOf throws. "1" gives the main view and "3" the detail
	 * view; any other value looks for a menu WebView whose String tag equals it, as set by
	 * LeftRightMenu.
	 */
	public WebView getWebViewByTag(String tag) {
		if (Integer.valueOf(tag) == MIDDLE)
			return mMiddleWebView;
		else if (Integer.valueOf(tag) == MIDDLE + 2)
			return mMiddleWebViewDetail;
		else
			return (WebView) getSlidingMenu().findViewWithTag(tag);
	}

	/**
	 * Created during field initialisation, so it handles messages on the thread that builds the
	 * activity.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case COMPLETE_LOAD_DATA:
				mVf.init();
				break;
			}
			return false;
		}
	});

	/**
	 * The background thread adds 500 URLs to the flipper, cycling through pages 1 to 5 (for
	 * example, i=7 gives r=2 and page=3). It then posts COMPLETE_LOAD_DATA so that mVf.init() runs
	 * on the handler's thread. setTopDownAni must have run first.
	 */
	public void generateTestCase() {
		new Thread(new Runnable() {
			public void run() {
				String url = null;
				for (int i = 0; i < 500; i++) {
					int r = i % 5;
					if (r == 0) {
						url = "http://127.0.0.1:7000/news/dsnews_web?lft=256&root=30&page=1";
					} else if (r == 1) {
						url = "http://127.0.0.1:7000/news/dsnews_web?lft=256&root=30&page=2";
					} else if (r == 2) {
						url = "http://127.0.0.1:7000/news/dsnews_web?lft=256&root=30&page=3";
					} else if (r == 3) {
						url = "http://127.0.0.1:7000/news/dsnews_web?lft=256&root=30&page=4";
					} else if (r == 4) {
						url = "http://127.0.0.1:7000/news/dsnews_web?lft=256&root=30&page=5";
					}

					mVf.addData(url);
				}

				mHandler.sendEmptyMessage(COMPLETE_LOAD_DATA);
			}
		}).start();
	}

	/**
	 * Alpha from 1.0 to 1.0 keeps the view fully visible for 300 ms, so only its partner animates.
	 */
	private Animation fakeAni() {
		// make animation
		Animation alphaAni = new AlphaAnimation(1.0f, 1.0f);
		alphaAni.setDuration(300);
		alphaAni.setInterpolator(new AccelerateInterpolator());
		return alphaAni;
	}

	/**
	 * Starts one view-height below its place and slides up into position.
	 */
	private Animation inFromBottomAnimation() {
		Animation inFromBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		inFromBottom.setDuration(300);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	/**
	 * Slides from its place down by its own height.
	 */
	private Animation outToBottomAnimation() {
		Animation outToBottom = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		outToBottom.setDuration(300);
		outToBottom.setInterpolator(new AccelerateInterpolator());
		return outToBottom;
	}

	/**
	 * Every key-up is consumed. Back goes to the WebView of the current panel (the main view if
	 * visible, otherwise the detail view), which runs its JavaScript onBackPressed.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		WebView focusingWebView = null;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (getSlidingMenu().getCurrentScr()) {
			case LEFT:
				focusingWebView = (WebView) mLeftMenu.getLayout().findViewById(
						R.id.left_right_webview);
				break;
			case MIDDLE:
				if (mMiddleWebView.getVisibility() == View.VISIBLE)
					focusingWebView = mMiddleWebView;
				else
					focusingWebView = mMiddleWebViewDetail;
				break;
			case RIGHT:
				focusingWebView = (WebView) mRightMenu.getLayout().findViewById(
						R.id.left_right_webview);
				break;
			}

			if (focusingWebView != null)
				focusingWebView.loadUrl("javascript:onBackPressed()");

		}
		return true;
	}

	@Override
	public void setActiveWebpage(int tag) {
		mActiveWeb = tag;
	}

	/**
	 * The field initialisers run before the constructor body, so the layout is inflated and
	 * mWebView found before it is tagged and loaded. The tag is stored as a String.
	 */
	private class LeftRightMenu {
		private ViewGroup mLayout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.left_right_menu_layout, null);
		private WebView mWebView = (WebView) mLayout
				.findViewById(R.id.left_right_webview);

		public ViewGroup getLayout() {
			return mLayout;
		}

		@SuppressLint("SetJavaScriptEnabled")
		public LeftRightMenu(String url, int tag) {
			mWebView.setTag(String.valueOf(tag));
			setCommonWebViewSetting(mWebView);
			mWebView.loadUrl(url);
		}
	}

	private class ManaWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * mailto and tel links go to a system intent, and http(s) links load in the same view. Any
		 * other scheme is dropped, because the method always returns true.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// for tel, mail ...
			if (url.startsWith("mailto:") || url.startsWith("tel:")) {
				// use system intent
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				ManaActivity.this.startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			}
			return true;
		}

		/**
		 * Injects defaults only when the page leaves them undefined, so the page's own handlers
		 * win. The default back handler steps back in history.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// define default page handlers when the page does not provide them
			String jsString = "javascript:"
				+ "if (typeof onBackPressed=='undefined') {var onBackPressed = function(){console.log('default handler for onBackPressed;');window.history.back(-1);return false;};}"
				+ "if (typeof onJsAlert=='undefined') {var onJsAlert = function(msg){console.log('onJsAlert: ' +msg);}}";
			view.loadUrl(jsString);
		}
	}

	/**
	 * Sends the alert text to the page's onJsAlert instead of showing a dialog. JSONObject.quote
	 * escapes quotes and newlines, and a null message becomes "null". Cancelling the result
	 * unblocks the script.
	 */
	private class ManaWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			Log.d("ManaChromeClient", "onJsAlert " + url + ":" + message);
			// pass the message as a quoted JS string literal
			view.loadUrl("javascript:onJsAlert(" + JSONObject.quote(String.valueOf(message)) + ");");
			result.cancel();
			return true;
		}

		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			Log.d("onExceededDatabaseQuota",
					"estimatedSize " + String.valueOf(estimatedSize));
			// Grants twice the estimate; for example, a 5 MB estimate gets 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			Log.d("onGeolocationPermissionsShowPrompt",
					"onGeolocationPermissionsShowPrompt");
			// Grants geolocation to every origin; retain=false means the grant is not remembered.
			callback.invoke(origin, true, false);
		}

		@Override
		public void onReachedMaxAppCacheSize(long spaceNeeded,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			Log.e("appcache", "onReachedMaxAppCacheSize reached, increasing space: "
					+ spaceNeeded);
			// Doubles the requested app cache space, in the same way as the database quota.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int  resultCode,
            Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
