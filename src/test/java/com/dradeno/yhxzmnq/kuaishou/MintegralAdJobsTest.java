package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADControl;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.mintegral.msdk.interstitialvideo.player.MTGInterstitialVideoActivity;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The ad layer's Mintegral network loading and showing its videos. The Mintegral ad service is a
 * stand-in that makes a campaign from the unit id asked, so the network's screens open. A Mintegral
 * slot id is "placement id;unit id".
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdJobsTest {

    private GameServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        ConfigHttpRequestManager.setOnlineEnvHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theRewardVideoLoadsShowsOnItsScreenAndCloses() throws Exception {
        UnityActivity game = GameHost.start();
        IAD mintegral = mintegral();
        String slot = "placement_1;reward_unit_1";
        mintegral.loadAd(slot, 3, ADControl.createCell(slot, 3, 0, "mintegral", new Recorder()));
        await("load0");
        mintegral.showRewardVideoAd(slot, game);
        Activity video = open(MTGRewardVideoActivity.class);
        await("show");
        video.finish();
        await("close");
    }

    @Test
    public void theInterstitialVideoLoadsShowsOnItsScreenAndCloses() throws Exception {
        UnityActivity game = GameHost.start();
        IAD mintegral = mintegral();
        String slot = "placement_2;video_unit_2";
        mintegral.loadAd(slot, 2, ADControl.createCell(slot, 2, 0, "mintegral", new Recorder()));
        await("load0");
        mintegral.showVideoAd(slot, game);
        Activity video = open(MTGInterstitialVideoActivity.class);
        await("show");
        video.finish();
        await("close");
    }

    /** The Mintegral network, configured the way the game configures its networks. */
    private static IAD mintegral() {
        Param param = new Param("118690", "7c22942b749fe6a6", "mintegral");
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), Collections.singletonMap("mintegral", param), "mintegral", 3);
        IAD mintegral = ADApi.getApi().getAllChannelImpl().get("mintegral");
        return mintegral;
    }

    /** What the game's side of the ad layer hears. */
    private class Recorder extends OnADRewardListener {
        @Override
        public void onAdLoad(String channel, String id, int code, String msg, ADHandler item) {
            events.add("load" + code);
        }

        @Override
        public void onAdShow(String channel, String id) {
            events.add("show");
        }

        @Override
        public void onAdClick(String channel, String id) {
        }

        @Override
        public void onAdClose(String channel, String id) {
            events.add("close");
        }

        @Override
        public void onAdReward(String channel, String id, int code, String msg) {
        }

        @Override
        public void onAdCompletion(String channel, int code, String msg) {
        }
    }

    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /** Builds the screen that the network started and checks its layout. */
    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = null;
        long end = System.currentTimeMillis() + 5000;
        while ((intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // The ad layer keeps the application it met first in this JVM, and that
                // application's instrumentation records what starts from there.
                Context first = ((ContextWrapper) ADApi.getApi().getContext()).getBaseContext();
                Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(
                        ReflectionHelpers.getField(first, "mMainThread"), "getInstrumentation");
                intent = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
            }
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertNotNull(activity.findViewById(activity.getResources().getIdentifier(
                "mintegral_video_templete_videoview", "id", activity.getPackageName())));
        assertFalse(activity.isFinishing());
        return activity;
    }
}
