package com.cyrebex.dbframework.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import com.garvonex.framework.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class JSConnHelperTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	MainActivity activity;
	WebView middle;
	JSConnHelper bridge;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		middle = (WebView) activity.findViewById(R.id.middle_webview);
		bridge = (JSConnHelper) shadowOf(middle).getJavascriptInterface("DBJavaScriptConnInterface");
	}

	@Test
	public void execSQLNativeAnswersRowsAndErrors() throws Exception {
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\",\"DATA\":[]}", bridge.execSQLNative("CREATE TABLE t(a INTEGER, b TEXT)"));
		bridge.execSQLNative("INSERT INTO t VALUES (1, 'it''s \"x\"')");
		bridge.execSQLNative("INSERT INTO t VALUES (2.5, NULL)");
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\",\"DATA\":[{\"a\":1,\"b\":\"it's \\\"x\\\"\"},{\"a\":2.5,\"b\":null}]}",
				bridge.execSQLNative("SELECT * FROM t"));

		JSONObject error = new JSONObject(bridge.execSQLNative("SELEC 1"));
		assertEquals(1, error.getInt("ERROR_CODE"));
		assertEquals("near \"SELEC\": syntax error", error.getString("ERROR_MSG"));
	}

	@Test
	public void transactionKeepsItsRowsOnEnd() throws Exception {
		bridge.execSQLNative("CREATE TABLE tx(a)");
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\"}", bridge.startTransactionNative("BEGIN"));
		bridge.execSQLNative("INSERT INTO tx VALUES (7)");
		assertEquals("{\"ERROR_CODE\":0,\"ERROR_MSG\":\"\"}", bridge.endTransactionNative());
		assertEquals("[{\"a\":7}]", new JSONObject(bridge.execSQLNative("SELECT a FROM tx")).getJSONArray("DATA").toString());

		JSONObject again = new JSONObject(bridge.endTransactionNative());
		assertNotEquals(0, again.getInt("ERROR_CODE"));
		assertEquals("cannot commit - no transaction is active", again.getString("ERROR_MSG"));
	}

	@Test
	public void listDbListsOnlyDbFiles() throws Exception {
		File db = folder.newFile("a.db");
		folder.newFile("b.txt");
		assertEquals(new JSONObject().put("ERROR_CODE", 0).put("ERROR_MSG", "").put("DATA", new org.json.JSONArray().put(db.getAbsolutePath())).toString(),
				bridge.listDb(folder.getRoot().getPath()));
		assertEquals("{\"ERROR_CODE\":1,\"ERROR_MSG\":\"\",\"DATA\":[]}", bridge.listDb(folder.newFolder("empty").getPath()));
	}

	void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	String loaded(String prefix) throws InterruptedException {
		await(() -> String.valueOf(shadowOf(middle).getLastLoadedUrl()).startsWith(prefix));
		return shadowOf(middle).getLastLoadedUrl();
	}

	@Test
	public void getUrlCallsBackWithTheBodyFetchedWithTheAgent() throws Exception {
		List<String> agents = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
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
			assertEquals("javascript:cb({\"DATA\":\"page \\\"1\\\"\",\"ERROR_CODE\":\"200\",\"ERROR_MSG\":\"\"})", loaded("javascript:cb("));
			assertEquals("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36", agents.get(0));
			bridge.getUrl(url, "cb2", "Agent/1");
			loaded("javascript:cb2(");
			assertEquals("Agent/1", agents.get(1));
		} finally {
			server.stop(0);
		}
	}

	static Location fix(String provider, double lat, long time, float accuracy) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lat + 1);
		l.setTime(time);
		l.setAccuracy(accuracy);
		return l;
	}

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
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 10.5, now, 5));
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.5, now - 60000, 500));
		bridge.getGpsInfo("onGps");
		assertEquals("javascript:onGps('{\"lat\":10.5,\"long\":11.5,\"time\":" + now + ",\"provider\":\"gps\"}')", loaded("javascript:onGps("));
		assertEquals(0, lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).size() + lm.getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void getGpsInfoWithoutFixLoadsNothing() throws Exception {
		ShadowLocationManager lm = locations();
		bridge.getGpsInfo("onGps");
		await(() -> !lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		assertEquals("http://app.example/_/mana.webtretho.android/html/init.html", shadowOf(middle).getLastLoadedUrl());
	}

	@Test
	public void getGpsInfoWithAnOldFixAsksForOneUpdateAndCallsBackAgain() throws Exception {
		ShadowLocationManager lm = locations();
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.5, 1000, 500));
		bridge.getGpsInfo("onGps");
		assertEquals("javascript:onGps('{\"lat\":30.5,\"long\":31.5,\"time\":1000,\"provider\":\"network\"}')", loaded("javascript:onGps("));
		assertEquals(1, lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getMaxUpdates());
		lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.5, 2000, 50));
		assertEquals("javascript:onGps('{\"lat\":40.5,\"long\":41.5,\"time\":2000,\"provider\":\"gps\"}')", loaded("javascript:onGps('{\"lat\":40.5"));
	}
}
