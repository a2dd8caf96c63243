/*
 * Builds MTGOfferWall from a unit id, a user id, a category and an alert string, shows it from a
 * Robolectric activity, and reads the extras of the intent the application started. userId and
 * category are expected to pass through as given. In the JSON, leftButtonTitle becomes close_text,
 * rightButtonTitle becomes cancel_text and alertContent becomes warn_msg. With an empty string
 * instead of JSON, the three texts are expected to fall back to fixed Chinese defaults.
 */
package com.mintegral.msdk.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTGOfferWallTest {

    @Test
    public void theWallGetsTheUserCategoryAndTheAlertTextsFromJsonOrTheDefaults() {
        Intent given = show("wall_json", "{\"leftButtonTitle\":\"Stop\",\"rightButtonTitle\":\"Go on\",\"alertContent\":\"Sure?\"}");
        assertEquals("player_1", given.getStringExtra("userId"));
        assertEquals("2", given.getStringExtra("category"));
        assertEquals("Stop", given.getStringExtra("close_text"));
        assertEquals("Go on", given.getStringExtra("cancel_text"));
        assertEquals("Sure?", given.getStringExtra("warn_msg"));
        Intent defaults = show("wall_defaults", "");
        assertEquals("关闭", defaults.getStringExtra("close_text"));
        assertEquals("继续看", defaults.getStringExtra("cancel_text"));
        assertEquals("不要关闭好么", defaults.getStringExtra("warn_msg"));
    }

    private static Intent show(String unitId, String alertMessage) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // showOfferwall is expected to start its activity from this static field, so a fresh
        // activity is set before each wall is built.
        UnityPlayer.currentActivity = activity;
        new MTGOfferWall(unitId, "player_1", "2", alertMessage).showOfferwall();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }
}
