/*
 * Calls ClientPay from a game that has been handed a game token. It checks the order request
 * GameServer receives, the cashier screen that opens, and what the cashier's close and pay buttons
 * lead to. The helper starts the game, hands over the token, calls ClientPay and builds the
 * GatewayQrPayActivity that the call starts, so both tests begin at the cashier. GameServer
 * answers each given path with fixed JSON and records the requests for takeRequest. The class is
 * marked to run each test in a new process.
 */
package com.dradeno.yhxzmnq.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.kwai.common.login.GameToken;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayQrPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(FreshProcessRunner.class)
@FreshProcessRunner.EachTestInANewProcess
public class PayJobsTest {

    @Test
    public void clientPayPlacesTheOrderShowsTheCashierAndReportsTheUsersCancel() throws Exception {
        GameServer server = GameServer.ofThisTest()
                .answer("/api/order/v2/checklimit", "{\"code\":1}")
                .answer("/api/order?", "{\"code\":1,\"data\":{\"outTradeNo\":\"T1\",\"merchantId\":\"M1\"}}");
        // The price is in the smallest unit: 600 is shown by the cashier as ¥6.00, that is 600 /
        // 100.
        Activity cashier = payFromALoggedInGame(600, "p1", "Gems", "trade1");

        String form = server.takeRequest("/api/order?").getBody().readUtf8();
        // The form must carry the game id from the token, the price, the trade number and the
        // product id. The form itself is the failure message, so a mismatch shows what was sent.
        assertTrue(form, form.contains("game_id=g1") && form.contains("money=600")
                && form.contains("third_party_trade_no=trade1") && form.contains("product_id=p1"));
        TextView money = (TextView) GameHost.find(cashier.getWindow().getDecorView(), "money");
        assertEquals("¥6.00", money.getText().toString());

        GameHost.find(cashier.getWindow().getDecorView(), "close").performClick();
        // Closing the cashier reports code 3003 to the game through DebugStr. The awaited text
        // stops before the rest of the message, and the cashier must be finishing.
        assertNotNull(GameHost.await("AndroidSdkWrap.DebugStr(Pay Result OnError with args : code = 3003", 3000));
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void thePayButtonOpensTheQrPayPageOfTheOrder() throws Exception {
        GameServer server = GameServer.ofThisTest()
                .answer("/api/order?", "{\"code\":1,\"data\":{\"outTradeNo\":\"T2\",\"merchantId\":\"M2\"}}")
                .answer("/pay/order/pc/trade/cashier", "{\"code\":\"SUCCESS\",\"qrcode_url\":\"http://pay/qr/T2\"}");
        Activity cashier = payFromALoggedInGame(100, "p2", "Coins", "trade2");
        GameHost.find(cashier.getWindow().getDecorView(), "pay_btn").performClick();

        // The cashier request's query carries the outTradeNo and merchantId from the order answer,
        // T2 and M2.
        String cashierAsked = server.takeRequest("/pay/order/pc/trade/cashier").getPath();
        assertTrue(cashierAsked, cashierAsked.endsWith("out_order_no=T2&merchant_id=M2"));
        // The QR page's subject view appears later in the same window, so it is polled for up to
        // 5000 ms. The result is not asserted; the lookup after it fails if the view never came.
        GameHost.until(() -> GameHost.find(cashier.getWindow().getDecorView(), "qr_pay_subject") != null, 5000);
        TextView subject = (TextView) GameHost.find(cashier.getWindow().getDecorView(), "qr_pay_subject");
        assertEquals("Coins", subject.getText().toString());
    }

    /** Starts the game in the state a login leaves, calls ClientPay as Unity does and opens the cashier it starts. */
    private static Activity payFromALoggedInGame(int price, String productId, String productName, String tradeNo)
            throws Exception {
        UnityActivity activity = GameHost.start();
        // The state a login leaves: the SDK's own hand-over of the game token.
        KwaiAPIFactory.onGetGameToken(new GameToken("g1", "tok1", "sign", false, false));
        // productName fills two parameters. tradeNo becomes third_party_trade_no and price becomes
        // money in the order form; the other arguments are fixed.
        activity.ClientPay(price, productId, productName, productName, 1, "r1", "10", "Role", "s1", "Server",
                "https://notify", "CNY", "1.2.3.4", "sig", tradeNo, "", "ext");
        // awaitStartedActivity waits for the cashier's Intent, and setup takes the built activity
        // through create, start and resume.
        return Robolectric.buildActivity(GatewayQrPayActivity.class,
                GameHost.awaitStartedActivity(GatewayQrPayActivity.class)).setup().get();
    }
}
