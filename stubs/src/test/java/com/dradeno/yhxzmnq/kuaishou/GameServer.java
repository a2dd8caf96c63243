package com.dradeno.yhxzmnq.kuaishou;

import android.app.Application;

import com.kuaishou.dfp.device.Agent;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.net.KwaiHttpHost;
import com.kwai.opensdk.allin.CommonConstant;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the game's servers (login, pay, cloud and ad config, event log, crash upload, device
 * id), on this machine (okhttp MockWebServer); the SDK's host settings point here. A path that a test
 * gives an answer for answers that (its longest given prefix); else a path that the jobs call gets a
 * plain answer of its own, made from the request (see {@link #plainAnswer}); any other path answers 404.
 */
public final class GameServer extends Dispatcher {

    private static GameServer ofThisProcess;
    private static Application applicationOfTheRunningTest;
    private static boolean startedBeforeTheApplication;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final List<RecordedRequest> untaken = new CopyOnWriteArrayList<>();
    /** The game id of each game token that a login or refresh gave and no logout has ended. */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** Each certified account (game id): whether the birth date in its identity number makes it an adult. */
    private final Map<String, Boolean> certified = new ConcurrentHashMap<>();
    private final AtomicInteger issued = new AtomicInteger();

    /** A server of its own, for a test that hands its URL to the code itself; the SDK's hosts do not point here. */
    public GameServer() throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start();
    }

    /**
     * The server of the running test, with every host the SDK has pointed at it. The SDK keeps some
     * hosts for the life of the process (a Robolectric sandbox), so the tests of a process share one
     * server; each test starts with no answers and no requests of its own.
     */
    public static synchronized GameServer ofThisTest() throws IOException {
        // Each test has an application of its own.
        if (applicationOfTheRunningTest != RuntimeEnvironment.getApplication()) {
            applicationOfTheRunningTest = RuntimeEnvironment.getApplication();
            if (!startedBeforeTheApplication) {
                startTest();
            }
            startedBeforeTheApplication = false;
        }
        return ofThisProcess;
    }

    /**
     * Starts the next test's part before its application starts (see FreshProcessRunner), as the SDK
     * asks its servers from the application's start on.
     */
    static synchronized void startTestBeforeTheApplication() throws IOException {
        startTest();
        startedBeforeTheApplication = true;
    }

    private static void startTest() throws IOException {
        if (ofThisProcess == null) {
            ofThisProcess = new GameServer();
        }
        ofThisProcess.answers.clear();
        ofThisProcess.requests.clear();
        ofThisProcess.untaken.clear();
        ofThisProcess.accounts.clear();
        ofThisProcess.certified.clear();
        ofThisProcess.pointEveryHostHere();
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
        ReflectionHelpers.setField(KwaiHttpHost.PAY_GATEWAY, "value", url());
        ReflectionHelpers.setField(KwaiHttpHost.CASH, "value", url());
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
        if (answered != null) {
            return answers.get(answered);
        }
        // The customer service page and the fallback ad video that the plain answers name; the video's
        // bytes are a placeholder, as the host's (Robolectric's) video view decodes none.
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/service")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body>客服</body></html>");
        }
        if (path.startsWith("/promotion/")) {
            return new MockResponse().setHeader("Content-Type", "video/mp4").setBody("video");
        }
        String json = plainAnswer(request);
        return json != null ? new MockResponse().setHeader("Content-Type", "application/json").setBody(json)
                : new MockResponse().setResponseCode(404);
    }

    /**
     * The server's own answer to a path that the jobs call, or null (404). A guest login or a token
     * refresh gives an account and a token made from the device id that the request sends; the user
     * info and status answer for the token's account (certified and adult as its certification
     * recorded, no anti-addiction action) and a logout ends it (a token that no login gave gets 404).
     * A certification of an identity number's form (18 or 15 characters, a birth date from the 7th)
     * is recorded for the token's account; any other is refused. Each game id asked for an open id
     * gets one made from it and the asking account. The cloud config names the customer service page
     * here (and keeps the privacy prompt on, as the SDK does without one). An order is placed with an
     * order id made from the request, and the cashier gives a QR code URL made from the order; nothing
     * here answers that an order is paid. The fallback ad videos' list names one video made from the
     * request, served here. Ad config, event log, crash upload and device id get the plainest answer
     * that their callers read as a success.
     */
    private String plainAnswer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        switch (path) {
            case "/game/anonymous":
                return login("guest-" + request.getHeader("device-id"), request);
            case "/game/refresh_token":
                // The refresh token is not checked: any request naming a game_id gets a new token
                // for that id, and a missing game_id gives the account "".
                return login(param(request, "game_id"), request);
            case "/game/user_info": {
                String gameId = accounts.get(param(request, "game_token"));
                if (gameId == null) {
                    return null;
                }
                Boolean adult = certified.get(gameId);
                return "{\"result\":1,\"game_id\":\"" + gameId + "\",\"uid\":" + Math.abs(gameId.hashCode())
                        + ",\"certificated\":" + (adult != null) + ",\"adult\":" + (adult != null && adult) + "}";
            }
            case "/game/logout":
                accounts.remove(param(request, "game_token"));
                return "{\"result\":1}";
            case "/game/user-status": {
                String gameId = accounts.get(param(request, "game_token"));
                return "{\"result\":1,\"actions\":{\"certification\":{\"certificated\":"
                        + (gameId != null && certified.containsKey(gameId)) + "}}}";
            }
            case "/game/certificate/verify": {
                String gameId = accounts.get(param(request, "game_token"));
                return gameId == null ? null : certify(gameId, param(request, "id_number"));
            }
            case "/game/relation/openid": {
                StringJoiner idMap = new StringJoiner(",", "{\"result\":1,\"id_map\":{", "}}");
                for (String gameId : param(request, "game_ids").split(",")) {
                    if (!gameId.isEmpty()) {
                        idMap.add("\"" + gameId + "\":\"open-" + gameId + "-" + param(request, "game_id") + "\"");
                    }
                }
                return idMap.toString();
            }
            case "/game/options":
                return "{\"result\":1,\"privacy_remind\":true,\"customer_service_url\":\"" + url() + "/service\"}";
            case "/pay/order/pc/trade/cashier":
                return "{\"code\":\"SUCCESS\",\"out_order_no\":\"" + param(request, "out_order_no")
                        + "\",\"qrcode_url\":\"" + url() + "/qr?out_order_no=" + param(request, "out_order_no")
                        + "&merchant_id=" + param(request, "merchant_id") + "\"}";
            case "/app/ad/promotion/flow": {
                // by address: the SDK downloads only from a URL whose host has a dot or is an address
                String appId = param(request, "app_id");
                return "{\"result\":1,\"data\":[{\"app_id\":\"" + appId + "\",\"name\":\"" + appId
                        + "\",\"res_url\":\"http://127.0.0.1:" + server.getPort() + "/promotion/" + appId
                        + ".mp4\"}]}";
            }
            case "/app/ad/drift":
            case "/app/ad/drift/config":
            case "/app/ad/drift/v2":
                return "{\"result\":1}";
            case "/api/order/v2/checklimit":
                return "{\"code\":1}";
            case "/api/order":
                return "{\"code\":1,\"data\":{\"outTradeNo\":\"" + param(request, "game_id") + "-"
                        + param(request, "third_party_trade_no") + "\",\"merchantId\":\"" + param(request, "app_id") + "\"}}";
            case "/rest/gamecloud/gw/monitor":
                return "{\"status\":0}";
            case "/log/collect":
            case "/bugly":
            case "/did/fetch":
            case "/did/correct":
            case "/egid":
            case "/log":
                return "{}";
            default:
                return null;
        }
    }

    /** Records gameId as certified if idNumber is of an identity number's form; else refuses it. */
    private String certify(String gameId, String idNumber) {
        // Only the form and the birth date are checked. The last character of an 18-digit number
        // is not checked as a check digit. A 15-digit number is read as a 1900s birth, so
        // 110105491231002 gives 19491231.
        String birthDate = idNumber.matches("\\d{17}[\\dXx]") ? idNumber.substring(6, 14)
                : idNumber.matches("\\d{15}") ? "19" + idNumber.substring(6, 12) : "";
        try {
            LocalDate birth = LocalDate.parse(birthDate, DateTimeFormatter.BASIC_ISO_DATE);
            // This counts as an adult from the 18th birthday itself, by this machine's clock.
            certified.put(gameId, !birth.plusYears(18).isAfter(LocalDate.now()));
            return "{\"result\":1}";
        } catch (DateTimeParseException e) {
            return "{\"result\":100200100,\"error_msg\":\"not an identity number\"}";
        }
    }

    private String login(String gameId, RecordedRequest request) {
        String token = "token-" + request.getHeader("device-id") + "-" + issued.incrementAndGet();
        accounts.put(token, gameId);
        return "{\"result\":1,\"game_id\":\"" + gameId + "\",\"game_token\":\"" + token
                + "\",\"refresh_token\":\"refresh-" + token + "\"}";
    }

    /** A parameter of the request, from its query, its form body or its cookie; else "". */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value != null) {
            return value;
        }
        String cookie = request.getHeader("Cookie");
        for (String pairs : new String[]{request.getBody().clone().readUtf8(), cookie == null ? "" : cookie}) {
            for (String pair : pairs.split("[&;]")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue.length == 2 && nameValue[0].equals(name)) {
                    try {
                        return URLDecoder.decode(nameValue[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return "";
    }
}
