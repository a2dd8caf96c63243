/*
 * Stand-in for the activity that Unity exports to host the game (the engine itself is not part of
 * this project). A plain Activity that registers itself as UnityPlayer.currentActivity and
 * otherwise leaves the lifecycle calls that UnityActivity overrides to android.app.Activity.
 */
package com.dradeno.yhxzmnq.kuaishou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No UnityPlayer view is created, unlike Unity's exported activity.
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        if (UnityPlayer.currentActivity == this) {
            UnityPlayer.currentActivity = null;
        }
        super.onDestroy();
    }
}
