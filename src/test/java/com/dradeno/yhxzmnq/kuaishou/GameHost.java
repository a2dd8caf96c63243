package com.dradeno.yhxzmnq.kuaishou;

import android.app.Dialog;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game engine's part in the tests: starts UnityActivity as Unity's player would, and reads
 * back the messages that the activity sends to the game through UnityPlayer.UnitySendMessage.
 */
final class GameHost {

    private GameHost() {
    }

    /**
     * Starts the activity and answers the SDK's privacy dialog with "agree". The SDK keeps the
     * agreement for the rest of the run, so a later start in the same test JVM shows no dialog.
     */
    static UnityActivity start() {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            click(privacy, "tv_positive");
        }
        return activity;
    }

    static void click(Dialog dialog, String idName) {
        View view = dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(idName, "id", dialog.getContext().getPackageName()));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Messages the game received, as "GameObject.Method(payload)", oldest first. */
    static List<String> messages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            out.add(item.msg);
        }
        return out;
    }

    /** Runs the main looper until a message starting with prefix arrives or the time is up. */
    static String await(String prefix, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            for (String m : messages()) {
                if (m.startsWith(prefix)) {
                    return m;
                }
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(20);
        }
    }
}
