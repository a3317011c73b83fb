/*
 * Bridges a WebView's JavaScript to native Android features: each @JavascriptInterface method
 * takes strings from the page and calls a native database helper, the shell, system services,
 * intents, media recorders, the camera, or ad and analytics hooks. Several methods that return a
 * value answer with a JSON string under ERROR_CODE, ERROR_MSG and DATA keys. Bridge calls arrive
 * on a background thread, so work on views, dialogs or other web views is posted through
 * runOnUiThread on mContext, which must be an Activity (a ManaActivity for some methods). Location
 * and HTTP results are not returned; they are delivered later by loading a javascript: URL that
 * calls a function the page named. Recording state lives in mRecorder, mCamera and mAudioMode, so
 * each start call needs its matching end call.
 */
package com.cyrebex.dbframework.js;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garvonex.framework.IAdmob;
import com.garvonex.framework.IJSCallback;
import com.garvonex.framework.ManaActivity;
import com.garvonex.framework.R;
import com.garvonex.framework.utils.FrameworkUtils;
import com.fennotro.location.utils.PlatformSpecificImplementationFactory;
import com.fennotro.location.utils.base.ILastLocationFinder;
import com.obdenor.utils.IOUtils;
import com.obdenor.widget.actionbar.sliding.SlidingMenu;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class JSConnHelper implements IDatabase, IHTTPRequest, IMedia, IPlatform,
		IAd, IGA {

	/**
	 * A compile-time true constant. It turns on devlog logging and the analytics debug flag, and
	 * it makes execSQLNative include the DATA rows.
	 */
	private static final boolean DEBUG = true;

	private static final String TAG = "JSConnHelper";
	/**
	 * This is cast to Activity in many methods and to ManaActivity in navigate, preload and
	 * executeJs, so it must be such an activity. It also supplies system services.
	 */
	private Context mContext;
	/**
	 * The WebView this bridge belongs to. Location and HTTP callbacks are loaded into it, and
	 * takePhoto reads its tag.
	 */
	private WebView mWebView;

	protected static String SINGLE_LOCATION_UPDATE_ACTION = "com.radioactiveyak.places.SINGLE_LOCATION_UPDATE_ACTION";
	/**
	 * Holds the audio mode saved by startRecordAudio, which endRecordAudio puts back.
	 */
	int mAudioMode;
	/**
	 * One recorder field is shared by audio and video recording, so only one recording is tracked
	 * at a time.
	 */
	MediaRecorder mRecorder;
	/**
	 * Opened by startRecordVideo. It is released by endRecordVideo, or straight away when prepare
	 * fails.
	 */
	Camera mCamera;

	/**
	 * These are the keys of the common reply. ERROR_CODE holds a status (0 means success in the
	 * local replies), ERROR_MSG holds a text reason and DATA holds the payload.
	 */
	private static final String ERROR_CODE = "ERROR_CODE";
	private static final String ERROR_MSG = "ERROR_MSG";
	private static final String DATA = "DATA";

	private static final String FRAMEWORK_VERSION = "v2.0 Build.20140310";
	// the app whose service takes the musicplayer actions; a service intent must be explicit
	private static final String MUSIC_PLAYER = "com.example.android.musicplayer";

	public JSConnHelper(Context c, WebView w) {
		mContext = c;
		mWebView = w;
	}

	@JavascriptInterface
	public String dataFolder() {
		// Returns the path of the app-specific directory on external storage.
		return mContext.getExternalFilesDir(null).toString();
	}

	@JavascriptInterface
	public void toast(String message, boolean shortDuration) {
		// A true shortDuration picks LENGTH_SHORT; false picks LENGTH_LONG.
		Toast.makeText(mContext, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}
	
	@JavascriptInterface
	public String startTransactionNative(String query) {
		if (DEBUG) {
			Log.i("devlog", "startTransactionNative " + query);
		}

		JSONObject result = new JSONObject();
		StringBuffer errorReason = new StringBuffer();

		// The native helper fills errorReason in place and returns a status code. Both are passed
		// back unchanged, so the page must read ERROR_CODE to learn whether the transaction began.
		int rc = DBJNIConnHelper.startTransaction(query, errorReason);

		try {
			result.put(ERROR_CODE, rc);
			// The StringBuffer is stored as an object, and JSONObject serialises it through its
			// toString as a quoted string.
			result.put(ERROR_MSG, errorReason);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}

		return result.toString();
	}
	
	@JavascriptInterface
	public String endTransactionNative() {
		JSONObject result = new JSONObject();
		StringBuffer errorReason = new StringBuffer();

		// Gives the same status and reason reply as startTransactionNative, but takes no query.
		int rc = DBJNIConnHelper.endTransaction(errorReason);

		try {
			result.put(ERROR_CODE, rc);
			result.put(ERROR_MSG, errorReason);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}

		return result.toString();
	}

	@JavascriptInterface
	public String execSQLNative(String query) {
		JSONObject result = new JSONObject();
		StringBuffer errorReason = new StringBuffer();
		StringBuffer res = new StringBuffer();

		// exec writes the query result into res as text. The block below parses that text as a
		// JSON array, so text that is not an array throws JSONException: the trace is printed and
		// DATA stays unset, while ERROR_CODE and ERROR_MSG are already in.
		int rc = DBJNIConnHelper.exec(query, res, errorReason);

		try {
			result.put(ERROR_CODE, rc);
			result.put(ERROR_MSG, errorReason);

			if (DEBUG) {
				JSONArray a = new JSONArray(new String(res));
				Log.i("devlog--", a.toString());
				result.put(DATA, a);
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}

		Log.i("devlog", result.toString());
		return result.toString();
	}

	@JavascriptInterface
	public String listDb(String path) {
		Log.i(TAG, "Method listDb: " + path);
		JSONObject result = new JSONObject();
		JSONArray dbList = new JSONArray();

		File dir = new File(path);
		// listFiles returns null when path is missing or is not a directory, and the list then
		// stays empty.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Only names ending in ".db" are kept: "a.db" counts, "a.db-journal" does not.
				// Every entry is logged either way.
				if (f.getName().endsWith(".db")) {
					dbList.put(f.getAbsolutePath());

				}
				Log.i(TAG, f.getAbsolutePath());
			}
		}

		try {
			// The code is 0 when at least one database was found and 1 when none was, which
			// includes an unreadable path. ERROR_MSG is always empty.
			result.put(ERROR_CODE, dbList.length() > 0 ? 0 : 1);
			result.put(ERROR_MSG, "");
			result.put(DATA, dbList);

			Log.i(TAG, "Return value:" + result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	@JavascriptInterface
	public String execCommand(String cmd) {
		JSONObject result = new JSONObject();
		BufferedReader inputStream = null;
		BufferedReader errorStream = null;
		String error = "";
		String output = "";

		// Trimming comes before the length test. " ls " becomes "ls" (length 2) and runs, while
		// "l" or a blank string gives "No command" and starts no process.
		if (cmd != null) {
			cmd = cmd.trim();
		}

		if (cmd == null || cmd.length() <= 1) {
			error = "No command";
		} else {
			Log.i(TAG, "Command: " + cmd + cmd.length());
			try {
				// Runtime.exec with one string splits it on white space and runs it with no shell,
				// so pipes, quotes and redirection are passed as literal arguments.
				Process p = Runtime.getRuntime().exec(cmd, null, null);
				inputStream = new BufferedReader(new InputStreamReader(
						p.getInputStream()));
				errorStream = new BufferedReader(new InputStreamReader(
						p.getErrorStream()));
			} catch (IOException e) {
				e.printStackTrace();
				error = e.toString();
			}
		}

		try {
			// stderr is read on its own thread while stdout is read here: a child blocked on one
			// full pipe would never close the other
			FutureTask<String> errorText = null;
			if (errorStream != null) {
				final BufferedReader errors = errorStream;
				errorText = new FutureTask<String>(new Callable<String>() {
					public String call() throws IOException {
						return IOUtils.toString(errors);
					}
				});
				new Thread(errorText).start();
			}
			if (inputStream != null) {
				output = IOUtils.toString(inputStream);
			}
			// ERROR_MSG holds the child's stderr text when the process started, and the local
			// error otherwise. get waits for the reader thread, so this returns only after both
			// streams end. The reply has no ERROR_CODE key.
			result.put(ERROR_MSG, errorText != null ? errorText.get() : error);
			result.put(DATA, output);
			Log.i(TAG, "Return value:" + result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	@JavascriptInterface
	public String getVolume() {
		if (DEBUG) {
			Log.i("devlog", "getVolume");
		}

		JSONObject result = new JSONObject();

		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Reads the music stream's current volume as an integer step.
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		try {
			result.put(ERROR_CODE, 0);
			result.put(ERROR_MSG, "");
			result.put(DATA, volume);

			Log.i(TAG, "Return value:" + result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result.toString();
	}

	@JavascriptInterface
	public void setVolume(String jVolume) {
		if (DEBUG) {
			Log.i("devlog", "setVolume " + jVolume);
		}

		try {
			JSONObject jObjVolume = new JSONObject(jVolume);
			// The input must be JSON such as {"volume":7}. A missing or non-integer key throws,
			// and the volume stays unchanged. FLAG_PLAY_SOUND plays a feedback sound at the new
			// level.
			int volume = jObjVolume.getInt("volume");
			AudioManager audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			int flags = AudioManager.FLAG_PLAY_SOUND;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
					flags);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	@JavascriptInterface
	public void play(String uri) {
		Log.i(TAG, "Call play music.......................: " + uri);

		if (uri.contains("http")) {
			Intent intent = new Intent("com.example.android.musicplayer.action.URL");
			intent.setData(Uri.parse(uri));
			// setPackage returns the same intent, so the package is set before startService sees
			// it.
			mContext.startService(intent.setPackage(MUSIC_PLAYER));
		} else {
			Intent i = new Intent("com.example.android.musicplayer.action.PLAY");
			i.setData(Uri.parse(uri));
			mContext.startService(i.setPackage(MUSIC_PLAYER));
		}
	}

	@JavascriptInterface
	public void pause() {
		Intent i = new Intent("com.example.android.musicplayer.action.PAUSE");
		mContext.startService(i.setPackage(MUSIC_PLAYER));
	}

	@JavascriptInterface
	public void resume() {
		// Uses the same PLAY action as play, but with no data.
		Intent i = new Intent("com.example.android.musicplayer.action.PLAY");
		mContext.startService(i.setPackage(MUSIC_PLAYER));
	}

	@JavascriptInterface
	public void toggle() {
		Intent i = new Intent("com.example.android.musicplayer.action.TOGGLE_PLAYBACK");
		mContext.startService(i.setPackage(MUSIC_PLAYER));
	}

	@JavascriptInterface
	public void stop() {
		Intent i = new Intent("com.example.android.musicplayer.action.STOP");
		mContext.startService(i.setPackage(MUSIC_PLAYER));
	}

	@JavascriptInterface
	public String getSystemInfo(String msg) {
		// only a file inside /proc: no "..", link or second path (execCommand splits on white
		// space) leads out of it
		String path = "/proc/" + msg;
		try {
			// msg "cpuinfo" gives "/proc/cpuinfo" and is read. "../etc/hosts" canonicalises to
			// "/etc/hosts" and is refused, and "a b" is refused for its space. Refusals are
			// hand-built JSON with the text escaped by JSONObject.quote.
			if (path.matches(".*\\s.*") || !new File(path).getCanonicalPath().startsWith("/proc/")) {
				return "{\"ERROR_MSG\":" + JSONObject.quote("Not in /proc: " + msg) + ",\"DATA\":\"\"}";
			}
		} catch (IOException e) {
			return "{\"ERROR_MSG\":" + JSONObject.quote(e.toString()) + ",\"DATA\":\"\"}";
		}
		// The reply takes execCommand's shape: the file text is in DATA and cat's stderr is in
		// ERROR_MSG.
		return execCommand("cat " + path);
	}

	@JavascriptInterface
	public String vibrate(String jPattern) {
		if (DEBUG) {
			Log.i("devlog", "vibrate");
		}

		// Turn on vibrator
		Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// On devices without a vibrator nothing happens, and the method still returns null.
		if (v.hasVibrator()) {
			try {
				JSONObject jObjPattern = new JSONObject(jPattern);
				// Expects {"pattern":[0,200,100,200]}: durations in milliseconds that alternate
				// off and on, starting with a wait. A repeat index of -1 plays the pattern once.
				JSONArray pattern = jObjPattern.getJSONArray("pattern");
				long newpattern[] = new long[pattern.length()];
				for (int i = 0; i < pattern.length(); i++) {
					newpattern[i] = pattern.getLong(i);
				}
				v.vibrate(newpattern, -1);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Names the page function that receives locations. Each getGpsInfo call overwrites it, so the
	 * one-shot listener reports to the most recent callback.
	 */
	String mLocationCallbackMethod;

	@JavascriptInterface
	public String getGpsInfo(String callback) {
		Log.i("CMV", "-----------------------------getGPSInfo()-------------------------------");
		JSONObject result = new JSONObject();

		// The lookup runs on an AsyncTask background thread. getGpsInfo returns "{}" at once, and
		// the page gets the location only through its callback.
		AsyncTask<Void, Void, Void> findLastLocationTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// kept before the finder may ask for an update, which calls it back later
				mLocationCallbackMethod = callback;
				ILastLocationFinder lastLocationFinder = PlatformSpecificImplementationFactory
						.getLastLocationFinder(mContext);
				lastLocationFinder.setChangedLocationListener(oneShotLastLocationUpdateListener);
				// Asks the finder for its best last location, passing 5 and a time one second
				// before now. A null result logs a warning and sends nothing to the page from
				// here.
				Location lastKnownLocation = lastLocationFinder
						.getLastBestLocation(
								5,
								System.currentTimeMillis() - 1000L);
				if (lastKnownLocation != null) {
					Log.e("JSConnHelper(getLocationAndUpdatePlaces)", "Lat:"
							+ lastKnownLocation.getLatitude() + " Long:"
							+ lastKnownLocation.getLongitude());
				} else {
					Log.e("JSConnHelper(getLocationAndUpdatePlaces)",
							"WARNING: No provider enable!!!");
					return null;
				}

				final Location l = lastKnownLocation;
				((Activity) mContext).runOnUiThread(new Runnable() {
					public void run() {
						try {
							JSONObject data = new JSONObject();
							data.put("lat", l.getLatitude());
							data.put("long", l.getLongitude());
							data.put("time", l.getTime());
							data.put("provider", l.getProvider());
							Log.i(TAG, "Return value:" + data.toString());

							StringBuffer call = new StringBuffer();
							call.append("javascript:");
							call.append(callback);
							// The call takes the form javascript:cb('{"lat":1.5,...}'): the JSON
							// is passed as a single-quoted string that the page must parse.
							call.append("('");
							call.append(data.toString());
							call.append("')");
							mWebView.loadUrl(call.toString());
							Log.i("CMV", call.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

				return null;
			}
		};
		findLastLocationTask.execute();

		return result.toString();
	}

	/**
	 * START Request to receive location updated signal from Android Platform
	 */
	protected LocationListener oneShotLastLocationUpdateListener = new LocationListener() {
		/**
		 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
		 */
		@Override
		public void onProviderDisabled(String provider) {
		}

		/**
		 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
		 */
		@Override
		public void onProviderEnabled(String provider) {
		}

		/**
		 * @see android.location.LocationListener#onStatusChanged(java.lang.String,
		 *      int, android.os.Bundle)
		 */
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		/**
		 * Passes the new location to the last registered JavaScript callback.
		 */
		@Override
		public void onLocationChanged(final Location l) {
			// Runs when a location reaches this listener, which getGpsInfo registers with the
			// finder. It reads mLocationCallbackMethod at this point instead of a captured name.
			Log.i(TAG,
					"============================Single Shot Completed...==========================");
			Log.e("JSConnHelper(oneShotLastLocationUpdateListener)", "Lat:"
					+ l.getLatitude() + " Long:" + l.getLongitude());
			Toast.makeText(mContext,
					"Update location success (one shot callback)",
					Toast.LENGTH_LONG).show();
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					try {
						JSONObject data = new JSONObject();
						data.put("lat", l.getLatitude());
						data.put("long", l.getLongitude());
						data.put("time", l.getTime());
						data.put("provider", l.getProvider());
						Log.i(TAG, "Return value:" + data.toString());

						StringBuffer call = new StringBuffer();
						call.append("javascript:");
						// Uses the same single-quoted string form as getGpsInfo, so the page
						// parses both the same way.
						call.append(mLocationCallbackMethod);
						call.append("('");
						call.append(data.toString());
						call.append("')");
						mWebView.loadUrl(call.toString());
						Log.i("CMV", call.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	@JavascriptInterface
	public String executeJs(String webTag, String js) {
		Log.i(TAG, "WebView: " + webTag + "Execute: " + js);
		JSONObject result = new JSONObject();

		// The view is looked up on the calling thread, and only the load is posted to the UI
		// thread. A reply code of 0 means the script was queued, not that it ran.
		final WebView wv = ((ManaActivity) mContext).getWebViewByTag(webTag);
		if (wv != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					StringBuffer call = new StringBuffer();
					call.append("javascript:");
					call.append(js);
					wv.loadUrl(call.toString());
				}

			});

			try {
				result.put(ERROR_CODE, 0);
				result.put(ERROR_MSG, "");
				result.put(DATA, "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				result.put(ERROR_CODE, 1);
				// The code is 1 when no web view has the given tag, and no script is queued.
				result.put(ERROR_MSG, "No view found");
				result.put(DATA, "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result.toString();
	}

	/**
	 * moveTaskToBack(true) sends the whole task to the background without finishing the activity.
	 */
	@JavascriptInterface
	public void suspendApp() {
		((Activity) mContext).moveTaskToBack(true);
	}

	@JavascriptInterface
	public void sendSMS(String jRecipient, String message) {
		try {
			// Expects {"to":["A","B"]}. Each entry gets the same message through SmsManager, with
			// no sent or delivery intents. Bad JSON prints a trace and sends nothing.
			JSONObject jObj = new JSONObject(jRecipient);
			JSONArray jRecipients = jObj.getJSONArray("to");
			SmsManager smsManager = SmsManager.getDefault();
			for (int i = 0; i < jRecipients.length(); i++)
				smsManager.sendTextMessage(jRecipients.getString(i), null,
						message, null, null);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	@JavascriptInterface
	public void sendSMSIntent(String jRecipient, String message) {
		try {
			JSONObject jObj = new JSONObject(jRecipient);
			JSONArray jRecipients = jObj.getJSONArray("to");

			StringBuffer recipients = new StringBuffer();
			// Joins the recipients with ";": for ["a","b","c"] the loop appends "a;b;", and then
			// the last entry gives "a;b;c".
			for (int i = 0; i < jRecipients.length() - 1; i++) {
				recipients.append(jRecipients.get(i)).append(";");
			}

			recipients.append(jRecipients.get(jRecipients.length() - 1));

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("address", recipients.toString());
			intent.putExtra("sms_body", message);
			// Setting the type sends the intent to the messaging app. With no data URI, the
			// recipients travel in the "address" extra.
			intent.setType("vnd.android-dir/mms-sms");
			mContext.startActivity(intent);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	@JavascriptInterface
	public void sendEmail(String jRecipient, String subject, String message) {
		Log.i("CMV",
				"------------------------sendEmail---------------------------");
		String[] recipients = null;
		try {
			JSONObject jObj = new JSONObject(jRecipient);
			JSONArray jRecipients = jObj.getJSONArray("to");
			// If the JSON is bad, recipients stays null, and the mail intent still starts with a
			// null EXTRA_EMAIL.
			recipients = new String[jRecipients.length()];
			for (int i = 0; i < jRecipients.length(); i++) {
				recipients[i] = jRecipients.getString(i);
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}

		Intent intentEmail = new Intent(Intent.ACTION_SEND);

		intentEmail.setType("plain/text");
		intentEmail.putExtra(Intent.EXTRA_EMAIL, recipients);
		intentEmail.putExtra(Intent.EXTRA_SUBJECT, subject);
		intentEmail.putExtra(Intent.EXTRA_TEXT, message);

		mContext.startActivity(intentEmail);
	}

	/**
	 * The activity's onActivityResult receives the camera result under this request code.
	 */
	public static final int CAMERA_REQUEST_CODE = 0;

	@JavascriptInterface
	public void takePhoto(String photoPath) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (photoPath != null) {
			// photoPath is appended to the storage root with no separator, so it must start with
			// "/": "/pics/a.jpg" gives <root>/pics/a.jpg. With a null path no EXTRA_OUTPUT is set,
			// and the camera returns only a thumbnail in the result.
			File output = new File(Environment.getExternalStorageDirectory()
					+ photoPath);
			Log.i("CMV-------------------------------------------",
					output.getAbsolutePath());
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(output));
		}

		// Tells the activity which page is active, using this view's tag parsed as an integer. A
		// tag that is not numeric throws NumberFormatException.
		if (mContext instanceof IJSCallback) {
			((IJSCallback) mContext).setActiveWebpage(Integer.valueOf(String
					.valueOf(mWebView.getTag())));
		}
		((Activity) mContext).startActivityForResult(takePictureIntent,
				CAMERA_REQUEST_CODE);
	}

	@JavascriptInterface
	public void startRecordAudio(String path) {
		if (DEBUG) {
			Log.i("devlog", "startRecordAudio " + path);
		}

		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		// Saves the current mode before forcing MODE_NORMAL, and endRecordAudio restores it.
		mAudioMode = audioManager.getMode();
		audioManager.setMode(AudioManager.MODE_NORMAL);

		mRecorder = new MediaRecorder();
		// MediaRecorder needs this order: the source before the output format, then the output
		// file and encoder, all before prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setOutputFile(path);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			e.toString();
			mRecorder.release();
			mRecorder = null;
		}
	}

	@JavascriptInterface
	public void endRecordAudio() {
		if (DEBUG) {
			Log.i("devlog", "endRecordAudio");
		}

		if (mRecorder != null) {
			// stop comes before release, and the field is cleared so that a second end call does
			// nothing to the recorder.
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}

		AudioManager audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(mAudioMode);
	}

	@JavascriptInterface
	public void startRecordVideo(String path) {
		mCamera = Camera.open();
		// unlock lets MediaRecorder use the camera, and it must happen before setCamera.
		mCamera.unlock();
		mRecorder = new MediaRecorder();
		mRecorder.setCamera(mCamera);
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// the profile sets the output format and the encoders; setting them after it throws
		mRecorder.setProfile(CamcorderProfile
				.get(CamcorderProfile.QUALITY_HIGH));
		mRecorder.setOutputFile(path);

		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			e.toString();
			mRecorder.release();
			mRecorder = null;
			// A failed prepare frees both the recorder and the camera, so a later start can open
			// the camera again.
			mCamera.release();
			mCamera = null;
		}
	}

	@JavascriptInterface
	public void endRecordVideo() {
		if (mRecorder != null) {
			// The recorder is stopped and released before the camera, because it is still using
			// it.
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	@JavascriptInterface
	public void startActivity(String actionName, String jUrl, String jTitle,
			String pos) {
		try {
			// jUrl is a JSON array of strings, and jTitle is an optional array read at the same
			// indexes. With urls ["u1","u2"], titles ["t1","t2"] and pos "1", the intent gets
			// URLs, TITLEs and POS=1 as an Integer. A titles array shorter than urls throws
			// JSONException, and nothing starts.
			JSONArray jArrUrl = new JSONArray(jUrl);
			String[] urls = new String[jArrUrl.length()];
			String[] titles = null;
			JSONArray jArrTitle = null;
			if (jTitle != null) {
				jArrTitle = new JSONArray(jTitle);
				titles = new String[jArrTitle.length()];
			}

			for (int i = 0; i < jArrUrl.length(); i++) {
				urls[i] = jArrUrl.getString(i);
				if (titles != null) {
					titles[i] = jArrTitle.getString(i);
				}
			}

			Intent intent = new Intent(actionName);
			intent.putExtra("URLs", urls);
			if (titles != null) {
				intent.putExtra("TITLEs", titles);
			}
			if (pos != null) {
				// A pos that is not numeric throws NumberFormatException, which the JSONException
				// catch does not handle.
				intent.putExtra("POS", Integer.valueOf(pos));
			}

			mContext.startActivity(intent);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
		}
	}

	@JavascriptInterface
	public void navigate(String direct, String webTag, String url) {
		Log.i(TAG, "navigate: " + direct + " " + webTag + " " + url);
		// direct is parsed on the calling thread, so text that is not numeric throws before
		// anything is posted.
		final int dir = Integer.valueOf(direct);
		((ManaActivity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				SlidingMenu menu = ((ManaActivity) mContext).getSlidingMenu();
				menu.navigate(dir);

				if (webTag != null) {
					WebView w = ((ManaActivity) mContext)
							.getWebViewByTag(webTag);
					// Web views "1" and "3" are never shown together
					if (Integer.valueOf(webTag) == 1) {
						((ManaActivity) mContext).getWebViewByTag("3")
								.setVisibility(View.GONE);
					} else if (Integer.valueOf(webTag) == 3) {
						((ManaActivity) mContext).getWebViewByTag("1")
								.setVisibility(View.GONE);
					}

					// The target view is shown only after its counterpart has been hidden.
					w.setVisibility(View.VISIBLE);

					if (url != null) {
						// With a null url the view keeps its current page.
						w.loadUrl(url);
					}
				}
			}

		});
	}

	@JavascriptInterface
	public void preload(String webTag, String url) {
		Log.i(TAG, "preload: " + webTag + " " + url);
		((ManaActivity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Preload loads the page without touching visibility or the menu. The tag must
				// match an existing view.
				WebView w = ((ManaActivity) mContext).getWebViewByTag(webTag);
				w.loadUrl(url);
			}

		});
	}

	@JavascriptInterface
	public void createShortcut() {
		// Only creates the launcher shortcut once
		boolean check = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE).getBoolean(
				"CREATED_SHORTCUT", false);
		// The flag is committed before the broadcast, so every later call returns at once.
		if (check == false) {
			SharedPreferences.Editor editor = ((Activity) mContext)
					.getPreferences(Context.MODE_PRIVATE).edit();
			editor.putBoolean("CREATED_SHORTCUT", true);
			editor.commit();

			Intent shortcutIntent = mContext.getPackageManager()
					.getLaunchIntentForPackage(mContext.getPackageName());
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

			Intent addIntent = new Intent();
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			try {
				addIntent.putExtra(
						Intent.EXTRA_SHORTCUT_NAME,
						mContext.getPackageManager().getApplicationInfo(
								mContext.getPackageName(),
								PackageManager.GET_META_DATA).loadLabel(
								mContext.getPackageManager()));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The icon is the framework's ic_home drawable. A missing app label leaves
			// EXTRA_SHORTCUT_NAME unset, and the broadcast is still sent.
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
					.fromContext(mContext, R.drawable.ic_home));

			// A "duplicate" value of false asks the launcher not to add a second icon with the
			// same name.
			addIntent.putExtra("duplicate", false);
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			mContext.sendBroadcast(addIntent);
		}
	}

	@JavascriptInterface
	public String resolve(String sA, String sB) {
		URI a = null;
		URI b = null;
		try {
			a = new URI(sA);
			b = new URI(sB);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		String result = null;
		if (a != null && b != null) {
			result = a.resolve(b).toString();
		}

		return result;
	}

	@JavascriptInterface
	public void triggerAd(final String idAd, final String from, final boolean show) {
		Log.i(TAG, "triggerAd called.......................................");
		// Only activities that implement IAdmob handle this call. idAd and from are parsed as
		// integers on the UI thread.
		if (mContext instanceof IAdmob) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (show) {
						((IAdmob) mContext).showAd(Integer.valueOf(idAd),
								Integer.valueOf(from));
					} else {
						((IAdmob) mContext).hideAd(Integer.valueOf(idAd),
								Integer.valueOf(from));
					}
				}
			});

		} else {
			Log.e(TAG, "triggerAd: Error");
		}
	}

	@JavascriptInterface
	public void symbolicLink(String dest, String source) {
		// Passes dest and source to FrameworkUtils.ln in that order.
		FrameworkUtils.ln(dest, source);
	}

	/**
	 * Maps codes 1 to 4 to fixed texts; any other code, such as 7, gives "Unknown error 7".
	 */
	private String errorReason(int rc) {
		String error;

		switch (rc) {
		case 1:
			error = "Yield error";
			break;
		case 2:
			error = "Runtime error";
			break;
		case 3:
			error = "Syntax error";
			break;
		case 4:
			error = "Out of memory";
			break;
		default:
			error = "Unknown error " + rc;
			break;
		}

		return error;
	}

	/**
	 * Reads to end of stream in 4096-byte chunks and returns all the bytes. The stream is not
	 * closed here.
	 */
	private static byte[] readAll(InputStream input) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream(4096);
		byte[] buffer = new byte[4096];
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
		}
		return output.toByteArray();
	}

	@JavascriptInterface
	public void printLog(String msg) {
		if (DEBUG) {
			// Writes the page's message to the log only while DEBUG is true.
			Log.i(TAG, msg);
		}
	}

	@JavascriptInterface
	public void endActivity() {
		((Activity) mContext).finish();
	}

	@JavascriptInterface
	public void endActivityWithConfirm() {
		// The negative button only closes the dialog, and the positive button finishes the
		// activity.
		new AlertDialog.Builder(mContext).setTitle("End Application")
				.setMessage("Are you sure?")
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) mContext).finish();
					}
				}).create().show();
	}

	// GA
	Tracker mTracker = null;

	@JavascriptInterface
	public void GAInit(String gaId) {
		Log.i(TAG, "GAInit..." + gaId);
		// The first id wins, so later calls with a different id keep the existing tracker.
		if (mTracker == null) {
			// Initiate GA
			GoogleAnalytics.getInstance(mContext.getApplicationContext()).setDebug(DEBUG);
			mTracker = GoogleAnalytics.getInstance(mContext.getApplicationContext()).getTracker(gaId);
			// Sets the analytics dispatch period to 5. GASendTrackView also dispatches at once
			// after each view.
			GAServiceManager.getInstance().setDispatchPeriod(5);
		}
	}

	@JavascriptInterface
	public void GASendTrackView(String page) {
		Log.i(TAG, "GASendTrackView:" + page);
		// Does nothing until GAInit has created the tracker.
		if (mTracker != null) {
			mTracker.sendView(page);
			GAServiceManager.getInstance().dispatch();
		}
	}

	@JavascriptInterface
	public void getUrl(String strUrl, final String callback, String agent) {
		AsyncHttpClient client = new AsyncHttpClient();

		// Only an empty string is replaced with the fixed desktop browser agent; a null agent is
		// passed on as null.
		agent = "".equals(agent) ? "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36" : agent;
		client.setUserAgent(agent);

		// AsyncHttpClient makes the request in the background. Both handlers report through
		// callBackUrl, and a success always reports the code "200".
		client.get(strUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(final String response) {
				try {
					callBackUrl(callback, response, "200", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				// On failure the real status code and the error's text are passed on, and a null
				// body becomes "".
				callBackUrl(callback, content != null ? content : "", String.valueOf(statusCode), String.valueOf(error));
			}
		});
	}

	/** Calls the page's callback on the UI thread with what getUrl fetched: body, status and error. */
	private void callBackUrl(final String callback, final String body, final String code, final String error) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					data.put(DATA, body);
					data.put(ERROR_CODE, code);
					data.put(ERROR_MSG, error);

					StringBuffer call = new StringBuffer();
					call.append("javascript:");
					call.append(callback);
					// Unlike the location callbacks, this passes a JSON object literal:
					// javascript:cb({"DATA":"...","ERROR_CODE":"200","ERROR_MSG":""}). The codes
					// arrive as strings.
					call.append("(");
					call.append(data.toString());
					call.append(")");
					Log.d("getUrl", call.toString());
					mWebView.loadUrl(call.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@JavascriptInterface
	public String getFrameworkVersion(){
		// Returns the fixed version string.
		return FRAMEWORK_VERSION;
	}
}
