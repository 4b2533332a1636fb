// Stand-in for the old AdMob SDK (com.google.ads), which no registry serves: a request for an ad.
package com.google.ads;

import android.content.Context;

public class AdRequest
{
	public enum ErrorCode
	{
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR
	}

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Ignores the id, unlike the SDK, which records it.
	 */
	public void addTestDevice(String deviceId)
	{
	}

	/**
	 * The stand-in knows no device id, so no device is a test device.
	 */
	public boolean isTestDevice(Context context)
	{
		return false;
	}
}
