/*
 * Checks that KwaiSocialAPI.transformGameIds gives its callback an empty map for any reply but a
 * successful one whose result field is 1. Both a result of 2 and an HTTP 500 carrying result 1 are
 * expected to give an empty map, even though each body holds an id_map.
 */
package com.kwai.opensdk.allin;

import static org.junit.Assert.assertTrue;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameServer;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(FreshProcessRunner.class)
public class KwaiSocialAPITest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = GameServer.ofThisTest();
    }

    /** Other parts of the SDK talk to the same host in the background: only the social API's path gets the answer. */
    private Map<String, String> transform(MockResponse answer) throws InterruptedException {
        server.answer("/game/relation/openid", answer);
        // Capacity one holds the single callback expected per call. If it never comes, poll gives
        // null after five seconds and the isEmpty check fails with an exception instead of an
        // assertion.
        BlockingQueue<Map<String, String>> result = new ArrayBlockingQueue<>(1);
        KwaiSocialAPI.transformGameIds("g1", result::add);
        return result.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void anythingButAnAnswerWithResultOneGivesAnEmptyMap() throws Exception {
        assertTrue(transform(new MockResponse().setBody("{\"result\":2,\"id_map\":{\"g1\":\"o1\"}}")).isEmpty());
        assertTrue(transform(new MockResponse().setResponseCode(500).setBody("{\"result\":1,\"id_map\":{\"g1\":\"o1\"}}")).isEmpty());
    }
}
