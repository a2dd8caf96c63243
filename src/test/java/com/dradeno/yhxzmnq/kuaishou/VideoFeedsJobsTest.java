/*
 * Drives the video feeds module end to end inside a started game. A controller set up with unit_id
 * fetches campaigns into the campaign cache and reports load and show events to its listener. Its
 * ad view is attached to the game's content and played by a tap. The full-screen activity is then
 * built from the cached campaign and closed with its close button. assertTexts checks the same
 * three texts in the ad view and in the full-screen page.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.VideoFeedsListener;
import com.mintegral.msdk.videocommon.cache.CampaignCache;
import com.mintegral.msdk.videofeeds.controller.VideoFeedsController;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsActivity;
import com.mintegral.msdk.videofeeds.vfplayer.VideoFeedsAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The video feeds module driven as the SDK's handler drives it: its controller loads the unit's
 * campaigns from the ad service (a stand-in that makes them from the unit id) and shows the first in
 * its ad view; its screen plays a loaded campaign full screen.
 */
@RunWith(FreshProcessRunner.class)
public class VideoFeedsJobsTest {

    @Test
    public void feedsLoadTheUnitsCampaignPlayItInTheirViewAndOpenItsScreenUntilClosed() throws Exception {
        UnityActivity game = GameHost.start();
        // A synchronized list, so events added by the listener from another thread are seen safely
        // by the test thread.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", "feeds_unit");
        VideoFeedsController feeds = new VideoFeedsController();
        feeds.init(game, params);
        feeds.setListener(new VideoFeedsListener() {
            @Override public void onVideoLoadSuccess() { events.add("loaded"); }
            @Override public void onVideoLoadFail(String message) { events.add("load failed: " + message); }
            @Override public void onAdShowSuccess(int count) { events.add("shown " + count); }
            @Override public void onShowFail(String message) { events.add("show failed: " + message); }
        });
        feeds.load();
        // Loading has ended once the cache holds a campaign for the unit; by then the listener
        // must have heard only the load success.
        assertTrue(GameHost.until(() -> !CampaignCache.getInstance().getCampaigns("feeds_unit", 1).isEmpty(), 5000));
        assertEquals(Collections.singletonList("loaded"), events);
        CampaignEx campaign = CampaignCache.getInstance().getCampaigns("feeds_unit", 1).get(0);

        // show returns the view without attaching it; it has to be added to the game's content
        // before isShown can be true.
        VideoFeedsAdView ad = feeds.show();
        game.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The unit's default setting plays on a tap: the view shows its play button.
        View play = GameHost.find(ad, "mintegral_feeds_iv_play");
        assertTrue(play.isShown());
        // The tap counts one show and adds no failure event.
        GameHost.click(ad, "mintegral_feeds_iv_play");
        assertEquals(Arrays.asList("loaded", "shown 1"), events);
        assertTexts(ad);

        // The full-screen activity gets the unit id, the cached campaign and its encoded video URL
        // through the intent extras.
        Intent intent = new Intent(game, VideoFeedsActivity.class)
                .putExtra(VideoFeedsActivity.INTENT_UNIT_ID, "feeds_unit")
                .putExtra(VideoFeedsActivity.INTENT_CAMPAIGN, campaign)
                .putExtra(VideoFeedsActivity.INTENT_PLAY_URL, campaign.getVideoUrlEncode());
        // setup runs the activity through create, start and resume, so the page is laid out before
        // its views are looked up.
        ActivityController<VideoFeedsActivity> screen = Robolectric.buildActivity(VideoFeedsActivity.class, intent).setup();
        View page = screen.get().getWindow().getDecorView();
        assertFalse(screen.get().isFinishing());
        assertNotNull(GameHost.find(page, "mintegral_feeds_vfpv"));
        assertTexts(page);
        // The close button finishes the activity, and the controller then takes it through pause,
        // stop and destroy.
        GameHost.click(page, "mintegral_rl_close");
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** The campaign's texts, as the ad service made them for the unit. */
    private static void assertTexts(View root) {
        // Each text puts the unit id into a fixed wording, so these values hold only for
        // feeds_unit.
        assertEquals("App of feeds_unit", ((TextView) GameHost.find(root, "mintegral_feeds_tv_appName")).getText().toString());
        assertEquals("Video ad of unit feeds_unit", ((TextView) GameHost.find(root, "mintegral_feeds_tv_desc")).getText().toString());
        assertEquals("Install App of feeds_unit", ((TextView) GameHost.find(root, "mintegral_feeds_tv_cta")).getText().toString());
    }
}
