/*
 * Checks that an ad position registered while the privacy agreement is still pending gets no ad
 * type until the user accepts the agreement dialog; after that, the held registration is applied.
 */
package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.dradeno.yhxzmnq.kuaishou.UnityActivity;
import com.kwai.allin.ad.config.ADConfigManagerV2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(FreshProcessRunner.class)
public class ADApiTest {

    @Test
    public void aPositionRegisteredBeforeThePrivacyAgreementIsHeldUntilTheUserAgrees() throws Exception {
        // Every host points at this machine; the game starts, and the SDK asks for the privacy agreement.
        GameServer.ofThisTest();
        Robolectric.buildActivity(UnityActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ADApi.getApi().registerPosition("held_reward", 3);
        // -1 means the position has no ad type yet.
        assertEquals(-1, ADConfigManagerV2.getInstance().getADType("held_reward"));
        GameHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_positive");
        // Advances the main looper by three seconds so that the delayed work after the agreement
        // runs and applies type 3.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3, ADConfigManagerV2.getInstance().getADType("held_reward"));
    }
}
