package com.garvonex.framework;

public interface IJSCallback {
	/**
	 * Takes the web view's tag, so caller and implementation must agree on the numbering.
	 */
	public void setActiveWebpage(int tag);
}
