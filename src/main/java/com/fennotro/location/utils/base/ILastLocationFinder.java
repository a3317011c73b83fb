package com.fennotro.location.utils.base;

import android.location.Location;
import android.location.LocationListener;

/**
 * Last Location finder interface
 *
 */
public interface ILastLocationFinder {
	/**
	 * Set the listener notified when the location changes
	 * @param listener the listener to notify
	 */
	public void setChangedLocationListener(LocationListener listener);
	/**
	 * get the best (and recent enough) location you can get
	 * @param minDistance the minimum distance to notify change, in Meter
	 * @param minTime the minimum time interval to notify change
	 * @return the best location found
	 */
	public Location getLastBestLocation(int minDistance, long minTime);
	/**
	 * Cancel whatever work this finder still has in progress for the listener set through
	 * setChangedLocationListener.
	 */
	public void cancel();
}
