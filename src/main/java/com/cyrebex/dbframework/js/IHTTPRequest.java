/*
 * Declares one call mapping a command string to a string result.
 */
package com.cyrebex.dbframework.js;

public interface IHTTPRequest {
	public String execCommand(String cmd);
}
