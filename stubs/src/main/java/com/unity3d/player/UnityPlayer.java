/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the engine itself is not part of
 * this project). It holds the activity that hosts the game and, instead of delivering messages to
 * game objects, writes each UnitySendMessage call to android.util.Log under the tag "UnityPlayer",
 * so that a host can see what the game would receive.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    /** The activity hosting the game, set by UnityPlayerActivity when it is created. */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
