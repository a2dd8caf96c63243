/*
 * Tests drive the game activity's ad entry points as the Unity side calls them, and check the
 * messages GameHost records for the game and the reports the ad layer sends. Most tests first run
 * startWithVideo, which starts the game and polls until the fallback video file exists on disk.
 * Reward tests then go through showRewardAd, which registers a position, shows it, waits for a
 * load result with code 0 and builds the ad screen the SDK asked to start. Reports land in the
 * reports map only once recordReports has installed its hook, so a test must call it before the
 * action whose report it checks.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.activity.SplashContainActivity;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.GuaranteeConfigManager;
import com.kwai.allin.ad.config.model.DefaultADStrategy;
import com.kwai.allin.ad.guaranteed.impl.GuaranteedVideoManager;
import com.kwai.allin.ad.guaranteed.impl.GuaranteedVideoRewardActivity;
import com.kwai.allin.ad.guaranteed.impl.RewardVideoInfo;
import com.kwai.allin.ad.newapi.ADApiV2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad jobs as Unity calls them, with the game's own network ids (ad_config_android.properties)
 * left unloaded. With no ad network configured, a reward position falls back to the SDK's own
 * ("guaranteed") video, which the ad server's promotion list names and the SDK downloads at the
 * start. A configured Kuaishou network is played instead: its stand-in serves a placeholder ad.
 * The ad config is process-wide, so each test runs in a process of its own.
 */
@RunWith(FreshProcessRunner.class)
@FreshProcessRunner.EachTestInANewProcess
public class AdJobsTest {

    /**
     * Holds the last parameters seen for each report event name; a later report of the same event
     * replaces the earlier entry.
     */
    private final Map<String, Map<String, String>> reports = new HashMap<>();

    @Test
    public void initOpenADASdkRegistersThePositionWithTheTypeItMapsTo() throws Exception {
        UnityActivity activity = startWithVideo();
        // The second argument is the game's own ad kind, and the SDK stores each position under
        // its own numbering.
        activity.InitOpenADASdk("init_reward", 1);
        activity.InitOpenADASdk("init_banner", 2);
        activity.InitOpenADASdk("init_splash", 3);
        activity.InitOpenADASdk("init_other", 7);
        // Kinds 1, 2 and 3 come back as SDK types 3, 0 and 4, and the unmapped kind 7 is stored as
        // -1.
        assertEquals(3, ADConfigManagerV2.getInstance().getADType("init_reward"));
        assertEquals(0, ADConfigManagerV2.getInstance().getADType("init_banner"));
        assertEquals(4, ADConfigManagerV2.getInstance().getADType("init_splash"));
        assertEquals(-1, ADConfigManagerV2.getInstance().getADType("init_other"));
    }

    @Test
    public void showADAPlaysTheFallbackVideoAndTellsTheGameEachStep() throws Exception {
        // By the time showRewardAd returns, a load result with code 0 has arrived, so the show,
        // reward, completion and close callbacks remain, checked in that order.
        GuaranteedVideoRewardActivity ad = showRewardAd(startWithVideo(), "show_reward", "level_end");
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 2000));
        // Moves the main looper's clock forward 16 seconds so the video can run to its end before
        // reward and completion are expected.
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdReward)", 2000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdCompletion)", 2000));
        // Clicking the ad screen's tv_close view is the step that leads to onAdClose.
        GameHost.find(ad.getWindow().getDecorView(), "tv_close").performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
    }

    @Test
    public void aFallbackVideoLoadedAgainFromItsCacheTellsTheLatestCallerItsSteps() throws Exception {
        UnityActivity activity = startWithVideo();
        // Calls the local IAD directly, without ShowADA or any registered position.
        IAD local = ADApiV2.getInstance().getLocalIAD();
        List<String> heard = new ArrayList<>();
        local.loadRewardVideo(0, "", null, rewardListener("first", heard));
        // Loads twice against the already downloaded video; only the listener of the later load is
        // expected to hear any step.
        local.loadRewardVideo(0, "", null, rewardListener("second", heard));
        local.showRewardVideoAd("local", activity);
        // The SDK only requests the ad screen, so the test builds it from the intent that was
        // started.
        Robolectric.buildActivity(GuaranteedVideoRewardActivity.class,
                GameHost.awaitStartedActivity(GuaranteedVideoRewardActivity.class)).setup();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        // Nothing from the first listener, and no close, because this screen is never closed.
        assertEquals("[second show, second reward, second completion]", heard.toString());
    }

    @Test
    public void aSplashOpenedBeforeTheGameHasSavedItsOrientationClosesWithoutShowing() throws Exception {
        GameHost.start();
        // Sets the saved orientation to an empty value before any splash is opened; the splash
        // activity must then be finishing as soon as setup ends.
        AppUtil.saveSPApply(RuntimeEnvironment.getApplication(), "config_splash_orientation", "");
        assertTrue(Robolectric.buildActivity(SplashContainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void showADAPlaysTheConfiguredKuaishouAdAndTellsTheGameEachStep() throws Exception {
        UnityActivity activity = startWithVideo();
        // The game's default ad config names the Kuaishou network for reward ads.
        Map<String, Param> networks = new HashMap<>();
        // One network under the key kwai, with only a reward video id of 1001.
        Param kwai = new Param("app_kwai", "kwai");
        kwai.setRewardVideoId("1001");
        networks.put("kwai", kwai);
        // The last two arguments give the default ad kind as reward with type 3, the type that
        // reward positions map to.
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), networks, "reward", 3);
        // Installed before the show so the reward report is captured.
        recordReports();
        activity.InitOpenADASdk("kwai_reward", 1);
        activity.ShowADA("kwai_reward", "level_end");
        // Waits up to 5 seconds for a load result with code 0 before the show is expected.
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(资源成功加载的回调0", 5000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdShow)", 2000));
        // The Kuaishou ad appears as a dialog, and clicking its close button is what leads to the
        // reward and close callbacks.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdReward)", 2000));
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdClose)", 2000));
        // The reward report names the network that served the ad: kwai here, against guaranteed
        // for the fallback video.
        assertEquals("kwai", reports.get("allin_sdk_ad_reward").get("ad_product"));
    }

    @Test
    public void aBannerThatTheKuaishouNetworkCannotServeEndsInALoadFailureToldToTheGame() throws Exception {
        UnityActivity activity = startWithVideo();
        Param kwai = new Param("app_kwai", "kwai");
        kwai.setBannerId("1002");
        // Only a banner id is set, and banner positions use type 0.
        ADApi.getApi().setDefaultADConfig(new DefaultADStrategy(), Collections.singletonMap("kwai", kwai), "banner", 0);
        activity.InitOpenADASdk("kwai_banner", 2);
        activity.ShowADA("kwai_banner", "main");
        // The main thread runs a task at a time, so that loads without end fail the test instead of stalling it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Keeps pumping for the whole 3 seconds unless a third load result arrives, so an extra
        // load after the expected two is still caught.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && loadResults().size() <= 2; ) {
            // Sleeps while nothing is queued so work posted from other threads has time to arrive,
            // instead of spinning.
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                // Runs one task per pass so the loop's checks see each result as soon as it lands.
                main.runOneTask();
            }
        }
        // The load and its one fallback each fail, the game hears of both, and nothing more is loaded.
        List<String> results = loadResults();
        // The full result list is the assertion message, so a failure shows every load result
        // received.
        assertEquals(results.toString(), 2, results.size());
        // The second result, from the fallback, carries code 103.
        assertEquals("AndroidSdkWrap.DebugStr(资源成功加载的回调103msgun support)", results.get(1));
    }

    @Test
    public void reportADButtonShowReportsTheSceneAndPosition() throws Exception {
        UnityActivity activity = startWithVideo();
        recordReports();
        // Arguments are ad type, scene and position, and the report holds the type as its decimal
        // string, 3 becoming "3".
        activity.ReportADButtonShow(3, "level_end", "show_reward");
        Map<String, String> report = reports.get("allin_sdk_ad_button_show");
        assertEquals("3", report.get("ad_type"));
        assertEquals("level_end", report.get("ad_game_scene"));
        assertEquals("show_reward", report.get("position"));
    }

    @Test
    public void reportAdRewardCompleteReportsTheLastRewardedAd() throws Exception {
        UnityActivity activity = startWithVideo();
        // Plays a fallback video at position complete_reward in scene shop, which is the ad
        // ReportAdRewardComplete must describe.
        showRewardAd(activity, "complete_reward", "shop");
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertNotNull(GameHost.await("AndroidSdkWrap.CallSDKAPA(onAdReward)", 2000));
        // Installed only after the reward, so the map holds just what ReportAdRewardComplete
        // sends.
        recordReports();
        activity.ReportAdRewardComplete();
        Map<String, String> report = reports.get("allin_sdk_ad_reward_complete");
        assertEquals("complete_reward", report.get("position"));
        assertEquals("shop", report.get("ad_game_scene"));
        assertEquals("guaranteed", report.get("ad_product"));
    }

    /**
     * Starts the game without its own network ids and waits until the SDK has downloaded the fallback
     * video that the server lists.
     */
    private UnityActivity startWithVideo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The public static flag is set before the game starts, so the start sees the guarantee
        // config as already loaded.
        GuaranteeConfigManager.isFinishLoad = true;
        UnityActivity activity = GameHost.start();
        // Polls for up to 5 seconds: each round runs any services started so far, then checks that
        // the SDK knows a video and that its file exists.
        GameHost.until(() -> {
            GameHost.runStartedServices();
            RewardVideoInfo info = GuaranteedVideoManager.getInstance().getRewardVideoInfo(app);
            return info != null && new File(info.getVideoPath()).exists();
        }, 5000);
        return activity;
    }

    /** Registers a reward position, shows it, and opens the ad screen that the SDK starts. */
    private static GuaranteedVideoRewardActivity showRewardAd(UnityActivity activity, String position, String scene)
            throws InterruptedException {
        // Kind 1 registers a reward position.
        activity.InitOpenADASdk(position, 1);
        activity.ShowADA(position, scene);
        // Waits up to 5 seconds for a load result with code 0 before taking the started ad screen.
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(资源成功加载的回调0", 5000));
        return Robolectric.buildActivity(GuaranteedVideoRewardActivity.class,
                GameHost.awaitStartedActivity(GuaranteedVideoRewardActivity.class)).setup().get();
    }

    /** A caller of the fallback video that notes the steps it hears, load aside. */
    private static OnADRewardListener rewardListener(final String name, final List<String> heard) {
        // Each recorded step is the listener's name plus the step, such as "second reward", and
        // load and click add nothing.
        return new OnADRewardListener() {
            @Override
            public void onAdLoad(String channel, String id, int errorCode, String errorMsg, ADHandler item) {
            }

            @Override
            public void onAdShow(String channel, String id) {
                heard.add(name + " show");
            }

            @Override
            public void onAdClick(String channel, String id) {
            }

            @Override
            public void onAdClose(String channel, String id) {
                heard.add(name + " close");
            }

            @Override
            public void onAdCompletion(String channel, int code, String msg) {
                heard.add(name + " completion");
            }

            @Override
            public void onAdReward(String channel, String id, int code, String msg) {
                heard.add(name + " reward");
            }
        };
    }

    /** The load results that the game received. */
    private static List<String> loadResults() {
        // Keeps GameHost's messages that begin with the load-result prefix, in the order received,
        // so index 1 is the second result.
        List<String> results = new ArrayList<>();
        for (String message : GameHost.messages()) {
            if (message.startsWith("AndroidSdkWrap.DebugStr(资源成功加载的回调")) {
                results.add(message);
            }
        }
        return results;
    }

    /** Takes the ad layer's reports where the SDK's report channel would. */
    private void recordReports() {
        // Copies each params map as it arrives and keeps one entry per event name, the latest
        // winning.
        ADApi.getApi().setReport((event, params) -> reports.put(event, new HashMap<>(params)));
    }
}
