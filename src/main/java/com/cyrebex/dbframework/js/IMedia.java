/*
 * Declares playback controls that start from a URL; volume is read and written as a string, not a
 * number.
 */
package com.cyrebex.dbframework.js;

public interface IMedia  {

	public void play(String url);
	public void pause();
	public void resume();
	public void stop();	
	public void toggle();
	public String getVolume();
	public void setVolume(String jVolume);

}
