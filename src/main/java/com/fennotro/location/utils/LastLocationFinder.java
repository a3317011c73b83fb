package com.fennotro.location.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.fennotro.location.utils.base.ILastLocationFinder;

/**
 * Finds the last known location on LocationManager and, when none is recent enough, asks for a
 * single update that goes to the listener given by setChangedLocationListener.
 */
public class LastLocationFinder implements ILastLocationFinder {
	protected LocationManager mLocationManager;
	protected Criteria mCriteria = new Criteria();
	protected LocationListener mLocationListener;

	public LastLocationFinder(Context context) {
		mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		mCriteria.setAccuracy(Criteria.ACCURACY_LOW);
	}

	/**
	 * Of the enabled providers' last fixes, the most accurate one newer than minTime, else the
	 * newest one. When none is newer than minTime, one update is requested.
	 */
	public Location getLastBestLocation(int minDistance, long minTime) {
		Location bestResult = null;
		float bestAccuracy = Float.MAX_VALUE;
		long bestTime = Long.MIN_VALUE;

		for (String provider : mLocationManager.getProviders(true)) {
			Location location = mLocationManager.getLastKnownLocation(provider);
			if (location == null) {
				continue;
			}
			float accuracy = location.getAccuracy();
			long time = location.getTime();
			if (time > minTime && accuracy < bestAccuracy) {
				bestResult = location;
				bestAccuracy = accuracy;
				bestTime = time;
			} else if (bestAccuracy == Float.MAX_VALUE && time > bestTime) {
				bestResult = location;
				bestTime = time;
			}
		}

		if (mLocationListener != null && bestTime < minTime) {
			String provider = mLocationManager.getBestProvider(mCriteria, true);
			if (provider != null) {
				mLocationManager.requestSingleUpdate(provider,
						singleUpdateListener, Looper.getMainLooper());
			}
		}

		return bestResult;
	}

	protected LocationListener singleUpdateListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (mLocationListener != null && location != null) {
				mLocationListener.onLocationChanged(location);
			}
			mLocationManager.removeUpdates(singleUpdateListener);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public void setChangedLocationListener(LocationListener listener) {
		mLocationListener = listener;
	}

	public void cancel() {
		mLocationManager.removeUpdates(singleUpdateListener);
	}
}
