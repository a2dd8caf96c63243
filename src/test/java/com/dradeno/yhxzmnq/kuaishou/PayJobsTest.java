package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.login.GameToken;
import com.kwai.common.plugins.router.KwaiPayDispatcherTest;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayQrPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    @Test
    public void clientPayPlacesTheOrderShowsTheCashierAndReportsTheUsersCancel() throws Exception {
        GameServer server = new GameServer();
        KwaiGameConstant.hostPay = server.url();
        server.answer("/api/order/v2/checklimit", "{\"code\":1}")
                .answer("/api/order?", "{\"code\":1,\"data\":{\"outTradeNo\":\"T1\",\"merchantId\":\"M1\"}}");
        UnityActivity activity = GameHost.start();
        // The state a login leaves: the SDK's own hand-over of the game token.
        KwaiAPIFactory.onGetGameToken(new GameToken("g1", "tok1", "sign", false, false));

        activity.ClientPay(600, "p1", "Gems", "60 gems", 1, "r1", "10", "Role", "s1", "Server",
                "https://notify", "CNY", "1.2.3.4", "sig", "trade1", "", "ext");
        Activity cashier = Robolectric.buildActivity(GatewayQrPayActivity.class,
                KwaiPayDispatcherTest.awaitStarted(GatewayQrPayActivity.class)).setup().get();

        RecordedRequest order = server.takeRequest();
        while (!order.getPath().startsWith("/api/order?")) {
            order = server.takeRequest();
        }
        String form = order.getBody().readUtf8();
        assertTrue(form, form.contains("game_id=g1") && form.contains("money=600")
                && form.contains("third_party_trade_no=trade1") && form.contains("product_id=p1"));
        TextView money = (TextView) KwaiPayDispatcherTest.find(cashier.getWindow().getDecorView(), "money");
        assertEquals("¥6.00", money.getText().toString());

        KwaiPayDispatcherTest.find(cashier.getWindow().getDecorView(), "close").performClick();
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(Pay Result OnError with args : code = 3003", 3000));
        assertTrue(cashier.isFinishing());
        server.stop();
    }
}
