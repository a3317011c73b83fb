package com.garvonex.framework;

public interface IJSCallback {
	/**
	 * Takes a bare index, so caller and implementation must agree on the numbering.
	 */
	public void setActiveWebpage(int index);
}
