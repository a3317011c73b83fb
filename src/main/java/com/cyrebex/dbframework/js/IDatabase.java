/*
 * Declares database operations as string-in, string-out calls, plus a toast message callback.
 */
package com.cyrebex.dbframework.js;

public interface IDatabase  {
	public String listDb(String path);
	public String execSQLNative(String sql);
	public String startTransactionNative(String sql);
	public String endTransactionNative();
	public void toast(String message, boolean shortDuration);
}
