/*
 * Tests open each Mintegral screen the way its handler or controller does, take the intent that
 * was started, and build that activity with Robolectric to drive its views. Views are found by
 * resource name through the view helper, which looks the id up in the activity's own package. Each
 * test starts the game first. The offer wall test also waits for the game to hear that the wall
 * loaded before it takes an offer, opens the wall and plays that offer's video.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.interactiveads.activity.InteractiveShowActivity;
import com.mintegral.msdk.interactiveads.controller.InteractiveController;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.offerwall.view.MTGOfferWallActivity;
import com.mintegral.msdk.offerwall.view.MTGOfferWallRewardVideoActivity;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.shell.MTGActivity;
import com.mintegral.msdk.unity.MTGOfferWall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Mintegral modules' screens, each opened from its handler as the project's callers open it.
 * The ad service is a stand-in that makes each unit's campaigns from its unit id.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralScreensTest {

    @Test
    public void offerWallLoadsTheUnitsOffersAndItsVideoOpensFromTheWall() throws Exception {
        UnityActivity game = GameHost.start();
        MTGOfferWall offerWall = new MTGOfferWall("wall_unit", "player_1", "1", null);
        offerWall.loadOfferwall();
        // Waits up to 2 seconds for the game to receive the loaded message.
        assertNotNull(GameHost.await("MintegralManager.onOfferWallLoaded()", 2000));
        // Takes the first offer that the load stored for wall_unit, to be played later from the
        // wall.
        CampaignEx offer = (CampaignEx) com.mintegral.msdk.offerwall.b.a.a().a("wall_unit").get(0);
        offerWall.showOfferwall();
        // The wall is started from the application, so its intent is read from the application's
        // shadow and not the game activity's.
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(MTGOfferWallActivity.class.getName(), intent.getComponent().getClassName());
        MTGOfferWallActivity wall = Robolectric.buildActivity(MTGOfferWallActivity.class, intent).setup().get();
        assertNotNull(view(wall, "mintegral_offerwall_wv"));
        // The wall's page asks for an offer's video as OfferWall.playVideo does: a start_video broadcast.
        Intent play = new Intent("start_video");
        play.putExtra("camapign", offer);
        wall.sendBroadcast(play);
        // The broadcast is handled on the main looper, which must be idled before the video screen
        // has been started.
        ShadowLooper.idleMainLooper();
        // The video screen is started by the wall activity, hence the wall's shadow.
        Intent video = shadowOf(wall).getNextStartedActivity();
        assertEquals(MTGOfferWallRewardVideoActivity.class.getName(), video.getComponent().getClassName());
        MTGOfferWallRewardVideoActivity player = Robolectric.buildActivity(MTGOfferWallRewardVideoActivity.class, video).setup().get();
        view(player, "mintegral_offerwall_rl_close").performClick();
        // The game asked for the leave warning, so leaving goes through it.
        GameHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mintegral_offerwall_reward_dialog_stop_text");
        // Confirming the stop text in the dialog finishes the video screen.
        assertTrue(player.isFinishing());
    }

    @Test
    public void interactiveAdLoadsTheUnitsCampaignAndShowsItUntilClosed() throws Exception {
        UnityActivity game = GameHost.start();
        // Synchronized so callbacks from any thread can be recorded safely alongside the test's
        // reads.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        InteractiveController controller = new InteractiveController();
        // Only the three callbacks this test records are overridden, so the listener type must
        // supply the others itself.
        controller.listener = new InteractiveAdsListener() {
            @Override public void onInterActiveMaterialLoadSuccess() { events.add("material"); }
            @Override public void onInteractiveShowSuccess() { events.add("shown"); }
            @Override public void onInteractiveClosed() { events.add("closed"); }
        };
        assertTrue(controller.init(game, Collections.<String, Object>singletonMap("unit_id", "ia_unit")));
        // A second controller for another unit leaves this one's unit alone.
        assertTrue(new InteractiveController().init(game, Collections.<String, Object>singletonMap("unit_id", "ia_other")));
        controller.load();
        // The material event is already recorded when load returns, so loading reports it before
        // returning.
        assertEquals(Collections.singletonList("material"), events);
        controller.show();
        // show starts the page from the game activity, passing the unit id as the unitId extra.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(InteractiveShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ia_unit", intent.getStringExtra("unitId"));
        ActivityController<InteractiveShowActivity> page = Robolectric.buildActivity(InteractiveShowActivity.class, intent).setup();
        assertNotNull(view(page.get(), "mintegral_interactive_wv"));
        view(page.get(), "mintegral_close_imageview").performClick();
        assertTrue(page.get().isFinishing());
        // The full event list is checked only after the page has gone through pause, stop and
        // destroy.
        page.pause().stop().destroy();
        assertEquals(Arrays.asList("material", "shown", "closed"), events);
    }

    @Test
    public void interactiveAdClosedWithTheBackKeyTellsTheListener() throws Exception {
        UnityActivity game = GameHost.start();
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        InteractiveController controller = new InteractiveController();
        controller.listener = new InteractiveAdsListener() {
            // Only closed is recorded, so the final assertion shows that the back key alone ends
            // in onInteractiveClosed.
            @Override public void onInteractiveClosed() { events.add("closed"); }
        };
        assertTrue(controller.init(game, Collections.<String, Object>singletonMap("unit_id", "ia_unit")));
        controller.load();
        controller.show();
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<InteractiveShowActivity> page = Robolectric.buildActivity(InteractiveShowActivity.class, intent).setup();
        // The back key alone must finish the page.
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(Collections.singletonList("closed"), events);
    }

    @Test
    public void appWallOpensFromItsHandlerWithTheWallLayoutAndItsBackButtonClosesIt() throws Exception {
        UnityActivity game = GameHost.start();
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", "wall_app_unit");
        // The title text goes in through the handler's params and is expected in the title bar.
        params.put("wall_title_logo_text", "Hot apps");
        new MtgWallHandler(params, game).startWall();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MTGActivity.class.getName(), intent.getComponent().getClassName());
        MTGActivity wall = Robolectric.buildActivity(MTGActivity.class, intent).setup().get();
        ViewGroup title = (ViewGroup) view(wall, "mintegral_rlayout_title");
        // The title layout's first child is a bar whose child 0 is clicked to leave and whose
        // child 1 holds the title text.
        ViewGroup bar = (ViewGroup) title.getChildAt(0);
        assertEquals("Hot apps", ((TextView) bar.getChildAt(1)).getText().toString());
        assertNotNull(view(wall, "mintegral_wall_pager"));
        // Clicking the bar's first child must finish the wall.
        bar.getChildAt(0).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void appWallComesBackWhenTheSystemRebuildsItsScreen() throws Exception {
        UnityActivity game = GameHost.start();
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", "wall_app_unit");
        new MtgWallHandler(params, game).startWall();
        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<MTGActivity> wall = Robolectric.buildActivity(MTGActivity.class, intent).setup();
        // As after a change of language: the system makes the screen and its fragment again.
        wall.recreate();
        // After recreation the first fragment must again have a view, showing its layout was built
        // anew.
        assertNotNull(wall.get().getSupportFragmentManager().getFragments().get(0).getView());
    }

    /**
     * getIdentifier returns 0 for an unknown name and findViewById(0) finds nothing, so a missing
     * id yields null, which the assertNotNull checks catch.
     */
    private static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
