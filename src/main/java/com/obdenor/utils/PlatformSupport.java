/*
 * Static flags, each set once at class load to true when the running SDK level is at or above the
 * named release, plus two mode switches.
 */
package com.obdenor.utils;

import android.os.Build;

public class PlatformSupport {
	public static boolean JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	public static boolean HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static boolean GINGERBREAD = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	public static boolean FROYO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	public static boolean ECLAIR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	
	public static boolean IS_DEVELOPING_MODE=true;
	public static boolean IS_TEST_CACHE=true;

}
