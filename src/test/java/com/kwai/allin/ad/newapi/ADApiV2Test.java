package com.kwai.allin.ad.newapi;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.dradeno.yhxzmnq.kuaishou.UnityActivity;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADApiTest;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.model.ADConfigV2;

import java.util.Collections;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ADApiV2Test {

    @Test
    public void showingAPositionThatWasNeverRegisteredFailsWithUnknownPosition() {
        ADPositionListenerProxyTest.GameListener game = new ADPositionListenerProxyTest.GameListener();
        ADApiV2.getInstance().showAD(null, "never_registered", "", game);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(-200006), game.codes);
    }

    @Test
    public void pastTheLocalVideoLimitTheGameIsRefusedAndTheUserSeesATip() throws Exception {
        MockWebServer server = ADApiTest.pointAdHostAtLocalServer();
        UnityActivity activity = ADApiTest.startGame();
        ADApiTest.agree();
        ADApi.getApi().registerPosition("limit_reward", 3);
        for (int i = 0; i < ADConfigV2.DEFAULT_LOCAL_VIDEO_LIMIT; i++) {
            ADConfigManagerV2.getInstance().increaseHasLoadLocalADTimes();
        }
        ADPositionListenerProxyTest.GameListener game = new ADPositionListenerProxyTest.GameListener();
        ADApiV2.getInstance().showAD(activity, "limit_reward", "", game);
        for (long end = System.currentTimeMillis() + 5000; game.codes.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Collections.singletonList(-200007), game.codes);
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView message = tip.findViewById(activity.getResources().getIdentifier("tv_dialog_message", "id", activity.getPackageName()));
        assertEquals(activity.getString(activity.getResources().getIdentifier("guaranteed_play_tip_context", "string",
                activity.getPackageName())), message.getText().toString());
        server.shutdown();
    }
}
