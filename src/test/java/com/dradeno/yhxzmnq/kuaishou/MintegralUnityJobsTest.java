/*
 * Exercises the Mintegral Unity plugin's bridge, reward and offer wall calls on the game activity
 * that GameHost.start launches, and checks them by the Unity messages GameHost records, the
 * activities the calls start and the SDK's stored state. Each test starts the host before any
 * plugin call. Tests that open a screen take the started Intent from a shadow, build that activity
 * with Robolectric and click its views, found by resource id name through the view helper. Reward
 * tests get their unit through loadedReward, so the game has been told the unit loaded before it
 * is shown or cleaned.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.utils.SharedPreferenceUtil;
import com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity;
import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.unity.MTGOfferWall;
import com.mintegral.msdk.unity.MTGReward;
import com.mintegral.msdk.unity.UnityAndroidBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Mintegral plugin's jobs as Unity calls them on the activity it hosts. The ad service is a
 * stand-in: a reward video or offer wall unit gets campaigns made from its unit id, the video plays
 * nothing but runs to its end, and the offer wall's page is one on this machine that runs no script.
 */
@RunWith(FreshProcessRunner.class)
public class MintegralUnityJobsTest {


    /**
     * Made when the test object is built, before GameHost.start runs; each test calls it only
     * after start.
     */
    private final UnityAndroidBridge bridge = new UnityAndroidBridge();

    @Test
    public void initApplicationHandsTheAppIdAndKeyToTheSdk() throws Exception {
        GameHost.start();
        bridge.initApplication("118690", "7c898e00080c6919");
        // Both values are read back from the SDK controller singleton exactly as passed.
        assertEquals("118690", SdkController.getInstance().getAppId());
        assertEquals("7c898e00080c6919", SdkController.getInstance().getAppKey());
    }

    @Test
    public void showUserPrivateInfoTipsOpensTheConsentScreenAndTellsTheGameTheChoice() throws Exception {
        UnityActivity game = GameHost.start();
        // Setting authority_all_info to OFF first means the later read of authority_gps as 1 comes
        // from the choice made on the consent screen.
        bridge.setUserPrivateInfoType("authority_all_info", "OFF");
        bridge.showUserPrivateInfoTips();
        // The consent screen is started from the game activity, so its Intent comes from that
        // activity's shadow and is then built as a real activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MTGAuthorityActivity.class.getName(), intent.getComponent().getClassName());
        Activity consent = Robolectric.buildActivity(MTGAuthorityActivity.class, intent).setup().get();
        // Ticking the check box and then pressing OK is the choice. After that, the screen must be
        // finishing and the game must hear onShowUserInfoTips within 2000 ms.
        view(consent, "mintegral_jscommon_checkBox").performClick();
        view(consent, "mintegral_jscommon_okbutton").performClick();
        assertTrue(consent.isFinishing());
        // GameHost.await gives null when no matching message arrives in time, so assertNotNull
        // turns a timeout into a failure.
        assertNotNull(GameHost.await("MintegralManager.onShowUserInfoTips(YSE)", 2000));
        assertEquals(1, bridge.getAuthPrivateInfoStatus("authority_gps"));
    }

    @Test
    public void setUserPrivateInfoTypeStoresTheStatusThatGetAuthPrivateInfoStatusReads() throws Exception {
        GameHost.start();
        // ON reads back as 1 and OFF as 0, and the second write for the same key replaces the
        // first.
        bridge.setUserPrivateInfoType("authority_device_id", "ON");
        assertEquals(1, bridge.getAuthPrivateInfoStatus("authority_device_id"));
        bridge.setUserPrivateInfoType("authority_device_id", "OFF");
        assertEquals(0, bridge.getAuthPrivateInfoStatus("authority_device_id"));
    }

    @Test
    public void setConsentStatusInfoTypeStoresTheConsentThatGetConsentStatusInfoTypeReads() throws Exception {
        GameHost.start();
        // 1 reads back as true and 0 as false.
        bridge.setConsentStatusInfoType(1);
        assertTrue(bridge.getConsentStatusInfoType());
        bridge.setConsentStatusInfoType(0);
        assertFalse(bridge.getConsentStatusInfoType());
    }

    @Test
    public void loadRewardViewTellsTheGameTheVideoLoaded() throws Exception {
        GameHost.start();
        // Made directly rather than through loadedReward, since the loaded message, which carries
        // the unit id, is what this test checks.
        new MTGReward("reward_load").loadRewardView();
        assertNotNull(GameHost.await("MintegralManager.onRewardedVideoLoaded(reward_load)", 2000));
    }

    @Test
    public void showRewardViewPlaysTheVideoToItsEndAndItsCloseTellsTheGameTheReward() throws Exception {
        UnityActivity game = GameHost.start();
        MTGReward reward = loadedReward("reward_show");
        // The reward name given here comes back as rewardName in the close message below.
        reward.showRewardView("gold", "player_1");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MTGRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MTGRewardVideoActivity> video = Robolectric.buildActivity(MTGRewardVideoActivity.class, intent).setup();
        assertNotNull(view(video.get(), "mintegral_video_templete_videoview"));
        // The shown message is awaited first. Play completion gets 5000 ms because the video runs
        // to its end before that message is sent.
        assertNotNull(GameHost.await("MintegralManager.onRewardedVideoShown()", 2000));
        assertNotNull(GameHost.await("MintegralManager.onRewardedVideoPlayCompleted(reward_show)", 5000));
        // The close button has Android's own closeButton id, so it is looked up through
        // android.R.id rather than by name through view.
        View close = video.get().findViewById(android.R.id.closeButton);
        assertTrue(close.isShown());
        // Before the click the button shows but the activity is not yet finishing. Finishing comes
        // after the close message, so it is polled with until.
        assertFalse(video.get().isFinishing());
        close.performClick();
        assertNotNull(GameHost.await(
                "MintegralManager.onRewardedVideoClosed({\"rewardName\":\"gold\",\"rewardAmount\":\"1.0\",\"converted\":\"1\"})", 2000));
        // until polls the condition for up to 2000 ms and returns whether it became true.
        assertTrue(GameHost.until(() -> video.get().isFinishing(), 2000));
    }

    @Test
    public void cleanRewardViewLeavesNoVideoReady() throws Exception {
        GameHost.start();
        MTGReward reward = loadedReward("reward_clean");
        assertTrue(reward.isReady());
        reward.cleanRewardView();
        // The looper is idled so that work cleanRewardView queued on the main thread has run
        // before isReady is read.
        ShadowLooper.idleMainLooper();
        assertFalse(reward.isReady());
    }

    @Test
    public void loadOfferwallTellsTheGameTheWallLoaded() throws Exception {
        GameHost.start();
        new MTGOfferWall("wall_load", "player_1", "1", null).loadOfferwall();
        // The wall's loaded message carries no unit id, so any wall's load would match it.
        assertNotNull(GameHost.await("MintegralManager.onOfferWallLoaded()", 2000));
    }

    @Test
    public void showOfferwallShowsTheWallsPageAndTellsTheGameWhenItCloses() throws Exception {
        UnityActivity game = GameHost.start();
        new MTGOfferWall("wall_show", "player_1", "1", null).showOfferwall();
        // Unlike the other screens, the wall's Intent is taken from the application's shadow, not
        // the game activity's.
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(MTGOfferWallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MTGOfferWallActivity> wall = Robolectric.buildActivity(MTGOfferWallActivity.class, intent).setup();
        assertEquals("MobistaOfferWall", ((TextView) view(wall.get(), "mintegral_offerWall_tv_title")).getText().toString());
        assertNotNull(GameHost.await("MintegralManager.onOfferWallShown()", 2000));
        // The page calls no script back, so the wall shows it as it is once it has waited for one.
        assertTrue(GameHost.until(() -> view(wall.get(), "mintegral_offerwall_wv").isShown(), 5000));
        // Once the page shows, the no-offer text must be gone.
        assertEquals(View.GONE, view(wall.get(), "mintegral_offerwall_tv_no_offer").getVisibility());
        view(wall.get(), "mintegral_offerwall_iv_back").performClick();
        assertTrue(wall.get().isFinishing());
        // The closed message is awaited only after the controller has taken the wall through
        // pause, stop and destroy.
        wall.pause().stop().destroy();
        assertNotNull(GameHost.await("MintegralManager.onOfferWallClosed()", 2000));
    }

    @Test
    public void queryOfferwallRewardsAsksOnceAndHasNoRewardWithoutAds() throws Exception {
        UnityActivity game = GameHost.start();
        new MTGOfferWall("wall_query", "player_1", "1", null).queryOfferwallRewards();
        // The query must leave a positive value under clcq in shared preferences; the default of 0
        // makes a missing key fail.
        assertTrue(SharedPreferenceUtil.get(game, "clcq", 0L) > 0);
        // Only 200 ms is spent waiting. The awaited text has no payload, so a credits message with
        // any payload would count, and assertNull requires that none came.
        assertNull(GameHost.await("MintegralManager.onOfferWallNotifyCreditsEarnedAfterQuery", 200));
    }

    /**
     * Loads the unit and fails the test unless the game hears its loaded message, which names the
     * unit id, within 2000 ms.
     */
    private static MTGReward loadedReward(String unitId) throws InterruptedException {
        MTGReward reward = new MTGReward(unitId);
        reward.loadRewardView();
        assertNotNull(GameHost.await("MintegralManager.onRewardedVideoLoaded(" + unitId + ")", 2000));
        return reward;
    }

    /**
     * Resolves the id name in the activity's package, so the SDK's layouts are reached without
     * their R class. getIdentifier gives 0 for an unknown name.
     */
    private static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
