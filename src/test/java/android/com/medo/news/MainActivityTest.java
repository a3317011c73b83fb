/*
 * Runs the shared start-up test for this app's MainActivity, expecting it to load the init page
 * under this app's package path.
 */
package android.com.medo.news;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsMenuAndInitPageAndCopiesExternalAssets() throws Exception {
		mana.webtretho.android.MainActivityTest.startShowsMenuAndInitPageAndCopiesExternalAssets(MainActivity.class,
				"http://app.example/_/android.com.medo.news/html/init.html");
	}
}
