/*
 * Shared plugin helpers: the name of the Unity object that receives messages, and Unity's current
 * activity.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class MintegralUnityPluginUtils
{
    // unity回调通知
    public static final String unityCallBackClassName = "MintegralManager";
     /** 自己的activity */
    protected static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
