package com.garvonex.framework;

public interface IAdmob  {
	/**
	 * Unlike the js interfaces, these arguments are ints rather than strings.
	 */
	public void showAd(int index, int cx);
	public void hideAd(int index, int cx);
}
