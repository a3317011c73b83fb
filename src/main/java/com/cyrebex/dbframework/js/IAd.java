package com.cyrebex.dbframework.js;

public interface IAd {
	/**
	 * Only cache is typed; show and pos arrive as plain strings for implementations to interpret.
	 */
	public void triggerAd(String show, String pos, boolean cache);
}
