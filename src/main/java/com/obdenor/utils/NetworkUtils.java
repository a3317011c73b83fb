/*
 * Static helpers that read the device's network state: whether a connection is up, and which IPv4
 * address the device holds.
 */
package com.obdenor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context, int type) {
		boolean isAvai = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			// A type of -1 means any active network, and it counts only when that network is both
			// available and connected.
			if (type == -1) {
				if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
					isAvai=true;
				}
			} else {
				// Otherwise the given network type is looked up, and a null result gives false.
				NetworkInfo networkInfo = cm.getNetworkInfo(type);
				isAvai=networkInfo != null && networkInfo.isConnected();
			}
		}
		
		return isAvai;
	}
	
	public static String getIpAddress(Context context) throws SocketException{
		// Walks every interface and returns the first non-loopback IPv4 address; interface order
		// decides which one wins when there are several.
		for (Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces(); eni.hasMoreElements();) {
			NetworkInterface ni = eni.nextElement();
			for (Enumeration<InetAddress> eia = ni.getInetAddresses(); eia.hasMoreElements();) {
				InetAddress ia = eia.nextElement();
				if (!ia.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ia.getHostAddress())) {
					return ia.getHostAddress();
				}
			}
		}
		return null;
	}
}
