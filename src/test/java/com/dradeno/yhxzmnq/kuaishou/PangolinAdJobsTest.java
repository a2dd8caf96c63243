/*
 * Drives the game activity's InitOpenADASdk and ShowADA for a reward ad and a banner, with a
 * default ad config that maps the key "bytedance" to a Pangolin Param. It then checks the Unity
 * messages, the ad views and the reports the ad API hands to its listener. The class is marked to
 * run each test in a new process, and each test sets the config on the ADApi singleton itself.
 * Each ad is ended by clicking the view that shows the text Close.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.config.model.DefaultADStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad jobs through the Pangolin network: the game's default ad config names it for the ad type,
 * and its stand-in serves a placeholder ad for the slot asked.
 */
@RunWith(FreshProcessRunner.class)
@FreshProcessRunner.EachTestInANewProcess
public class PangolinAdJobsTest {

    @Test
    public void showADAShowsThePangolinRewardAdAndRewardsWhenItIsClosed() throws Exception {
        UnityActivity activity = GameHost.start();
        Param pangolin = new Param("app_pangolin", "bytedance");
        pangolin.setRewardVideoId("945001");
        // The map key matches the Param's second argument, and the report below names it as
        // ad_product.
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), Collections.singletonMap("bytedance", pangolin),
                "reward", 3);
        Map<String, Map<String, String>> reports = new HashMap<>();
        // Keeps a copy of each event's params under the event name, so a later report of the same
        // event replaces the earlier one.
        ADApi.getApi().setReport((event, params) -> reports.put(event, new HashMap<>(params)));
        activity.InitOpenADASdk("pangolin_reward", 1);
        activity.ShowADA("pangolin_reward", "level_end");

        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(资源成功加载的回调0msgsuccess", 5000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 2000));
        // The reward must not arrive before the close, so this check comes before the Close click.
        assertFalse(GameHost.messages().contains("AndroidSdkWrap.CallSDKAPA(onAdReward)"));
        // The reward ad shows in a dialog, so Close is looked for in the latest dialog's window
        // rather than the activity's.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").get(0).performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdReward)", 2000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
        // The reward report carries the slot id set on the Param.
        assertEquals("945001", reports.get("allin_sdk_ad_reward").get("ad_slot"));
        assertEquals("bytedance", reports.get("allin_sdk_ad_reward").get("ad_product"));
    }

    @Test
    public void showADAShowsThePangolinBannerUntilItsCloseButtonIsTapped() throws Exception {
        UnityActivity activity = GameHost.start();
        Param pangolin = new Param("app_pangolin", "bytedance");
        pangolin.setBannerId("945002");
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), Collections.singletonMap("bytedance", pangolin),
                "banner", 0);
        activity.InitOpenADASdk("pangolin_banner", 2);
        activity.ShowADA("pangolin_banner", "main");

        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 5000));
        // The banner shows in the activity's own window. After the close, no view there may still
        // show the text Pangolin ad.
        View decor = activity.getWindow().getDecorView();
        views(decor, "Close").get(0).performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
        assertTrue(views(decor, "Pangolin ad").isEmpty());
    }

    /**
     * Collects the views under root whose shown text contains the given text, ignoring case, in
     * tree order; the list is empty when none match.
     */
    private static ArrayList<View> views(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
