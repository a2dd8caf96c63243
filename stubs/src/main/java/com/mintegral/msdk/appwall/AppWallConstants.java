/* Stand-in for the missing class AppWallConstants of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.appwall;

public class AppWallConstants {
    public static String APP_WALL_URL;
    public static String WALL_URL;
}
