/*
 * Robolectric tests of the JavaScript bridge that MainActivity registers on its middle web view.
 * Each test starts a fresh activity, takes the bridge from the web view's shadow and calls it as
 * page script would. Synchronous calls are checked by their JSON answers; asynchronous ones by the
 * javascript: callback URL later loaded into the web view, waited for with await. Device effects
 * are checked through the shadows of the services, dialogs and started intents.
 */
package com.cyrebex.dbframework.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import com.garvonex.framework.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mana.webtretho.android.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JSConnHelperTest {
	/**
	 * Gives each test its own folder, deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	MainActivity activity;
	WebView middle;
	JSConnHelper bridge;

	@Before
	public void start() {
		// setupActivity takes the activity through create, start and resume, so the bridge is
		// registered before it is looked up.
		activity = Robolectric.setupActivity(MainActivity.class);
		middle = (WebView) activity.findViewById(R.id.middle_webview);
		bridge = (JSConnHelper) shadowOf(middle).getJavascriptInterface("DBJavaScriptConnInterface");
	}

	@Test
	public void execSQLNativeAnswersRowsAndErrors() throws Exception {
		// A statement with no result rows still answers code 0, an empty message and an empty DATA
		// array.
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\",\"DATA\":[]}", bridge.execSQLNative("CREATE TABLE t(a INTEGER, b TEXT)"));
		// The doubled single quote stores one quote; the stored double quotes must come back
		// escaped in the JSON.
		bridge.execSQLNative("INSERT INTO t VALUES (1, 'it''s \"x\"')");
		bridge.execSQLNative("INSERT INTO t VALUES (2.5, NULL)");
		// Rows come in insertion order as objects keyed by column: 1 stays an integer, 2.5 a real,
		// NULL becomes JSON null.
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\",\"DATA\":[{\"a\":1,\"b\":\"it's \\\"x\\\"\"},{\"a\":2.5,\"b\":null}]}",
				bridge.execSQLNative("SELECT * FROM t"));

		// A misspelled keyword gives code 1 and SQLite's own message.
		JSONObject error = new JSONObject(bridge.execSQLNative("SELEC 1"));
		assertEquals(1, error.getInt("ERROR_CODE"));
		assertEquals("near \"SELEC\": syntax error", error.getString("ERROR_MSG"));
	}

	@Test
	public void transactionKeepsItsRowsOnEnd() throws Exception {
		bridge.execSQLNative("CREATE TABLE tx(a)");
		// Transaction calls answer without a DATA key.
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\"}", bridge.startTransactionNative("BEGIN"));
		bridge.execSQLNative("INSERT INTO tx VALUES (7)");
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\"}", bridge.endTransactionNative());
		// The row is still there after the end, so ending commits.
		assertEquals("[{\"a\":7}]", new JSONObject(bridge.execSQLNative("SELECT a FROM tx")).getJSONArray("DATA").toString());

		// A second end with no open transaction fails with SQLite's message.
		JSONObject again = new JSONObject(bridge.endTransactionNative());
		assertNotEquals(0, again.getInt("ERROR_CODE"));
		assertEquals("cannot commit - no transaction is active", again.getString("ERROR_MSG"));
	}

	@Test
	public void listDbListsOnlyDbFiles() throws Exception {
		// With a.db and b.txt in the folder, only the .db file is listed, by absolute path.
		File db = folder.newFile("a.db");
		folder.newFile("b.txt");
		assertEquals(new JSONObject().put("ERROR_CODE", 0).put("ERROR_MSG", "").put("DATA", new org.json.JSONArray().put(db.getAbsolutePath())).toString(),
				bridge.listDb(folder.getRoot().getPath()));
		// A folder with no .db files answers code 1, an empty message and empty DATA.
		assertEquals("{\"ERROR_CODE\":1,\"ERROR_MSG\":\"\",\"DATA\":[]}", bridge.listDb(folder.newFolder("empty").getPath()));
	}

	/**
	 * Polls up to 500 times, running the main looper's pending tasks then sleeping 20 ms, about 10
	 * s in all, stopping once done holds; it never fails by itself, so the caller's assertions
	 * catch a timeout. The final idle runs whatever the last round posted.
	 */
	void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * String.valueOf turns a null URL, before any load, into "null" so startsWith can be called.
	 */
	String loaded(String prefix) throws InterruptedException {
		await(() -> String.valueOf(shadowOf(middle).getLastLoadedUrl()).startsWith(prefix));
		return shadowOf(middle).getLastLoadedUrl();
	}

	@Test
	public void getUrlCallsBackWithTheBodyFetchedWithTheAgent() throws Exception {
		List<String> agents = new ArrayList<String>();
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Records each request's User-Agent in arrival order and answers a body that holds double
		// quotes.
		server.createContext("/", exchange -> {
			agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
			byte[] body = "page \"1\"".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p";
			bridge.getUrl(url, "cb", "");
			// The body arrives escaped in DATA, and the status is sent as the string "200".
			assertEquals("javascript:cb({\"DATA\":\"page \\\"1\\\"\",\"ERROR_CODE\":\"200\",\"ERROR_MSG\":\"\"})", loaded("javascript:cb("));
			// An empty agent argument sends the bridge's fixed default agent string.
			assertEquals("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36", agents.get(0));
			// A non-empty third argument is sent as the agent as is.
			bridge.getUrl(url, "cb2", "Agent/1");
			loaded("javascript:cb2(");
			assertEquals("Agent/1", agents.get(1));

			server.createContext("/missing", exchange -> {
				// Length -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			});
			bridge.getUrl(url.replace("/p", "/missing"), "cb3", "");
			// Strips the javascript:cb3( prefix and the closing parenthesis to parse the JSON
			// inside.
			JSONObject failed = new JSONObject(loaded("javascript:cb3(").replaceAll("^javascript:cb3\\((.*)\\)$", "$1"));
			assertEquals("404", failed.getString("ERROR_CODE"));
			// On a failing status DATA is empty and the code is the status.
			assertEquals("", failed.getString("DATA"));
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Longitude is latitude plus 1, so the callback shows which fix was read: 10.5 gives 11.5.
	 */
	static Location fix(String provider, double lat, long time, float accuracy) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lat + 1);
		l.setTime(time);
		l.setAccuracy(accuracy);
		return l;
	}

	/**
	 * Grants both location permissions and enables gps and network, so both providers are enabled
	 * and checked.
	 */
	ShadowLocationManager locations() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager lm = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return lm;
	}

	@Test
	public void getGpsInfoCallsBackWithTheBestRecentFix() throws Exception {
		long now = System.currentTimeMillis() + 10000;
		ShadowLocationManager lm = locations();
		// The gps fix is newer and far more accurate (5 against 500) than the network one, so it
		// is the one reported.
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 10.5, now, 5));
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.5, now - 60000, 500));
		bridge.getGpsInfo("onGps");
		// The JSON payload reaches the callback as a single-quoted string holding lat, long, time
		// and provider.
		assertEquals("javascript:onGps('{\"lat\":10.5,\"long\":11.5,\"time\":" + now + ",\"provider\":\"gps\"}')", loaded("javascript:onGps("));
		// No request on either provider: a fresh fix is reported without asking for an update.
		assertEquals(0, lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).size() + lm.getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void getGpsInfoWithoutFixCallsBackOnTheNextUpdate() throws Exception {
		// No last fixes at all, so there is nothing to report yet.
		ShadowLocationManager lm = locations();
		bridge.getGpsInfo("onGps");
		await(() -> !lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		// The callback has not run: the web view still shows the init page.
		assertEquals("http://app.example/_/mana.webtretho.android/html/init.html", shadowOf(middle).getLastLoadedUrl());
		// The simulated fix goes to the pending request, and its time 2000 is reported unchanged.
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.5, 2000, 50));
		assertEquals("javascript:onGps('{\"lat\":40.5,\"long\":41.5,\"time\":2000,\"provider\":\"gps\"}')", loaded("javascript:"));
	}

	@Test
	public void getGpsInfoWithAnOldFixAsksForOneUpdateAndCallsBackAgain() throws Exception {
		ShadowLocationManager lm = locations();
		// A fix at time 1000 ms is older than the cutoff, so it is reported at once and one update
		// is also requested.
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.5, 1000, 500));
		bridge.getGpsInfo("onGps");
		assertEquals("javascript:onGps('{\"lat\":30.5,\"long\":31.5,\"time\":1000,\"provider\":\"network\"}')", loaded("javascript:onGps("));
		// The request is for a single update.
		assertEquals(1, lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getMaxUpdates());
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.5, 2000, 50));
		// Waits on the new latitude, since the first callback's URL shares the javascript:onGps(
		// prefix.
		assertEquals("javascript:onGps('{\"lat\":40.5,\"long\":41.5,\"time\":2000,\"provider\":\"gps\"}')", loaded("javascript:onGps('{\"lat\":40.5"));
	}

	@Test
	public void execCommandAndGetSystemInfoAnswerTheOutput() throws Exception {
		// The trailing newline of the output is dropped; an empty command answers "No command"
		// with empty DATA.
		assertEquals("{\"ERROR_MSG\":\"\",\"DATA\":\"hi\"}", bridge.execCommand("echo hi"));
		assertEquals("{\"ERROR_MSG\":\"No command\",\"DATA\":\"\"}", bridge.execCommand(""));
		// more output than a pipe holds, waited for on another thread so that a hang fails
		FutureTask<String> big = new FutureTask<String>(() -> bridge.execCommand("seq 100000"));
		Thread worker = new Thread(big);
		// Daemon, so a hung call cannot keep the JVM alive after the 60 s wait fails.
		worker.setDaemon(true);
		worker.start();
		// Lines are joined by newlines with none after the last.
		assertTrue(new JSONObject(big.get(60, TimeUnit.SECONDS)).getString("DATA").endsWith("\n99999\n100000"));
		// getSystemInfo("version") answers the trimmed contents of /proc/version.
		String version = new String(Files.readAllBytes(Paths.get("/proc/version"))).trim();
		assertEquals(version, new JSONObject(bridge.getSystemInfo("version")).getString("DATA"));
	}

	@Test
	public void volumeAndMediaCallsReachAudioAndTheMusicService() throws Exception {
		bridge.setVolume("{\"volume\":3}");
		// Malformed JSON leaves the earlier volume of 3 in place.
		bridge.setVolume("{\"vol\":");
		assertEquals(3, new JSONObject(bridge.getVolume()).getInt("DATA"));

		// An http URL starts the URL action and a file URL the PLAY action; resume also sends
		// PLAY, with no data.
		bridge.play("http://h/a.mp3");
		bridge.play("file:///a.mp3");
		bridge.pause();
		bridge.resume();
		bridge.toggle();
		bridge.stop();
		String p = "com.example.android.musicplayer.action.";
		// Started services are checked in call order, each one's action and data, and each aimed
		// at the fixed player package.
		for (String action : new String[] { "URL http://h/a.mp3", "PLAY file:///a.mp3", "PAUSE null", "PLAY null", "TOGGLE_PLAYBACK null", "STOP null" }) {
			Intent intent = shadowOf(activity).getNextStartedService();
			assertEquals(p + action, intent.getAction() + " " + intent.getData());
			assertEquals("com.example.android.musicplayer", intent.getPackage());
		}
	}

	@Test
	public void vibrateSmsAndEmailReachThePhone() throws Exception {
		// The pattern array reaches the vibrator unchanged.
		bridge.vibrate("{\"pattern\":[0,100,50,100]}");
		assertArrayEquals(new long[] { 0, 100, 50, 100 }, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

		// With two recipients, the last message sent goes to "2" with the same text.
		bridge.sendSMS("{\"to\":[\"1\",\"2\"]}", "m");
		assertEquals("2", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("m", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// The intent variant joins the recipients with ";" in the address extra and puts the text
		// in sms_body.
		bridge.sendSMSIntent("{\"to\":[\"1\",\"2\"]}", "m");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " 1;2 m", sms.getAction() + " " + sms.getStringExtra("address") + " " + sms.getStringExtra("sms_body"));
		// The to array becomes EXTRA_EMAIL; the other two arguments become subject and text.
		bridge.sendEmail("{\"to\":[\"a@b\"]}", "s", "t");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "a@b" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("s t", mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void recordingStartsAndEndsTheRecorder() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Recording switches the audio mode to normal, and ending restores the mode set here.
		audio.setMode(AudioManager.MODE_IN_CALL);
		String path = folder.getRoot() + "/a.3gp";
		bridge.startRecordAudio(path);
		assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
		// The recorder field is read directly to inspect its shadow.
		assertEquals(path, shadowOf(bridge.mRecorder).getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(bridge.mRecorder).getState());
		bridge.endRecordAudio();
		assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());

		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// A back camera at id 0 and a high-quality profile for it give startRecordVideo a camera
		// and a profile to use.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(0, 0, 2, 2, 30, 1000, 640, 480, 3, 1, 8000, 1));
		bridge.startRecordVideo(folder.getRoot() + "/v.mp4");
		MediaRecorder recorder = bridge.mRecorder;
		Camera camera = bridge.mCamera;
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(recorder).getVideoSource());
		assertEquals(camera, shadowOf(recorder).getCamera());
		// The camera is unlocked so that the recorder can use it.
		assertFalse(shadowOf(camera).isLocked());
		assertEquals(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH).audioCodec, shadowOf(recorder).getAudioEncoder());
		bridge.endRecordVideo();
		// Ending releases both the recorder and the camera.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void createShortcutBroadcastsOnce() throws Exception {
		// Called twice, yet only one broadcast is sent.
		bridge.createShortcut();
		bridge.createShortcut();
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
		assertEquals("Webtretho", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The icon extra names the package's ic_home drawable.
		Intent.ShortcutIconResource icon = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("mana.webtretho.android:drawable/ic_home", icon.resourceName);
		assertEquals("mana.webtretho.android", ((Intent) sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getPackage());
	}

	@Test
	public void platformCallsAnswerAndReachTheActivity() throws Exception {
		assertEquals("http://a/d", bridge.resolve("http://a/b/c", "../d"));
		assertNull(bridge.resolve("http://a/b", "a b"));
		assertEquals(activity.getExternalFilesDir(null).toString(), bridge.dataFolder());
		assertEquals("v2.0 Build.20140310", bridge.getFrameworkVersion());
		bridge.printLog("logged");
		// printLog writes under the tag "JSConnHelper"; its latest entry is checked.
		assertEquals("logged", ShadowLog.getLogsForTag("JSConnHelper").get(ShadowLog.getLogsForTag("JSConnHelper").size() - 1).msg);
		// A second argument of true still gives a short toast.
		bridge.toast("hello", true);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		File link = new File(folder.getRoot(), "link");
		// Arguments are link path then target, as in FrameworkUtils.ln.
		bridge.symbolicLink(link.getPath(), "/proc/version");
		assertEquals("/proc/version", Files.readSymbolicLink(link.toPath()).toString());

		bridge.suspendApp();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		bridge.endActivityWithConfirm();
		// The negative button dismisses the dialog and the activity keeps running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
		bridge.endActivityWithConfirm();
		// The positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Resetting the flag lets endActivity's own finish be seen; it finishes without a dialog.
		shadowOf(activity).resetIsFinishing();
		bridge.endActivity();
		assertTrue(activity.isFinishing());
	}
}
