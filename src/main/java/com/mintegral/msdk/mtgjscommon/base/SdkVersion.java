package com.mintegral.msdk.mtgjscommon.base;

/**
 * Holds the SDK version string: two parts joined by a comma.
 */
public final class SdkVersion {

	/**
	 * Public, static and non-final, so any code can reassign it at runtime.
	 */
	public static String version = "MAL_10.6.41,3.0.1";
}
