/*
 * Checks NetworkUtils against Robolectric's ConnectivityManager. Type -1 follows the active
 * network, and the result is true only while its state is CONNECTED and false when there is none.
 * A concrete type follows that type's own network info. getIpAddress is compared with the first
 * non-loopback IPv4 address in the JVM's interface enumeration order.
 */
package com.obdenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
	/**
	 * Builds network info with subtype 0 and marked available, so that only the state decides the
	 * outcome.
	 */
	static NetworkInfo info(int type, NetworkInfo.State state) {
		return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
	}

	@Test
	public void isNetworkAvailableFollowsTheActiveOrTheGivenNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		// -1 selects the active network. A null active network must give false, not throw.
		assertTrue(NetworkUtils.isNetworkAvailable(context, -1));
		shadowOf(cm).setActiveNetworkInfo(info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtils.isNetworkAvailable(context, -1));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkAvailable(context, -1));

		// With TYPE_WIFI, only the info stored for that type counts. Its state is flipped to show
		// that the result follows it.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
		assertTrue(NetworkUtils.isNetworkAvailable(context, ConnectivityManager.TYPE_WIFI));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtils.isNetworkAvailable(context, ConnectivityManager.TYPE_WIFI));
	}

	@Test
	public void getIpAddressIsTheFirstNonLoopbackIpv4Address() throws Exception {
		String expected = null;
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress ia : Collections.list(ni.getInetAddresses())) {
				// Takes the first match only and skips loopback and IPv6, mirroring the rule the
				// utility is expected to keep.
				if (expected == null && ia instanceof Inet4Address && !ia.isLoopbackAddress()) {
					expected = ia.getHostAddress();
				}
			}
		}
		assertEquals(expected, NetworkUtils.getIpAddress(RuntimeEnvironment.getApplication()));
	}
}
