/*
 * Stand-in for the Google Analytics SDK (outside tracking service, not rebuilt here): holds the
 * queued hits and, at dispatch, hands them on to the list of sent hits that a run can read; there
 * is no tracking server here.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class GAServiceManager {
	private static final GAServiceManager sInstance = new GAServiceManager();
	private final List<String> mQueued = new ArrayList<String>();
	private final List<String> mDispatched = new ArrayList<String>();
	private int mDispatchPeriod;

	public static GAServiceManager getInstance() {
		return sInstance;
	}

	public void setDispatchPeriod(int dispatchPeriodInSeconds) {
		mDispatchPeriod = dispatchPeriodInSeconds;
	}

	synchronized void queue(String hit) {
		mQueued.add(hit);
	}

	public synchronized void dispatch() {
		mDispatched.addAll(mQueued);
		mQueued.clear();
	}

	/** The hits dispatched so far, each as "trackingId page". */
	public synchronized List<String> getDispatched() {
		return new ArrayList<String>(mDispatched);
	}
}
