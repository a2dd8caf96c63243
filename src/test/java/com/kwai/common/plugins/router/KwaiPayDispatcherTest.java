package com.kwai.common.plugins.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dradeno.yhxzmnq.kuaishou.UnityActivity;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.login.GameToken;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.opensdk.KwaiAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class KwaiPayDispatcherTest {

    /** The pay server stand-in: answers what a test sets for a path, else 404; keeps the paths asked. */
    public static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    public static final List<String> PATHS = new CopyOnWriteArrayList<>();
    public static final List<String> RESULTS = new CopyOnWriteArrayList<>();
    private static final MockWebServer SERVER = new MockWebServer();
    private static boolean serverUp;
    private static final Dispatcher DISPATCHER = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            PATHS.add(request.getPath());
            for (Map.Entry<String, String> e : ANSWERS.entrySet()) {
                if (request.getPath().startsWith(e.getKey())) {
                    return new MockResponse().setBody(e.getValue());
                }
            }
            return new MockResponse().setResponseCode(404);
        }
    };

    @Before
    public void setUp() throws IOException {
        startGame();
    }

    /**
     * Points the pay host at the stand-in, starts the game's activity (agreeing to the privacy
     * dialog when it shows) and leaves the state a login leaves.
     */
    public static void startGame() throws IOException {
        if (!serverUp) {
            SERVER.setDispatcher(DISPATCHER);
            SERVER.start();
            serverUp = true;
        }
        KwaiGameConstant.hostPay = SERVER.url("/").toString().replaceAll("/$", "");
        ANSWERS.clear();
        PATHS.clear();
        RESULTS.clear();
        Robolectric.buildActivity(UnityActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            find(privacy.getWindow().getDecorView(), "tv_positive").performClick();
            ShadowLooper.idleMainLooper();
        }
        KwaiAPIFactory.onGetGameToken(new GameToken("g1", "tok1", "sign", false, false));
    }

    @Test
    public void payWithoutALoggedInUserFailsWith3016AndAsksNoServer() throws Exception {
        KwaiUserDispatcher.getInstance().logoff();
        pay();
        assertEquals("3016 user info is null", awaitResult());
        assertEquals(Collections.emptyList(), PATHS);
    }

    @Test
    public void aPayLimitAlertShowsTheTipAndFailsWith3024WithoutAnOrder() throws Exception {
        ANSWERS.put("/api/order/v2/checklimit", "{\"code\":0,\"isAlert\":true,\"message\":\"limit reached\"}");
        pay();
        View ok = null;
        for (long end = System.currentTimeMillis() + 5000; ok == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Activity top = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
            ok = top == null ? null : find(top.getWindow().getDecorView(), "tv_dialog_ok");
        }
        assertNotNull(ok);
        ok.performClick();
        assertEquals("3024 errorParams: children forbid pay", awaitResult());
        assertEquals(Collections.singletonList("/api/order/v2/checklimit"), PATHS);
    }

    @Test
    public void anOrderTheServerRefusesFailsOnceWithTheServersCodeAndMessage() throws Exception {
        ANSWERS.put("/api/order/v2/checklimit", "{\"code\":1}");
        ANSWERS.put("/api/order?", "{\"code\":130,\"message\":\"product off sale\"}");
        pay();
        assertEquals("130 product off sale", awaitResult());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, RESULTS.size());
    }

    public static View find(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    public static void pay() {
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
        model.setExtension("ext");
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

    /** The next activity that the app starts of the given class, once the main looper has run to it. */
    public static Intent awaitStarted(Class<? extends Activity> activity) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(activity.getName())) {
                return next;
            }
        }
        throw new AssertionError(activity.getName() + " not started");
    }

    public static String awaitResult() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; RESULTS.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return RESULTS.isEmpty() ? null : RESULTS.get(0);
    }
}
