/*
 * Keeps one process-wide store that maps an app key to its egid, and one list of callbacks waiting
 * for a result. request either answers from the local egid cache or queues the callback. The first
 * request then sends a single egid request through Agent on the executor. The result comes back
 * through setDfpId or setError. Either call drains the whole queue, so every callback gets the
 * same answer, and it leaves status at SUCCESS or FAILED. A later retry can restart a failed
 * request.
 */
package com.kuaishou.dfp.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kuaishou.dfp.ResponseDfpCallback;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The egid ("out id") of each app id and the hosts waiting for it. A valid cached egid answers at
 * once; otherwise one request is sent and every waiting callback gets its result.
 */
public class OutIdStore {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_REQUESTING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    /**
     * State of the last egid request, reported with the collected factors.
     */
    public static volatile int status = STATUS_NONE;

    private static final String PREFS_NAME = "dfp_out_ids";
    private static volatile OutIdStore instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Guarded by its own monitor. It holds every callback added since the last result, and
     * callbacks added during a request are kept until that request ends.
     */
    private final List<ResponseDfpCallback> waiting = new ArrayList<>();

    private OutIdStore(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static OutIdStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OutIdStore.class) {
                if (instance == null) {
                    instance = new OutIdStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * The egid stored for key; with fromCache it falls back to the local egid cache.
     */
    public String getDfpId(String key, boolean fromCache) {
        // An empty or null key reads as the empty string without touching preferences.
        String id = TextUtils.isEmpty(key) ? "" : prefs.getString(key, "");
        if (TextUtils.isEmpty(id) && fromCache) {
            // The fallback applies only when fromCache is set. Without it, a missing entry returns
            // the empty string.
            id = DidLocalStorage.getInstance(context).getCachedE();
        }
        return id == null ? "" : id;
    }

    /**
     * Asks for the egid. A valid cached one answers at once unless force is set; otherwise the
     * callback waits for the one request in flight.
     */
    public void request(ResponseDfpCallback callback, boolean force) {
        if (!force) {
            android.util.Pair<android.util.Pair<Boolean, String>, ?> cache = DidLocalStorage.getInstance(context).getCacheStatus();
            String cached = DidLocalStorage.getInstance(context).getCachedE();
            // The cached egid answers at once only when the first flag of the cache status is
            // false and the cached value is non-empty. Otherwise the call falls through to the
            // queue.
            if (!cache.first.first && !TextUtils.isEmpty(cached)) {
                status = STATUS_SUCCESS;
                if (callback != null) {
                    callback.onSuccess(cached);
                }
                return;
            }
        }
        synchronized (waiting) {
            if (callback != null) {
                waiting.add(callback);
            }
            // Example: request(A) finds status NONE, queues A, sets REQUESTING and sends.
            // request(B) queues B, sees REQUESTING and returns. The later setDfpId then gives both
            // A and B the same egid.
            if (status == STATUS_REQUESTING) {
                return;
            }
            status = STATUS_REQUESTING;
        }
        // The send happens outside the lock, so the network work never holds the monitor.
        send(force, 1);
    }

    private void send(final boolean force, final int mode) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A reset request is sent either when the caller forced one or when the persisted
                // reset flag is set.
                boolean reset = force || new DidStore(context).getResetFlag();
                Agent.getInstance().requestEgid(context, new DfpCallbackImpl(context, reset, new CollectParams(), mode), mode);
            }
        });
    }

    public void setDfpId(String egid) {
        // The egid is stored under the key that Agent reports, not under a key passed in by the
        // caller.
        prefs.edit().putString(Agent.getInstance().getCachedOutId(), egid).apply();
        status = STATUS_SUCCESS;
        // drain empties the queue before any callback runs. A request made from inside a callback
        // therefore starts a new queue instead of being answered by this result.
        for (ResponseDfpCallback callback : drain()) {
            try {
                callback.onSuccess(egid);
            } catch (Throwable e) {
                Logger.printTrace(e);
            }
        }
    }

    public void setError(int errorCode, String errorMessage) {
        status = STATUS_FAILED;
        for (ResponseDfpCallback callback : drain()) {
            try {
                callback.onFailed(errorCode, errorMessage);
            } catch (Throwable e) {
                Logger.printTrace(e);
            }
        }
    }

    /**
     * After a failed request, asks again (for example when the app returns to the foreground).
     */
    public void retry(int from) {
        synchronized (waiting) {
            // Retry acts only after a failure. If a request is running or one has already
            // succeeded, the call does nothing.
            if (status != STATUS_FAILED) {
                return;
            }
            status = STATUS_REQUESTING;
        }
        Logger.info("egid retry from " + from);
        // A retry never forces a reset, so the persisted reset flag alone decides whether it sends
        // one.
        send(false, 1);
    }

    private List<ResponseDfpCallback> drain() {
        synchronized (waiting) {
            // The copy is taken under the lock, so the callbacks can then be called without
            // holding it.
            List<ResponseDfpCallback> copy = new ArrayList<>(waiting);
            waiting.clear();
            return copy;
        }
    }
}
