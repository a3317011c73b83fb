/*
 * Binds static native database methods; exec and the transaction calls hand back text through
 * caller-supplied StringBuffers.
 */
package com.cyrebex.dbframework.js;

import java.lang.reflect.Method;

public class DBJNIConnHelper {
	static{
		// Runs once at class initialization, before any native method here can be called.
		System.loadLibrary("gmp");	
		System.loadLibrary("asqlite");
	}
	public static native void	testDb();
	public static native int	exec(String sql_in, StringBuffer rs_out, StringBuffer err_out);
	public static native int	startTransaction(String sql_in, StringBuffer rs_out);
	public static native int	endTransaction(StringBuffer rs_out);
	public static native void	updateHook(Method m);
}
