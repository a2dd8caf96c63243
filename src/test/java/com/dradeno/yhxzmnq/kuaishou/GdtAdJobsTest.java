/*
 * Drives a rewarded ad through the GDT network as Unity would. The test starts the game and gives
 * the ad layer a default config that names gdt with reward video id 2001, then records each report
 * by event name, initialises and shows the ad. It checks the load and show messages and that no
 * reward is sent while the ad is up. It then taps the dialog's close text and checks that the
 * reward message comes before the close message.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.allin.ad.config.model.DefaultADStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ad jobs as Unity calls them, with the GDT network configured: its adapter loads the ad,
 * which shows over the game until the player closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdJobsTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, stopped in tearDown; the ad config's online host points at
        // it before the game starts.
        server = new GameServer();
        ConfigHttpRequestManager.setOnlineEnvHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void showADAPlaysTheGdtRewardVideoAndRewardsOnClose() throws Exception {
        UnityActivity activity = GameHost.start();
        Param gdt = new Param("app_gdt", "gdt");
        gdt.setRewardVideoId("2001");
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), Collections.singletonMap("gdt", gdt), "reward", 3);
        final Map<String, Map<String, String>> reports = new HashMap<>();
        // Only the last params of each event name are kept; they are copied, so later changes to
        // the passed map do not change what the assertions read.
        ADApi.getApi().setReport((event, params) -> reports.put(event, new HashMap<>(params)));
        activity.InitOpenADASdk("gdt_reward", 1);
        activity.ShowADA("gdt_reward", "level_end");
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(资源成功加载的回调0", 5000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 2000));
        assertEquals("gdt", reports.get("allin_sdk_record_game_to_show_duration").get("ad_product"));
        assertFalse(GameHost.messages().contains("AndroidSdkWrap.CallSDKAPA(onAdReward)"));

        ArrayList<View> close = new ArrayList<>();
        // The ad shows as the latest dialog; its close view is found by its text, as it is found
        // by no id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(close, "关闭", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
        List<String> messages = GameHost.messages();
        // indexOf gives -1 when a message is absent, so reward >= 0 proves it was sent; the whole
        // log is the failure message.
        int reward = messages.indexOf("AndroidSdkWrap.CallSDKAPA(onAdReward)");
        assertTrue(messages.toString(), reward >= 0 && reward < messages.indexOf("AndroidSdkWrap.CallSDKAPA(onAdClose)"));
    }
}
