package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.dradeno.yhxzmnq.kuaishou.UnityActivity;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ADApiTest {

    /** Points the ad layer's host at a server on this machine that knows no path. */
    public static MockWebServer pointAdHostAtLocalServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ConfigHttpRequestManager.setOnlineEnvHost("http://" + server.getHostName() + ":" + server.getPort());
        return server;
    }

    /** Starts the game; the SDK then asks for the privacy agreement. */
    public static UnityActivity startGame() {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Answers the privacy dialog with "agree", as the user would. */
    public static void agree() {
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(privacy.getContext().getResources()
                .getIdentifier("tv_positive", "id", privacy.getContext().getPackageName())).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void aPositionRegisteredBeforeThePrivacyAgreementIsHeldUntilTheUserAgrees() throws Exception {
        MockWebServer server = pointAdHostAtLocalServer();
        startGame();
        ADApi.getApi().registerPosition("held_reward", 3);
        assertEquals(-1, ADConfigManagerV2.getInstance().getADType("held_reward"));
        agree();
        assertEquals(3, ADConfigManagerV2.getInstance().getADType("held_reward"));
        server.shutdown();
    }
}
