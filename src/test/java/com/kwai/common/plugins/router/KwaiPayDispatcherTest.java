/*
 * Runs the pay dispatcher against the test's game server, with the game started and a game token
 * set as a login would leave it. pay() sends a fixed order with a given extension, and its
 * listener appends each outcome to RESULTS, which awaitResult() reads. The tests choose the
 * server's answers for the limit check and the order, then check the first result and which /api/
 * paths were requested. Failures that happen before a request show up as paths that were never
 * asked for.
 */
package com.kwai.common.plugins.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.login.GameToken;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.opensdk.KwaiAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(FreshProcessRunner.class)
public class KwaiPayDispatcherTest {

    /** What the listener of {@link #pay()} heard: "code message", or "finish extension". */
    public static final List<String> RESULTS = new CopyOnWriteArrayList<>();
    /**
     * Each test gets the server through GameServer.ofThisTest(), which is then used both to script
     * answers and to read the paths that were asked for.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = startGameWithAUser();
    }

    /** Starts the game's activity and leaves the state a login leaves; gives the test's server stand-in. */
    public static GameServer startGameWithAUser() throws Exception {
        // RESULTS is static, so it is cleared at the start so that each test sees only its own
        // outcomes.
        RESULTS.clear();
        GameHost.start();
        KwaiAPIFactory.onGetGameToken(new GameToken("g1", "tok1", "sign", false, false));
        return GameServer.ofThisTest();
    }

    @Test
    public void payWithoutALoggedInUserFailsWith3016AndAsksNoServer() throws Exception {
        // After logoff, pay fails with 3016 before any /api/ request is made.
        KwaiUserDispatcher.getInstance().logoff();
        pay();
        assertEquals("3016 user info is null", awaitResult());
        assertEquals(Collections.emptyList(), server.pathsAsked("/api/"));
    }

    @Test
    public void aPayLimitAlertShowsTheTipAndFailsWith3024WithoutAnOrder() throws Exception {
        // With isAlert true, the limit check shows a tip dialog instead of placing an order.
        server.answer("/api/order/v2/checklimit", "{\"code\":0,\"isAlert\":true,\"message\":\"limit reached\"}");
        pay();
        View[] ok = new View[1];
        // Polls the foreground activity for up to 5 seconds until it shows tv_dialog_ok. The
        // one-slot array lets the lambda hand back the view it found.
        GameHost.until(() -> {
            Activity top = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
            ok[0] = top == null ? null : GameHost.find(top.getWindow().getDecorView(), "tv_dialog_ok");
            return ok[0] != null;
        }, 5000);
        assertNotNull(ok[0]);
        ok[0].performClick();
        assertEquals("3024 errorParams: children forbid pay", awaitResult());
        assertEquals(Collections.singletonList("/api/order/v2/checklimit"), server.pathsAsked("/api/"));
    }

    @Test
    public void anOrderTheServerRefusesFailsOnceWithTheServersCodeAndMessage() throws Exception {
        // A limit check answering code 1 lets the dispatcher go on to request the order.
        server.answer("/api/order/v2/checklimit", "{\"code\":1}");
        server.answer("/api/order?", "{\"code\":130,\"message\":\"product off sale\"}");
        pay();
        assertEquals("130 product off sale", awaitResult());
        // Waits, then drains the main looper, so that a second failure report would be counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, RESULTS.size());
    }

    @Test
    public void anOrderWithoutAnExtensionFailsWith3004AndIsNotPlaced() throws Exception {
        server.answer("/api/order/v2/checklimit", "{\"code\":1}");
        // With an empty extension the order fails with 3004 after the limit check, and the order
        // request is never made.
        pay("");
        assertEquals("3004 params lose:extension ", awaitResult());
        // Idles for a second so that a late order request would show up in the paths that were
        // asked for.
        GameHost.idle(1000);
        assertEquals(Collections.singletonList("/api/order/v2/checklimit"), server.pathsAsked("/api/"));
    }

    public static void pay() {
        pay("ext");
    }

    public static void pay(String extension) {
        // Every field is fixed except the extension, so tests vary only that.
        PayModel model = new PayModel();
        model.setPrice(600);
        model.setProductId("p1");
        model.setProductName("Gems");
        model.setProductDesc("60 gems");
        model.setRoleId("r1");
        model.setRoleName("Role");
        model.setRoleLevel("10");
        model.setServerId("s1");
        model.setServerName("Server");
        model.setPayNotifyUrl("https://notify");
        model.setUserIp("1.2.3.4");
        model.setCoinName("CNY");
        model.setExtension(extension);
        model.setChannel("ks");
        KwaiPayDispatcher.getInstance().pay(model, new AllInPayListener() {
            @Override
            public void finish(PayResultModel result) {
                RESULTS.add("finish " + result.getExtension());
            }

            @Override
            public void onError(int code, String msg) {
                RESULTS.add(code + " " + msg);
            }
        });
    }

    /** The first result that pay()'s listener heard, waiting at most five seconds for it. */
    public static String awaitResult() throws InterruptedException {
        GameHost.until(() -> !RESULTS.isEmpty(), 5000);
        // Returns null after the timeout, so the assertEquals call fails with a message instead of
        // the test throwing.
        return RESULTS.isEmpty() ? null : RESULTS.get(0);
    }
}
