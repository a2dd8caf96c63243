/* Stand-in for the Mintegral ad SDK's internal network class (outside code), which the Unity plugin reaches by reflection: keeps the channel it is given. */
package com.mintegral.msdk.base.common.net;

public class Aa {
    static String channel;

    static void b(String channel) {
        Aa.channel = channel;
    }
}
