/*
 * Copies the bundled "external" asset tree into the app's external files directory on every start,
 * after setting the inherited defaultUrl and running the base activity's onCreate. copyFileOrDir
 * walks the asset paths recursively. It treats any path with an empty listing as a file and passes
 * it to copyFile. Otherwise it creates the matching directory and recurses into each child.
 */
package android.com.medo.news;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.garvonex.framework.WrapperMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends WrapperMainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		defaultUrl = "http://app.example/_/%s/html/init.html";
		super.onCreate(savedInstanceState);
		copyFileOrDir("external");
	}

	// Recursively copies an asset file or directory into the app's external files dir
	private void copyFileOrDir(String path) {
		AssetManager assetManager = MainActivity.this.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
		} catch (IOException e) {
			Log.e("copyFileOrDir", e.getMessage());
			e.printStackTrace();
			return;
		}
		// An empty listing marks a leaf, e.g. "external/a.html" lists nothing and goes to
		// copyFile.
		if (assets.length == 0) {
			copyFile(path);
		} else {
			String fullPath = getExternalFilesDir(null) + "/" + path;
			File dir = new File(fullPath);
			if (!dir.exists()) {
				Log.d("copyFileOrDir", "Create dir " + fullPath);
				try {
					// mkdir makes only the last level, which suffices because the recursion
					// creates each parent directory before visiting its children.
					dir.mkdir();
				} catch (Exception e) {
					Log.e("copyFileOrDir", e.getMessage());
				}
			}
			for (int i = 0; i < assets.length; ++i) {
				Log.d("copyFileOrDir", "Copy file: " + path + "/" + assets[i]);
				copyFileOrDir(path + "/" + assets[i]);
			}
		}
	}

	private void copyFile(String filename) {
		AssetManager assetManager = this.getAssets();

		InputStream in = null;
		OutputStream out = null;
		try {
			String newFileName = getExternalFilesDir(null) + "/" + filename;
			File file = new File(newFileName);
			// Files already on disk are skipped, so a changed asset never replaces an earlier
			// copy.
			if (!file.exists()) {
				in = assetManager.open(filename);
				out = new FileOutputStream(newFileName);

				byte[] buffer = new byte[10240];
				int read;
				// Only the count actually read is written, so the final partial chunk is not
				// padded.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.flush();
				out.close();
			} else {
				Log.d("appdev", "File existed: " + newFileName);
			}
		} catch (Exception e) {
			Log.e("copyFileOrDir", e.getMessage());
			// close what the failed copy left open, and drop its part: later starts skip existing files
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioe) {
			}
			if (out != null) new File(getExternalFilesDir(null) + "/" + filename).delete();
		}
	}
}
