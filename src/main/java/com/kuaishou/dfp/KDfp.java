/*
 * A static facade that binds the sdk to the application context and hands its work to
 * TaskExecutor, so callers never block. init may run more than once: every call refreshes the
 * agreement state and the Agent settings, but only the first call registers the foreground
 * listener and starts the cloud did flow. The egid methods and handleUserAgreeDfp read the context
 * that init stored and give up when init has not run. getEGidByCallback does not check consent
 * itself, while doEGidEnv and the OAID start need it.
 */
package com.kuaishou.dfp;

import android.app.Application;
import android.content.Context;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.core.CollectParams;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.ForegroundListener;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.AgreementManager;
import com.kuaishou.dfp.device.OutIdStore;
import com.kuaishou.romid.inlet.OaidHelper;

/**
 * Entry of the device fingerprint sdk: init takes the host's app id and did, getEGidByCallback
 * hands out the egid, getOAID the rom's advertising id. The cloud did is fetched and repaired in
 * the background once init ran; until the user agreed, only the fetch that needs no consent runs.
 */
public class KDfp {

    /**
     * init sets this field and the other entry points read it without the lock; volatile makes the
     * stored value visible to them.
     */
    private static volatile Context appContext;
    private static ForegroundListener foregroundListener;

    /**
     * A fixed listener for the background did flow. It only writes the did, the errors and the
     * reports to the log, so the host gets no callback from this flow.
     */
    private static final ResponseDidCallback DID_CALLBACK = new ResponseDidCallback() {
        @Override
        public void onGetDid(String did, int didTag, String decision) {
            Logger.info("cloud did " + did + " tag " + didTag + " decision " + decision);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            Logger.warn("cloud did error " + errorCode + " " + errorMessage);
        }

        @Override
        public void report(String key, String value) {
            Logger.info("cloud did " + key + ": " + value);
        }
    };

    public static synchronized void init(Context context, String appId, String deviceId, boolean userAgreed) {
        if (context == null) {
            return;
        }
        // The application context is stored so the static field never holds an activity; a context
        // that has no application context falls back to itself.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Read before appContext is overwritten, so later calls take the early return below and
        // never register a second listener or start a second did flow.
        boolean first = appContext == null;
        appContext = app;
        AgreementManager.getInstance().init(app, userAgreed);
        Agent.getInstance().init(app, appId, deviceId);
        // The OAID is started here only with consent; otherwise handleUserAgreeDfp starts it
        // later.
        if (userAgreed) {
            OaidHelper.getSingletonInstance().initOAIDImpl(app);
        }
        if (!first) {
            return;
        }
        // Foreground tracking needs an Application; any other context skips it.
        if (app instanceof Application) {
            foregroundListener = new ForegroundListener((Application) app, ForegroundListener.MODE_PRIMARY);
            ((Application) app).registerActivityLifecycleCallbacks(foregroundListener);
        }
        // Captured as a final local because the runnable below reads it on the executor thread.
        final boolean needPrivacy = !userAgreed;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DidManager.getInstance(app).init(needPrivacy, false, DID_CALLBACK, new CollectParams());
            }
        });
    }

    /**
     * Answers with the cached egid when it is still valid, else after one request to the server.
     */
    public static void getEGidByCallback(final ResponseDfpCallback callback) {
        // Read once, so the null check and the queued task use the same context even if init runs
        // in between.
        final Context app = appContext;
        if (app == null) {
            if (callback != null) {
                // The not-initialized failure is reported at once on the caller's thread with code
                // -1; in every other case the answer comes through OutIdStore on the executor
                // thread.
                callback.onFailed(-1, "KDfp not initialized");
            }
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null callback is passed on to OutIdStore as it is.
                OutIdStore.getInstance(app).request(callback, false);
            }
        });
    }

    /**
     * Uploads the device factors and the environment report again; the callback, if any, gets the
     * egid of that upload.
     */
    public static void doEGidEnv(final ResponseDfpCallback callback) {
        final Context app = appContext;
        // Both the init check and the consent check come before anything is queued, so a refused
        // call uploads nothing.
        if (app == null || !AgreementManager.getInstance().isAgreed()) {
            if (callback != null) {
                callback.onFailed(-1, app == null ? "KDfp not initialized" : "user not agreed");
            }
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OutIdStore.getInstance(app).request(callback, true);
            }
        });
        // Runs on the caller's thread but only queues the environment tasks, so it returns at
        // once; it is not ordered after the egid request.
        DidTimeUtil.reportEnv(app);
    }

    /**
     * The user agreed to the privacy terms: collection may start and the did is repaired.
     */
    public static void handleUserAgreeDfp() {
        Context app = appContext;
        if (app == null) {
            return;
        }
        // Recorded first, so the consent is in place before the OAID start and the did repair run;
        // before init nothing is recorded at all.
        AgreementManager.getInstance().onAgreed();
        OaidHelper.getSingletonInstance().initOAIDImpl(app);
        DidManager.getInstance(app).onUserAgreed();
    }

    /**
     * Checks neither init nor consent; the value is whatever OaidHelper holds at that moment.
     */
    public static String getOAID() {
        return OaidHelper.getSingletonInstance().getOAID();
    }
}
