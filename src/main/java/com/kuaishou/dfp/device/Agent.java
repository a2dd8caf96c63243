/*
 * A singleton holding the host's app id, did, did tag and server token, and sending the sdk's four
 * kinds of request. Each request builds a body with baseBody, adds its own fields, and hands it to
 * post. post sends it to serverUrl plus the path and calls the DfpCallback with the parsed JSON or
 * a failure code. init must run first, because until it sets the context no report id is added, no
 * token is saved and no fetch events are logged. A token from a successful answer is kept both in
 * memory and in the agent's preferences.
 */
package com.kuaishou.dfp.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdClient;
import com.kuaishou.dfp.cloudid.eventlog.CloudIdKeys;
import com.kuaishou.dfp.cloudid.response.FetchEventListener;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DeviceUtils;
import com.kuaishou.dfp.core.EnvPrefs;
import com.kuaishou.dfp.core.HttpClientFactory;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.romid.inlet.OaidHelper;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The host's identity (app id and its own did) and the sender of the sdk's requests: each request
 * collects the device factors, posts them as JSON to the dfp server and hands the JSON answer to
 * its DfpCallback.
 */
public class Agent {

    public static final String PATH_FETCH = "/did/fetch";
    public static final String PATH_CORRECT = "/did/correct";
    public static final String PATH_EGID = "/egid";
    public static final String PATH_LOG = "/log";
    /**
     * A compliance fetch gives up when collecting takes longer than this.
     */
    private static final long COMPLIANCE_LIMIT_MILLIS = 3000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String PREFS_NAME = "dfp_agent";
    private static final Agent INSTANCE = new Agent();

    /**
     * Defaults to https and the first dfp host. Paths are appended directly, so a replacement URL
     * ending in a slash gives a double slash before the path.
     */
    private volatile String serverUrl = "https://" + HttpClientFactory.dfpHosts.get(0);
    private volatile Context context;
    private volatile String appId = "";
    private volatile String did = "";
    /**
     * Stays "-1" until init sees a non-empty did.
     */
    private volatile String didTag = "-1";
    private volatile String oldDid = "";
    private volatile String serverToken = "";

    private Agent() {
    }

    public static Agent getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the host's app id and did. The did of the previous start becomes the old did; the tag
     * tells "-1" no did, "0" a did seen for the first time, "-2" a did seen before.
     */
    public synchronized void init(Context context, String appId, String hostDid) {
        this.context = context;
        this.appId = appId == null ? "" : appId;
        this.did = hostDid == null ? "" : hostDid;
        // "host_did" holds the last non-empty did that differed from the one stored before it.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String previous = prefs.getString("host_did", "");
        // When nothing was stored yet, the old did is the current one.
        this.oldDid = TextUtils.isEmpty(previous) ? this.did : previous;
        this.serverToken = prefs.getString("server_token", "");
        // Worked example with "A" stored: host did "A" gives tag "-2" and old did "A". Host did
        // "B" gives tag "0" and old did "A", and stores "B", so the next start with "B" gets "-2".
        // An empty host did gives "-1" and leaves the stored value untouched.
        if (TextUtils.isEmpty(this.did)) {
            this.didTag = "-1";
        } else if (this.did.equals(previous)) {
            this.didTag = "-2";
        } else {
            this.didTag = "0";
            prefs.edit().putString("host_did", this.did).apply();
        }
        // The app id is also saved in EnvPrefs as its stored id.
        new EnvPrefs(context).setStoredId(this.appId);
    }

    /**
     * Points the requests at another server, e.g. a test server on this machine.
     */
    public void setServerUrl(String url) {
        // The value is not checked. Because the field is volatile, requests built after this call
        // use the new URL.
        this.serverUrl = url;
    }

    public String getDid() {
        return did;
    }

    public String getDidTag() {
        return didTag;
    }

    public String getOldDid() {
        return oldDid;
    }

    /**
     * Returns the app id, the same value as getCachedOutId.
     */
    public String getMid() {
        return appId;
    }

    public String getCachedOutId() {
        return appId;
    }

    public String getServerToken() {
        return serverToken;
    }

    /**
     * "1" when the rom limits ad tracking, else "0".
     */
    public String getAdState() {
        // Only maps the boolean from OaidHelper to "1" or "0".
        return OaidHelper.getSingletonInstance().isLimited() ? "1" : "0";
    }

    /**
     * Fetches a cloud did for this device.
     */
    public void requestDid(Context ctx, DfpCallback callback, boolean isCompliance, boolean needPrivacy,
                           CollectParams params, int from, boolean isAgreed) throws TimeoutException {
        // Only collection time counts against COMPLIANCE_LIMIT_MILLIS; the network call comes
        // after the check.
        long start = System.currentTimeMillis();
        ConcurrentHashMap<String, String> factors = collectFactors(ctx, false, params, from);
        // The collect-finish event is logged before the timeout check, so it is recorded even when
        // the fetch then gives up.
        CloudIdClient.getInstance(ctx).addFetchEvent(CloudIdKeys.fetchCollectFinish, 0, null);
        // For example, a compliance fetch whose collection took 3200 ms throws TimeoutException to
        // the caller and never calls the callback. A non-compliance fetch continues however long
        // collection took.
        if (isCompliance && System.currentTimeMillis() - start > COMPLIANCE_LIMIT_MILLIS) {
            throw new TimeoutException("mini collect over time");
        }
        try {
            JSONObject body = baseBody(factors);
            // Fetch asks for a request id with true, while correction asks with false.
            body.put("requestId", CloudIdClient.getInstance(ctx).getRequestId(true));
            body.put("needPrivacy", needPrivacy);
            body.put("agreed", isAgreed);
            body.put("from", from);
            // The serialized factors go to CloudIdClient before posting, so they are recorded even
            // if the request fails.
            CloudIdClient.getInstance(ctx).setDeviceInfo(body.optString("factors"));
            // logNet is true only for fetch: it adds the net-start event and a client with a
            // FetchEventListener.
            post(PATH_FETCH, body, callback, true);
        } catch (Throwable e) {
            Logger.printTrace(e);
            // -2 marks a local failure, separate from HTTP status codes.
            callback.onFailure(-2, Logger.stackTraceToString(e));
        }
    }

    /**
     * Asks the server to confirm or correct a did together with the decision that chose it.
     */
    public void requestIdCorrect(Context ctx, DfpCallback callback, String targetDid, String decision,
                                 CollectParams params, boolean isSimple, boolean isMeid, int from) {
        // Sets the shared DeviceUtils flag before collecting; nothing in this method clears it.
        DeviceUtils.isCorrecting = true;
        try {
            // Passing true as repair makes collectFactors build the correction form of the lite
            // factors.
            ConcurrentHashMap<String, String> factors = collectFactors(ctx, true, params, from);
            JSONObject body = baseBody(factors);
            body.put("requestId", CloudIdClient.getInstance(ctx).getRequestId(false));
            body.put("targetDid", targetDid);
            body.put("decision", decision);
            // Carries DidManager's current did JSON along with the target did and decision.
            body.put("didJson", DidManager.getInstance(ctx).getDidJson());
            body.put("from", from);
            CloudIdClient.getInstance(ctx).setRepairDeviceInfo(body.optString("factors"));
            post(PATH_CORRECT, body, callback, false);
        } catch (Throwable e) {
            Logger.printTrace(e);
            callback.onFailure(-2, Logger.stackTraceToString(e));
        }
    }

    /**
     * Uploads the full device factors and asks for the egid.
     */
    public void requestEgid(Context ctx, DfpCallback callback, int mode) {
        try {
            CollectParams params = new CollectParams();
            // Unlike fetch and correction, this builds a fresh CollectParams starting now rather
            // than taking the caller's.
            params.startTime = System.currentTimeMillis();
            ConcurrentHashMap<String, String> factors = new ConcurrentHashMap<>();
            // Uses the full collect pass, not the lite factors.
            new DeviceInfoCollector(ctx, mode).collect(true, params, factors);
            JSONObject body = baseBody(factors);
            body.put("oaid", OaidHelper.getSingletonInstance().getOAID());
            post(PATH_EGID, body, callback, false);
        } catch (Throwable e) {
            Logger.printTrace(e);
            callback.onFailure(-2, Logger.stackTraceToString(e));
        }
    }

    /**
     * Sends one log event; failures are only logged.
     */
    public void uploadLog(String eventId, String message) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("eventId", eventId);
            body.put("message", message);
            body.put("time", System.currentTimeMillis());
            // No callback, so post returns once the body is read and failureCount is never
            // changed.
            post(PATH_LOG, body, null, false);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    private ConcurrentHashMap<String, String> collectFactors(Context ctx, boolean repair, CollectParams params,
                                                             int from) throws TimeoutException {
        ConcurrentHashMap<String, String> factors = new ConcurrentHashMap<>();
        // A null params becomes a fresh CollectParams. Results land in factors, while the extra
        // empty map passed in is dropped afterwards.
        new DeviceInfoCollector(ctx, from).buildLiteFactors(true, repair, false,
                params == null ? new CollectParams() : params, new ConcurrentHashMap<String, String>(), factors);
        return factors;
    }

    private JSONObject baseBody(Map<String, String> factors) throws Exception {
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("did", did);
        body.put("didTag", didTag);
        // Empty until init has set a context.
        body.put("reportId", context == null ? "" : CloudIdClient.getInstance(context).getReportId());
        // The factors go in as a JSON string, not as a nested object.
        body.put("factors", new JSONObject(factors).toString());
        return body;
    }

    private void post(String path, JSONObject body, DfpCallback callback, boolean logNet) {
        if (logNet && context != null) {
            CloudIdClient.getInstance(context).addFetchEvent(CloudIdKeys.fetchNetStart, 0, null);
        }
        Response response = null;
        try {
            // Uses the shared short-timeout client. For fetch, newBuilder derives a copy with the
            // event listener, so the shared client keeps its settings.
            OkHttpClient client = HttpClientFactory.getClient(HttpClientFactory.SHORT_TIMEOUT_SECONDS);
            if (logNet) {
                client = client.newBuilder().eventListener(new FetchEventListener(true)).build();
            }
            Request request = new Request.Builder().url(serverUrl + path)
                    .post(RequestBody.create(JSON, body.toString())).build();
            response = client.newCall(request).execute();
            // The body is read in full before the callback check, so log uploads read it too.
            String text = response.body() == null ? "" : response.body().string();
            if (callback == null) {
                return;
            }
            // Any code other than 200, including other 2xx codes, counts as a failure:
            // failureCount goes up and the raw body is passed to onFailure.
            if (response.code() != 200) {
                DeviceUtils.failureCount++;
                callback.onFailure(response.code(), text);
                return;
            }
            // A 200 answer that is not valid JSON throws here and ends in the catch as -2.
            JSONObject json = new JSONObject(text);
            String token = json.optString("server_token", "");
            // Only a non-empty token replaces the saved one, so an answer without "server_token"
            // keeps the previous token.
            if (!TextUtils.isEmpty(token) && context != null) {
                serverToken = token;
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                        .putString("server_token", token).apply();
            }
            callback.onResponse(json);
        } catch (Throwable e) {
            Logger.printTrace(e);
            if (callback != null) {
                DeviceUtils.failureCount++;
                // String.valueOf gives "null" when the exception has no message.
                callback.onFailure(-2, String.valueOf(e.getMessage()));
            }
        } finally {
            if (response != null) {
                // Runs on every path, including the early returns above.
                response.close();
            }
        }
    }
}
