/*
 * Pays through KwaiPayDispatcherTest's helpers against a game server that passes the limit check
 * and creates order T1 for merchant M1. It then ends the QR cashier activity without a result and
 * checks the outcome, which depends on the status /api/order/query reports. RESULTS holds the
 * dispatcher's answers as strings; it is cleared between the two pays so awaitResult reads only
 * the second one.
 */
package com.kwai.sdk;

import static com.kwai.common.plugins.router.KwaiPayDispatcherTest.RESULTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.plugins.router.KwaiPayDispatcherTest;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayQrPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(FreshProcessRunner.class)
public class KwaiPayTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = KwaiPayDispatcherTest.startGameWithAUser()
                .answer("/api/order/v2/checklimit", "{\"code\":1}")
                .answer("/api/order?", "{\"code\":1,\"data\":{\"outTradeNo\":\"T1\",\"merchantId\":\"M1\"}}");
    }

    /** A cashier that ends without a result leaves the outcome to the pay server's record of the order. */
    @Test
    public void anUnknownEndFailsUnlessThePayServerHasTheOrderPaid() throws Exception {
        server.answer("/api/order/query", "{\"code\":1,\"data\":{\"status\":1}}");
        endCashierWithoutAResult();
        // A status of 1 is not a paid order, so the pay is expected to end as "3021 user cancel".
        // The status of 2 below counts as paid and is expected to give a result starting with
        // "finish ".
        assertEquals("3021 user cancel", KwaiPayDispatcherTest.awaitResult());

        RESULTS.clear();
        server.answer("/api/order/query", "{\"code\":1,\"data\":{\"status\":2}}");
        endCashierWithoutAResult();
        assertTrue(RESULTS.toString(), KwaiPayDispatcherTest.awaitResult().startsWith("finish "));
    }

    private void endCashierWithoutAResult() throws InterruptedException {
        KwaiPayDispatcherTest.pay();
        // Builds the cashier from the intent the SDK started, then runs it through setup, pause,
        // stop and destroy with no result set, as a cashier that closes without answering.
        Robolectric.buildActivity(GatewayQrPayActivity.class, GameHost.awaitStartedActivity(GatewayQrPayActivity.class)).setup().pause().stop().destroy();
    }
}
