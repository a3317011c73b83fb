/*
 * Stand-in for the Google Analytics SDK (outside tracking service, not rebuilt here): queues each
 * page view for GAServiceManager to dispatch.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String mTrackingId;
	private final boolean mDebug;

	Tracker(String trackingId, boolean debug) {
		mTrackingId = trackingId;
		mDebug = debug;
	}

	public void sendView(String page) {
		if (mDebug) {
			Log.d("GAV2", "sendView " + mTrackingId + " " + page);
		}
		GAServiceManager.getInstance().queue(mTrackingId + " " + page);
	}
}
