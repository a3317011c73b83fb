/*
 * Checks the application's startup work. It polls up to 500 times, 10 ms apart, for
 * getJavaScriptApi to be set. It then compares the copied readability CSS and JS in the files
 * directory with the assets, and expects the format script wrapped as "javascript: (" + script +
 * ")();".
 */
package com.garvonex.framework;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManaFrameworkApplicationTest {
	static String asset(String name) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void startCopiesReadabilityFilesAndWrapsFormatScript() throws Exception {
		ManaFrameworkApplication app = (ManaFrameworkApplication) RuntimeEnvironment.getApplication();
		for (int i = 0; i < 500 && app.getJavaScriptApi() == null; i++) {
			Thread.sleep(10);
		}
		for (String name : new String[] { "css/readability.css", "js/readability.js" }) {
			assertEquals(asset(name), new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath()), "UTF-8"));
		}
		StringBuilder expected = new StringBuilder("javascript: (");
		// Each line gets a newline back. Because split drops trailing empty strings, an asset
		// "a\nb\n" yields "a\nb\n", and so does "a\nb".
		for (String line : asset("js/readability_format.js").split("\n")) {
			expected.append(line).append("\n");
		}
		assertEquals(expected + ")();", app.getJavaScriptApi());
	}
}
