/*
 * Holds a startup check for any ManaActivity subclass. The subclass must start without a title bar
 * and load the expected init URL in the middle WebView with the bridge registered. Its left menu
 * must show about:blank, and an asset file must be copied to external storage without overwriting
 * a file that is already there. The check is a public static method, so other test classes can run
 * it with their own activity class and URL.
 */
package mana.webtretho.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Window;
import android.webkit.WebView;

import com.garvonex.framework.ManaActivity;
import com.garvonex.framework.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Starts the app's MainActivity, prints what its screen holds and checks it; shared by both apps. */
	public static void startShowsMenuAndInitPageAndCopiesExternalAssets(Class<? extends ManaActivity> app, String initUrl) throws Exception {
		// The path is fixed before the activity starts, because the activity's startup is what
		// creates the file.
		File copied = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "external/sub/hello.txt");
		ManaActivity activity = Robolectric.setupActivity(app);

		WebView middle = (WebView) activity.findViewById(R.id.middle_webview);
		WebView left = (WebView) activity.getSlidingMenu().getMenu().findViewById(R.id.left_right_webview);
		// The printed lines let a run's output show what the screen and the copy held, even before
		// an assertion fails.
		System.out.println("middle web view: " + shadowOf(middle).getLastLoadedUrl());
		System.out.println("left menu web view: " + shadowOf(left).getLastLoadedUrl());
		System.out.println("copied: " + copied + " = " + new String(Files.readAllBytes(copied.toPath())).trim());

		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(initUrl, shadowOf(middle).getLastLoadedUrl());
		assertNotNull(shadowOf(middle).getJavascriptInterface("DBJavaScriptConnInterface"));
		assertEquals("about:blank", shadowOf(left).getLastLoadedUrl());
		assertTrue(new String(Files.readAllBytes(copied.toPath())).startsWith("Copied from the app's assets"));

		// a file already there is kept
		Files.write(copied.toPath(), "mine".getBytes());
		// A second start runs the copy step again and must leave the edited file untouched.
		Robolectric.setupActivity(app);
		assertEquals("mine", new String(Files.readAllBytes(copied.toPath())));
	}

	@Test
	public void startShowsMenuAndInitPageAndCopiesExternalAssets() throws Exception {
		// Runs the shared check with this app's activity and its expected init page.
		startShowsMenuAndInitPageAndCopiesExternalAssets(MainActivity.class, "http://app.example/_/mana.webtretho.android/html/init.html");
	}
}
