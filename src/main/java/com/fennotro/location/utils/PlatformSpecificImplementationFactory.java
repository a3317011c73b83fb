package com.fennotro.location.utils;

import android.content.Context;

import com.fennotro.location.utils.base.ILastLocationFinder;

/**
 * Gives the implementation of each location utility that suits the running platform.
 */
public class PlatformSpecificImplementationFactory {
	public static ILastLocationFinder getLastLocationFinder(Context context) {
		return new LastLocationFinder(context);
	}
}
