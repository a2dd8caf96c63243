/*
 * Checks under Robolectric that one failed load reported to ADPositionListenerProxy reaches the
 * game's listener as exactly one onAdLoad call carrying the same code. Each case builds a fresh
 * proxy around a recording GameListener and reports the failure once through onAdDidLoad. It then
 * drains queued main-looper tasks, so any delivery the proxy posts has run before the recorded
 * codes are compared.
 */
package com.kwai.allin.ad.newapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADSceneListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class ADPositionListenerProxyTest {

    /** Records the load codes that reach the game's listener. */
    static class GameListener extends OnADSceneListener {
        /**
         * Codes are kept in arrival order in a list, not a set, so a repeated delivery shows up as
         * a second entry and fails the single-element assertion.
         */
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onAdLoad(String channel, String id, int code, String msg, ADHandler item) {
            codes.add(code);
        }

        @Override
        public void onAdReward(String channel, String id, int code, String msg) {
        }

        @Override
        public void onAdCompletion(String channel, int code, String msg) {
        }

        @Override
        public void onAdShow(String channel, String id) {
        }

        @Override
        public void onAdClick(String channel, String id) {
        }

        @Override
        public void onAdClose(String channel, String id) {
        }
    }

    @Test
    public void aFailedLocalAdReachesTheGameOnceAndIsNotReplayed() {
        assertEquals(Collections.singletonList(101), codesAfterLocalFailure("guaranteed", 101));
        // An empty channel is checked alongside a named one, and both must yield exactly one entry
        // equal to the code passed in.
        assertEquals(Collections.singletonList(107), codesAfterLocalFailure("", 107));
    }

    @Test
    public void aFailedLoadThatNoLocalAdCanReplaceReachesTheGameAtOnce() {
        assertEquals(Collections.singletonList(103), codesAfterFailure(true, 0, "banner", "ks", 103));
        // A banner load of type 0 and a reward load of type 3 with a negative code are both passed
        // with mayFallBack true, and each still expects exactly one delivery.
        assertEquals(Collections.singletonList(-200007), codesAfterFailure(true, 3, "reward", "ks", -200007));
    }

    /** A reward load that already fell back once fails in the local ad with this channel and code. */
    private static List<Integer> codesAfterLocalFailure(String channel, int code) {
        // Fixes mayFallBack to false, the ad type to 3 and the position to "reward", so only the
        // channel and the code vary between cases.
        return codesAfterFailure(false, 3, "reward", channel, code);
    }

    /** A load of this type at a position with no guaranteed config fails with this channel and code. */
    private static List<Integer> codesAfterFailure(boolean mayFallBack, int adType, String position, String channel, int code) {
        GameListener game = new GameListener();
        // onADClosed and onADHandlerReceiver are stubbed to do nothing, so the only observed
        // effect is what reaches the game listener.
        ADPositionListenerProxy proxy = new ADPositionListenerProxy(null, game, 0, mayFallBack, "1", adType, position) {
            @Override
            public void onADClosed(String position) {
            }

            @Override
            public void onADHandlerReceiver(ADHandler adHandler) {
            }
        };
        proxy.onAdDidLoad(adType, 0, channel, "local", code, "", null);
        // Runs at most 20 queued main-looper tasks and stops early once the looper is idle. The
        // cap keeps a task that keeps reposting from hanging the test, while a late second
        // delivery within those tasks would still be recorded.
        for (int i = 0; i < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return game.codes;
    }
}
