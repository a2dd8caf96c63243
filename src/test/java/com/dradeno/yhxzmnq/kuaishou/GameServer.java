package com.dradeno.yhxzmnq.kuaishou;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the game's servers, on this machine: each test says what a path answers, and
 * points the SDK's host settings at {@link #url()}. Unknown paths answer 404.
 */
final class GameServer extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();

    GameServer() throws IOException {
        server.setDispatcher(this);
        server.start();
    }

    /** Base URL without the trailing slash, e.g. http://127.0.0.1:40000 */
    String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** Answers every request whose path starts with pathPrefix with this JSON body. */
    GameServer answer(String pathPrefix, String json) {
        answers.put(pathPrefix, json);
        return this;
    }

    RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        for (Map.Entry<String, String> e : answers.entrySet()) {
            if (request.getPath().startsWith(e.getKey())) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(e.getValue());
            }
        }
        return new MockResponse().setResponseCode(404);
    }
}
