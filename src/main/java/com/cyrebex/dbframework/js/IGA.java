/*
 * Declares an id-based init call and a page-tracking call, both taking strings.
 */
package com.cyrebex.dbframework.js;

public interface IGA {
	public void GAInit(String gaId);
	public void GASendTrackView(String page);
}
