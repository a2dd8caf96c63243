package com.kwai.common.internal.config;

import static org.junit.Assert.assertEquals;

import com.kuaishou.dfp.device.Agent;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.utils.DataUtil;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTaskTest {

    private final MockWebServer server = new MockWebServer();
    private volatile MockResponse options;

    /** Waits for the fetch of the app's own start, then points the hosts at the test server. */
    @Before
    public void pointHostsHere() throws Exception {
        for (int i = 0; i < 250 && DataUtil.getGlobalConfig().isEmpty(); i++) {
            Thread.sleep(20);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/game/options") ? options : new MockResponse().setResponseCode(404);
            }
        });
        String url = server.url("").toString().replaceAll("/$", "");
        KwaiGameConstant.HOST_ONLINE = url;
        Agent.getInstance().setServerUrl(url);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String syncWith(MockResponse answer, String stored) {
        options = answer;
        DataUtil.setGloablConfig(stored);
        new ConfigTask().onAppStartMainProcess();
        return DataUtil.getGlobalConfig();
    }

    @Test
    public void aFailedFetchStoresThePrivacyDefaultOnlyWhenNothingIsStored() {
        assertEquals("{\"privacy_remind\":true}", syncWith(new MockResponse().setResponseCode(500), ""));
        assertEquals("{\"cert_required\":true}", syncWith(new MockResponse().setResponseCode(500), "{\"cert_required\":true}"));
    }

    @Test
    public void onlyAnAnswerWithResultOneIsStored() {
        String refused = "{\"result\":2,\"privacy_remind\":true}";
        assertEquals("{\"cert_required\":true}", syncWith(new MockResponse().setBody(refused), "{\"cert_required\":true}"));
        String accepted = "{\"result\":1,\"privacy_remind\":true}";
        assertEquals(accepted, syncWith(new MockResponse().setBody(accepted), "{\"cert_required\":true}"));
    }
}
