package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.mintegral.msdk.interstitialvideo.player.MTGInterstitialVideoActivity;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The ad jobs through the Mintegral network. The game's default ad config gives the network's app
 * id; the ad server's config for the position names the network (channel 12) with a whole slot id,
 * "placement id;unit id". The game registers its positions at start and shows an ad later, once the
 * ad layer has loaded one; the Mintegral ad service is a stand-in that makes a campaign from the unit
 * id asked, so the network's own screen opens.
 */
@RunWith(FreshProcessRunner.class)
@FreshProcessRunner.EachTestInANewProcess
public class MintegralAdJobsTest {

    /**
     * Keeps only the last params reported under each event name.
     */
    private final Map<String, Map<String, String>> reports = new HashMap<>();

    @Test
    public void showADAPlaysTheMintegralRewardVideoOnItsScreenAndTellsTheGame() throws Exception {
        UnityActivity game = start("mintegral_reward", 3, "placement_1;reward_unit_1");
        game.InitOpenADASdk("mintegral_reward", 1);
        show(game, "mintegral_reward", 3, "placement_1;reward_unit_1", MTGRewardVideoActivity.class);
        // Both must have been sent; their order is not checked.
        assertTrue(GameHost.messages().containsAll(Arrays.asList(
                "AndroidSdkWrap.CallSDKAPA(onAdCompletion)", "AndroidSdkWrap.CallSDKAPA(onAdReward)")));
    }

    /** The game's jobs register no video (type 2) position; the ad layer's registerPosition does, and ShowADA shows it. */
    @Test
    public void showADAPlaysTheMintegralInterstitialVideoOfAVideoPosition() throws Exception {
        UnityActivity game = start("mintegral_video", 2, "placement_2;video_unit_2");
        // Registers the video position by hand, with the type the server's config names it under.
        ADApi.getApi().registerPosition("mintegral_video", 2);
        show(game, "mintegral_video", 2, "placement_2;video_unit_2", MTGInterstitialVideoActivity.class);
    }

    /** Starts the game with the ad server naming Mintegral's slot for the position. */
    private UnityActivity start(String position, int type, String slot) throws Exception {
        // Answered before the game starts so the first config request finds it. For type 3 and
        // "placement_1;reward_unit_1" the body holds
        // {"3":[{"ad_sdk":12,"slot_id":"placement_1;reward_unit_1"}]}.
        GameServer.ofThisTest().answer("/app/ad/drift/v2",
                "{\"result\":1,\"ad_drift\":{\"" + type + "\":[{\"ad_sdk\":12,\"slot_id\":\"" + slot + "\"}]}}");
        UnityActivity game = GameHost.start();
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(),
                Collections.singletonMap("mintegral", new Param("118690", "7c898e00080c6919", "mintegral")), position, type);
        ADApi.getApi().setReport((event, params) -> reports.put(event, new HashMap<>(params)));
        return game;
    }

    /**
     * Waits until the ad layer has the position's ad from Mintegral, shows it as the game does, opens
     * the screen the network starts and, once the video has played, closes it by its close view.
     */
    private void show(UnityActivity game, String position, int type, String slot, Class<? extends Activity> screen)
            throws Exception {
        // ShowADA is called only once the mintegral channel has an ad cached for this whole slot
        // and type.
        assertTrue(GameHost.until(() -> ADApi.getApi().getAllChannelImpl().get("mintegral").hasCacheSuccess(slot, type), 10000));
        game.ShowADA(position, "level_end");
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(资源成功加载的回调0", 5000));
        // Robolectric does not launch started activities; the screen is built from the intent the
        // network started.
        Activity ad = Robolectric.buildActivity(screen, GameHost.awaitStartedActivity(screen)).setup().get();
        assertNotNull(GameHost.find(ad.getWindow().getDecorView(), "mintegral_video_templete_videoview"));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 2000));
        assertEquals("mintegral", reports.get("allin_sdk_ad_show").get("ad_product"));
        // The reported slot is the whole "placement id;unit id" string.
        assertEquals(slot, reports.get("allin_sdk_ad_show").get("ad_slot"));
        // Nothing is closed before the user closes the screen below.
        assertFalse(GameHost.messages().contains("AndroidSdkWrap.CallSDKAPA(onAdClose)"));
        // The close view shows only once the video has played, so it is waited for.
        assertTrue(GameHost.until(() -> ad.findViewById(android.R.id.closeButton).isShown(), 5000));
        ad.findViewById(android.R.id.closeButton).performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
    }
}
