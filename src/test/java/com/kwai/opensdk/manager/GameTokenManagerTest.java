package com.kwai.opensdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.opensdk.allin.CommonConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The guest login's contract with the game's login server. */
@RunWith(FreshProcessRunner.class)
public class GameTokenManagerTest {

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        CommonConstant.KWAI_LOGIN_API_HOST_ONLINE = url.substring(0, url.length() - 1);
        context = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void guestLoginWithoutAnAppIdIsRefusedBeforeAnyRequest() {
        assertEquals(-1001, GameTokenManager.createAnonymous(context, "", false).getErrorCode());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void guestLoginRefusedByTheServerKeepsItsCodeAndHasNoToken() {
        server.enqueue(new MockResponse().setBody("{\"result\":100201116,\"error_msg\":\"banned\"}"));
        GameLoginResponse response = GameTokenManager.createAnonymous(context, "app", false);
        assertEquals(100201116, response.getErrorCode());
        assertEquals("banned", response.getErrorMsg());
        assertNull(response.getGameToken());
    }

    @Test
    public void guestLoginWithoutAnAnswerIsAnUnreadableReply() {
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(-10002, GameTokenManager.createAnonymous(context, "app", false).getErrorCode());
    }

    @Test
    public void guestAccountCarriesTheVisitorCredentialsAndKeepsTheRefreshToken() {
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"game_id\":\"g1\",\"game_token\":\"t1\","
                + "\"refresh_token\":\"r1\",\"game_cloud_user\":{\"user\":\"u1\",\"password\":\"p1\"}}"));
        GameToken token = GameTokenManager.createAnonymous(context, "app", false).getGameToken();
        assertTrue(token.isTourist());
        assertEquals("u1", token.getTouristsUserInfo().getUser());
        assertEquals("r1", com.kwai.common.utils.PreferenceUtil.getRefreshToken(context, "g1", "kwai"));
    }
}
