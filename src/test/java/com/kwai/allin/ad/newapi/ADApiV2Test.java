/*
 * Tests two ways the show path of ADApiV2 refuses a position: a position that was never
 * registered, and a reward position whose local video load count has reached its default limit. It
 * checks the error code each one gives the game's listener, and the tip dialog shown in the second
 * case.
 */
package com.kwai.allin.ad.newapi;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.UnityActivity;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.GuaranteeConfigManager;
import com.kwai.allin.ad.config.model.ADConfigV2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(FreshProcessRunner.class)
public class ADApiV2Test {

    @Test
    public void showingAPositionThatWasNeverRegisteredFailsWithUnknownPosition() {
        ADPositionListenerProxyTest.GameListener game = new ADPositionListenerProxyTest.GameListener();
        // With no registration, the call fails with -200006, which reaches the listener through
        // the main looper.
        ADApiV2.getInstance().showAD(null, "never_registered", "", game);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(-200006), game.codes);
    }

    @Test
    public void pastTheLocalVideoLimitTheGameIsRefusedAndTheUserSeesATip() throws Exception {
        // The game's own network ids (ad_config_android.properties) stay unloaded: no network serves the position.
        GuaranteeConfigManager.isFinishLoad = true;
        UnityActivity activity = GameHost.start();
        ADApi.getApi().registerPosition("limit_reward", 3);
        // Raising the load count to DEFAULT_LOCAL_VIDEO_LIMIT reaches the limit, so the next show
        // is refused with -200007.
        for (int i = 0; i < ADConfigV2.DEFAULT_LOCAL_VIDEO_LIMIT; i++) {
            ADConfigManagerV2.getInstance().increaseHasLoadLocalADTimes();
        }
        ADPositionListenerProxyTest.GameListener game = new ADPositionListenerProxyTest.GameListener();
        ADApiV2.getInstance().showAD(activity, "limit_reward", "", game);
        // The refusal arrives after the call returns; the wait ends at the first code.
        GameHost.until(() -> !game.codes.isEmpty(), 5000);
        assertEquals(Collections.singletonList(-200007), game.codes);
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView message = (TextView) GameHost.find(tip.getWindow().getDecorView(), "tv_dialog_message");
        // The expected tip is read by its resource name from the game's package, so the test
        // compares against whatever text that resource holds.
        assertEquals(activity.getString(activity.getResources().getIdentifier("guaranteed_play_tip_context", "string",
                activity.getPackageName())), message.getText().toString());
    }
}
