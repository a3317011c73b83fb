package com.cyrebex.dbframework.js;

public interface IAd {
	/**
	 * idAd and from arrive as plain strings, for implementations to read as numbers.
	 */
	public void triggerAd(String idAd, String from, boolean show);
}
