/*
 * Drives GameTokenManager.createAnonymous against a GameServer made for each test and checks the
 * GameLoginResponse it returns. An empty app id is expected to give -1001 with no request. A
 * server refusal keeps the server's result code and error_msg. A 500 reply gives -10002. A
 * successful answer gives a tourist GameToken and a stored refresh token. setUp puts the device on
 * Wi-Fi before every test.
 */
package com.kwai.opensdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;

/** The guest login's contract with the game's login server. */
@RunWith(FreshProcessRunner.class)
public class GameTokenManagerTest {

    private GameServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = GameServer.ofThisTest();
        context = RuntimeEnvironment.getApplication();
        GameHost.putDeviceOnWifi();
    }

    @Test
    public void guestLoginWithoutAnAppIdIsRefusedBeforeAnyRequest() {
        assertEquals(-1001, GameTokenManager.createAnonymous(context, "", false).getErrorCode());
        // pathsAsked lists the requests made to the path, so a size of zero shows the -1001
        // refusal comes before any network call.
        assertEquals(0, server.pathsAsked("/game/anonymous").size());
    }

    @Test
    public void guestLoginRefusedByTheServerKeepsItsCodeAndHasNoToken() {
        server.answer("/game/anonymous", new MockResponse().setBody("{\"result\":100201116,\"error_msg\":\"banned\"}"));
        GameLoginResponse response = GameTokenManager.createAnonymous(context, "app", false);
        assertEquals(100201116, response.getErrorCode());
        assertEquals("banned", response.getErrorMsg());
        assertNull(response.getGameToken());
    }

    @Test
    public void guestLoginWithoutAnAnswerIsAnUnreadableReply() {
        server.answer("/game/anonymous", new MockResponse().setResponseCode(500));
        // A 500 status with no body is expected to map to -10002, not to the HTTP status code.
        assertEquals(-10002, GameTokenManager.createAnonymous(context, "app", false).getErrorCode());
    }

    @Test
    public void guestAccountCarriesTheVisitorCredentialsAndKeepsTheRefreshToken() {
        server.answer("/game/anonymous", new MockResponse().setBody("{\"result\":1,\"game_id\":\"g1\",\"game_token\":\"t1\","
                + "\"refresh_token\":\"r1\",\"game_cloud_user\":{\"user\":\"u1\",\"password\":\"p1\"}}"));
        GameToken token = GameTokenManager.createAnonymous(context, "app", false).getGameToken();
        assertTrue(token.isTourist());
        assertEquals("u1", token.getTouristsUserInfo().getUser());
        // The refresh token is stored under the game_id from the answer together with the key
        // "kwai", so reading it back needs both.
        assertEquals("r1", com.kwai.common.utils.PreferenceUtil.getRefreshToken(context, "g1", "kwai"));
    }
}
