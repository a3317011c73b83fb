package com.obdenor.utils;

import android.os.Build;

public class PlatformSupport {
	/**
	 * Each flag is true when the running API level is at least the given one, e.g. 16 or higher
	 * for JELLY_BEAN.
	 */
	public static boolean JELLY_BEAN = android.os.Build.VERSION.SDK_INT >= 16;
	public static boolean HONEYCOMB = android.os.Build.VERSION.SDK_INT >= 11;
	public static boolean GINGERBREAD = android.os.Build.VERSION.SDK_INT >= 9;
	public static boolean FROYO = android.os.Build.VERSION.SDK_INT >= 8;
	public static boolean ECLAIR = android.os.Build.VERSION.SDK_INT >= 5;
	
	public static boolean IS_DEVELOPING_MODE=true;
	public static boolean IS_TEST_CACHE=true;

}
