package com.dradeno.yhxzmnq.kuaishou;

import android.app.Application;

import com.kuaishou.dfp.device.Agent;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.common.KwaiGameConstant;
import com.kwai.opensdk.allin.CommonConstant;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * Plain stand-in for the game's servers, on this machine (okhttp MockWebServer): each test says what
 * a path answers, and the SDK's host settings point here. A path answers what its longest given
 * prefix answers; unknown paths answer 404.
 */
public final class GameServer extends Dispatcher {

    private static GameServer ofThisProcess;
    private static Application applicationOfTheRunningTest;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<RecordedRequest> untaken = new CopyOnWriteArrayList<>();

    /** A server of its own, for a test that hands its URL to the code itself; the SDK's hosts do not point here. */
    public GameServer() throws IOException {
        server.setDispatcher(this);
        server.start();
    }

    /**
     * The server of the running test, with every host the SDK has pointed at it. The SDK keeps some
     * hosts for the life of the process (a Robolectric sandbox), so the tests of a process share one
     * server; each test starts with no answers and no requests of its own.
     */
    public static synchronized GameServer ofThisTest() throws IOException {
        if (ofThisProcess == null) {
            ofThisProcess = new GameServer();
        }
        // Each test has an application of its own.
        if (applicationOfTheRunningTest != RuntimeEnvironment.getApplication()) {
            applicationOfTheRunningTest = RuntimeEnvironment.getApplication();
            ofThisProcess.answers.clear();
            ofThisProcess.requests.clear();
            ofThisProcess.untaken.clear();
            ofThisProcess.pointEveryHostHere();
        }
        return ofThisProcess;
    }

    /** Base URL without the trailing slash, e.g. http://127.0.0.1:40000 */
    public String url() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /**
     * Points every host setting of the SDK (game, login, pay and ad servers), Bugly's crash upload
     * and the device id service (dfp) at this server, so that no request leaves the machine.
     */
    private void pointEveryHostHere() {
        KwaiGameConstant.HOST_ONLINE = url();
        KwaiGameConstant.HOST_TEST = url();
        KwaiGameConstant.hostPay = url();
        CommonConstant.KWAI_LOGIN_API_HOST_ONLINE = url();
        ConfigHttpRequestManager.setOnlineEnvHost(url());
        CrashReport.setServerUrl(url() + "/bugly");
        Agent.getInstance().setServerUrl(url());
    }

    /** Answers every request whose path starts with pathPrefix with this JSON body. */
    public GameServer answer(String pathPrefix, String json) {
        return answer(pathPrefix, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    public GameServer answer(String pathPrefix, MockResponse response) {
        answers.put(pathPrefix, response);
        return this;
    }

    /** The next request not yet taken whose path starts with pathPrefix, waiting at most ten seconds for it; else null. */
    public RecordedRequest takeRequest(String pathPrefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            for (RecordedRequest request : untaken) {
                if (request.getPath().startsWith(pathPrefix)) {
                    untaken.remove(request);
                    return request;
                }
            }
        }
        return null;
    }

    /** The paths asked so far that start with pathPrefix, oldest first. */
    public List<String> pathsAsked(String pathPrefix) {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith(pathPrefix)) {
                paths.add(request.getPath());
            }
        }
        return paths;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        untaken.add(request);
        String answered = null;
        for (String pathPrefix : answers.keySet()) {
            if (request.getPath().startsWith(pathPrefix) && (answered == null || pathPrefix.length() > answered.length())) {
                answered = pathPrefix;
            }
        }
        return answered != null ? answers.get(answered) : new MockResponse().setResponseCode(404);
    }
}
