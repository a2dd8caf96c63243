/*
 * Sends DRM diagnostics through NetworkReporter and runs a repeating background poll. reportEvent
 * reads the user id and device id from DrmClientSdk's app info service and a session id from
 * BridgeHolder. It packs them into a JSON object with the caller's event, error code, state and
 * exception text, then hands the serialized string to logReport. startPolling, called on the
 * singleton from getInstance, puts a task on TaskScheduler's background thread that posts itself
 * again after each run. ErrorCode maps named DRM failures to numeric codes.
 */
package com.kuaishou.android.security.features.drm.utils;

import com.kuaishou.android.security.base.util.NetworkReporter;
import com.kuaishou.android.security.bridge.main.BridgeHolder;
import com.kuaishou.android.security.features.drm.DrmClientSdk;
import com.kuaishou.android.security.internal.common.ExceptionProxy;
import com.kuaishou.android.security.internal.dispatch.JNICLibrary;

import org.json.JSONObject;

public class DrmReporter {

    public static final String KEY_C = "";
    public static final String KEY_B = "";
    private static final String KEY_D = "";
    private static final String KEY_E = "";
    private static final String KEY_F = "";
    private static final String KEY_G = "";
    private static final String KEY_H = "";
    private static final String KEY_I = "";
    private static final String KEY_J = "";
    private static final String KEY_K = "";
    private static final String KEY_L = "";
    private static final String KEY_M = "";
    private static final String KEY_N = "";
    private static final String KEY_O = "";

    /**
     * Guards startPolling so repeated calls on the singleton do not start a second repeating
     * chain.
     */
    private boolean started = false;

    /**
     * Returns the single instance held by InstanceHolder, which the JVM creates the first time the
     * holder class is used.
     */
    public static DrmReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Forwards the message to NetworkReporter.report with the same fixed arguments that logReport
     * and logEvent use, so the three behave the same.
     */
    public static void logMessage(String message) {
        NetworkReporter.report("", message, true, "", false);
    }

    /**
     * Any Throwable raised while collecting fields or reporting, for example when a service or
     * session is not yet available, is caught and printed, so callers never see a failure from
     * reporting.
     */
    public static void reportEvent(String event, int errorCode, int state, String exception) {
        try {
            String uid = DrmClientSdk.get().getAppInfoService().getCurrentUserId();
            String deviceId = DrmClientSdk.get().getAppInfoService().getDeviceId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", errorCode);
            // The session id is read on every call, so each report carries whichever bridge
            // session is current at that moment.
            jsonObject.put("", BridgeHolder.getInstance().getSession().getKgSessionId());
            jsonObject.put("", "");
            jsonObject.put("", event);
            jsonObject.put("", uid);
            jsonObject.put("", deviceId);
            jsonObject.put("", "");
            jsonObject.put("", "");
            jsonObject.put("", "");
            jsonObject.put("", "");
            jsonObject.put("", state);
            jsonObject.put("", exception);
            // The whole JSON object is sent as one string through logReport.
            logReport(jsonObject.toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the nested class is initialized only on first access, which gives one lazily
     * created DrmReporter without explicit locking.
     */
    public static final class InstanceHolder {
        private static final DrmReporter instance = new DrmReporter();

        private InstanceHolder() {}

        public static DrmReporter getInstance() {
            return instance;
        }
    }

    public static void logReport(String message) {
        NetworkReporter.report("", message, true, "", false);
    }

    public static void logEvent(String message) {
        NetworkReporter.report("", message, true, "", false);
    }

    /**
     * Only the first call does anything: the task first runs 1000 ms later and then repeats every
     * 1000 * 60 = 60,000 ms on TaskScheduler's thread. Nothing in this class removes the task
     * again.
     */
    public void startPolling() {
        if (!started) {
            started = true;
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each string returned by JNICLibrary.gDGI is passed to ExceptionProxy.drud,
                    // in array order.
                    String[] drms = JNICLibrary.gDGI();
                    for (String drm : drms) {
                        ExceptionProxy.drud(drm);
                    }
                    // The task posts itself again only after its work finishes, so the 60 s gap is
                    // measured from the end of each run. If the loop throws, this line is not
                    // reached and polling stops.
                    TaskScheduler.postDelayed(this, 1000 * 60);
                }
            }, 1000);
        }
    }

    /**
     * Server and network failures use codes 20010001 to 20010017. KSDRM failures use 20012001 to
     * 20012004.
     */
    public enum ErrorCode {
        ERROR_SERVER_NO_RESPONSE(20010001),
        ERROR_REQUEST_FAIL(20010002),
        ERROR_SERVER_UNKNOWN(20010003),
        ERROR_SERVER_MISSING_PARAMETER(20010004),
        ERROR_SERVER_INVALID_PARAMETER(20010005),
        ERROR_SERVER_TOKEN_EXPIRED(20010006),
        ERROR_SERVER_SIGNATURE_NOT_MATCH(20010007),
        ERROR_SERVER_TOKEN_INVALID(20010008),
        ERROR_NETWORK_UNKNOWN(20010009),
        ERROR_NETWORK_UNSUPPORTED(20010010),
        ERROR_NETWORK_RESOLVE(20010011),
        ERROR_NETWORK_CONNECT_TIMEOUT(20010012),
        ERROR_NETWORK_COULD_NOT_CONNECT(20010013),
        ERROR_NETWORK_HTTP_403(20010014),
        ERROR_NETWORK_HTTP_404(20010015),
        ERROR_NETWORK_HTTP_4XX(20010016),
        ERROR_NETWORK_HTTP_5XX(20010017),
        ERROR_KSDRM_UNKNOWN(20012001),
        ERROR_KSDRM_EXTRADECTYPE_UNIMPLEMENTED(20012002),
        ERROR_KSDRM_TOKEN_KEY_NOTFOUND(20012003),
        ERROR_KSDRM_DECRYPT_ERROR(20012004),
        ;

        private final int code;

        private ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for an unknown name and
         * NullPointerException for null.
         */
        public static ErrorCode fromName(String name) {
            return Enum.valueOf(ErrorCode.class, name);
        }

        public int getCode() {
            return code;
        }
    }
}
