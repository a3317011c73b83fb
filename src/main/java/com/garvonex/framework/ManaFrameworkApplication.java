package com.garvonex.framework;

import android.app.Application;
import android.app.ProgressDialog;
import android.util.Log;

import com.obdenor.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ManaFrameworkApplication extends Application {
	ProgressDialog mProgressDialog;
	volatile String mReadable;
	/**
	 * Returns null until the background thread started in onCreate has read the asset, so callers
	 * may see null shortly after launch.
	 */
	public String getJavaScriptApi() {
		return mReadable;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// The target directories must exist before the copy loop below opens files
					// inside them.
					String[] asset_folders = { "/css", "/js" };
					for (String folder : asset_folders) {
						File file = new File(getFilesDir().getPath() + folder);
						if (!file.exists())
							file.mkdir();
					}
					String[] assets = { "css/readability.css",
							"js/readability.js" };

					for (String name : assets) {
						FileOutputStream writer = new FileOutputStream(new File(getFilesDir()
								.getPath() + "/" + name));
						InputStream reader = getAssets().open(name);
						IOUtils.copy(reader, writer);

						writer.close();
						reader.close();
					}

				} catch (Exception e) {
					Log.e("Main", "error with copying files", e);
				}
				
				BufferedReader buffer = null;
				try {
					InputStream is = getAssets().open("js/readability_format.js");
					buffer = new BufferedReader(new InputStreamReader(is));
					// Wraps the asset body as a self-invoking function in a javascript: URL, e.g.
					// "javascript: (" + body + ")();". Line breaks are re-added because readLine
					// strips them. Built aside and set once whole, so callers never see a part of it.
					String readable = "javascript: (";
				    String line;

				    while ((line = buffer.readLine()) != null) {
				        readable += line +"\n";
				    }
				    mReadable = readable + ")();";
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}}).start();
	}
}
