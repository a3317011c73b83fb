/*
 * Declares showing and hiding an ad, each taking int tag and from values.
 */
package com.garvonex.framework;

public interface IAdmob  {
	public void showAd(int tag, int from);
	public void hideAd(int tag, int from);
}
