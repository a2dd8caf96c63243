/*
 * Tests how ConfigTask stores the /game/options answer in the global config. syncWith makes the
 * test server serve a chosen answer, stores a given config first, runs the task and returns what
 * is stored afterwards.
 */
package com.kwai.common.internal.config;

import static org.junit.Assert.assertEquals;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.utils.DataUtil;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessRunner.class)
public class ConfigTaskTest {

    private GameServer server;

    /** Waits for the fetch of the app's own start, then points the hosts at the test server. */
    @Before
    public void pointHostsHere() throws Exception {
        // The app's own start also fetches the config; waiting until that value is stored keeps
        // the fetch from overwriting what the tests set.
        GameHost.until(() -> !DataUtil.getGlobalConfig().isEmpty(), 5000);
        server = GameServer.ofThisTest();
    }

    private String syncWith(MockResponse answer, String stored) {
        server.answer("/game/options", answer);
        DataUtil.setGloablConfig(stored);
        // The stored value is read right after this call, so the fetch must have finished by the
        // time it returns.
        new ConfigTask().onAppStartMainProcess();
        return DataUtil.getGlobalConfig();
    }

    @Test
    public void aFailedFetchStoresThePrivacyDefaultOnlyWhenNothingIsStored() {
        // A 500 response with nothing stored leaves the privacy default; when a config is already
        // stored, that config is kept unchanged.
        assertEquals("{\"privacy_remind\":true}", syncWith(new MockResponse().setResponseCode(500), ""));
        assertEquals("{\"cert_required\":true}", syncWith(new MockResponse().setResponseCode(500), "{\"cert_required\":true}"));
    }

    @Test
    public void onlyAnAnswerWithResultOneIsStored() {
        // A body with result 2 is ignored and the stored config is kept. With result 1, the whole
        // body, result field included, becomes the stored config.
        String refused = "{\"result\":2,\"privacy_remind\":true}";
        assertEquals("{\"cert_required\":true}", syncWith(new MockResponse().setBody(refused), "{\"cert_required\":true}"));
        String accepted = "{\"result\":1,\"privacy_remind\":true}";
        assertEquals(accepted, syncWith(new MockResponse().setBody(accepted), "{\"cert_required\":true}"));
    }
}
