/*
 * Entry activity that sets the wrapper's default URL template, then mirrors the "external" asset
 * tree into the app's external files directory. copyFileOrDir recurses over asset paths and hands
 * each leaf to copyFile. copyFile skips files that already exist, so each start copies only what
 * is missing.
 */
package mana.webtretho.android;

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
		// Assigned before super.onCreate, so it is in place when the base setup runs.
		defaultUrl="http://app.example/_/%s/html/init.html";
		super.onCreate(savedInstanceState);
		copyFileOrDir("external");
	}

	private void copyFileOrDir(String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
		} catch (IOException ex) {
			Log.e("copyFileOrDir", ex.getMessage());
			ex.printStackTrace();
			return;
		}
		// An empty listing marks a file. An empty asset directory also ends up here, where open
		// fails and copyFile logs the error.
		if (assets.length == 0) {
			copyFile(path);
		} else {
			// The target mirrors the asset path, so "external/js" becomes "external/js" under the
			// external files directory.
			String fullPath = getExternalFilesDir(null) + "/" + path;
			File dir = new File(fullPath);
			if (!dir.exists()) {
				Log.d("copyFileOrDir","Create dir " + fullPath);
				try {
					// mkdir creates only one level, which works because each directory is visited
					// before its children.
					dir.mkdir();
				} catch (Exception ex) {
					Log.e("copyFileOrDir",ex.getMessage());
				}
			}
			for (int i = 0; i < assets.length; ++i) {
				Log.d("copyFileOrDir","Copy file: " + path + "/" + assets[i]);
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
			// Existing files are never overwritten, so changed assets are not copied again.
			if (!file.exists()) {
				in = assetManager.open(filename);
				out = new FileOutputStream(newFileName);

				// Copies in 10 KB chunks until read returns -1 at the end of the stream.
				byte[] buffer = new byte[10 * 1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();
				out.flush();
				out.close();
			}else{
				Log.d("sampledev", "File existed: "+newFileName);
			}
		} catch (Exception e) {
			Log.e("copyFileOrDir",e.getMessage());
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
