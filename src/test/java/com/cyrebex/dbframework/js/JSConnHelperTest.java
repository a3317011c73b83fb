package com.cyrebex.dbframework.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import com.garvonex.framework.R;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import mana.webtretho.android.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

	String loaded(String prefix) throws InterruptedException {
		for (int i = 0; i < 500 && !String.valueOf(shadowOf(middle).getLastLoadedUrl()).startsWith(prefix); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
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
}
