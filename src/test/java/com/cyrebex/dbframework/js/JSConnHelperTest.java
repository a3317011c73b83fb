package com.cyrebex.dbframework.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garvonex.framework.R;

import java.io.File;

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
}
