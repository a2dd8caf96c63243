package com.kwai.opensdk.allin;

import static org.junit.Assert.assertTrue;

import com.kwai.common.KwaiGameConstant;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KwaiSocialAPITest {

    private final MockWebServer server = new MockWebServer();
    private String host;
    private volatile MockResponse answer;

    @Before
    public void setUp() throws Exception {
        // Other parts of the SDK talk to the same host in the background: only the social API's
        // path gets the answer under test.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/game/relation/openid") ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        host = KwaiGameConstant.HOST_ONLINE;
        KwaiGameConstant.HOST_ONLINE = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        KwaiGameConstant.HOST_ONLINE = host;
        server.shutdown();
    }

    private Map<String, String> transform() throws InterruptedException {
        BlockingQueue<Map<String, String>> result = new ArrayBlockingQueue<>(1);
        KwaiSocialAPI.transformGameIds("g1", result::add);
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void anythingButAnAnswerWithResultOneGivesAnEmptyMap() throws Exception {
        answer = new MockResponse().setBody("{\"result\":2,\"id_map\":{\"g1\":\"o1\"}}");
        assertTrue(transform().isEmpty());
        answer = new MockResponse().setResponseCode(500).setBody("{\"result\":1,\"id_map\":{\"g1\":\"o1\"}}");
        assertTrue(transform().isEmpty());
    }
}
