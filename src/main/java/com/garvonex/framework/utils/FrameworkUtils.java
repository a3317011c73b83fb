package com.garvonex.framework.utils;

import android.util.Log;

import java.io.IOException;

public class FrameworkUtils {
	/**
	 * Like "ln -s source dest": leaves at dest a symbolic link that points to source.
	 */
	public static void ln(String dest, String source) {
		try {
			Process p = Runtime.getRuntime().exec(
					new String[] { "ln", "-s", source, dest });
			if (p.waitFor() != 0) {
				Log.e("FrameworkUtils", "ln -s " + source + " " + dest + " failed");
			}
		} catch (IOException e) {
			Log.e("FrameworkUtils", "ln", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
