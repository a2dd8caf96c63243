/* Stand-in for the missing class AppWallTrackingListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.out;

public class AppWallTrackingListener {
}
