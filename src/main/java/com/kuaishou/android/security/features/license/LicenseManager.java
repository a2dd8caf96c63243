/*
 * Initializes the security SDK, then asks a remote service to validate the app's package name.
 * init rejects blank parameters and calls KSecurity.Initialize with a logging callback. Validation
 * starts from that callback's success method, or directly once Initialize returns.
 * requestValidation posts the package name through LicenseRequestTask and passes the response body
 * to KSecurity.checkEnv. The returned text decides whether the listener gets onSuccess with the
 * remaining days or onFailure.
 */
package com.kuaishou.android.security.features.license;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.base.exception.KSException;
import com.kuaishou.android.security.base.log.KSecuritySdkILog;
import com.kuaishou.android.security.bridge.main.BridgeHolder;
import com.kuaishou.android.security.features.license.event.LicenseException;
import com.kuaishou.android.security.features.license.event.LicenseListener;
import com.kuaishou.android.security.features.license.network.HttpRequest;
import com.kuaishou.android.security.features.license.network.LicenseCallback;
import com.kuaishou.android.security.features.license.network.LicenseRequestTask;

/**
 * License SDK 管理类
 */

public class LicenseManager {
    private static boolean initialized;

    /**
     * 初始化安全SDK并校验License
     * @throws LicenseException 参数为空或初始化异常时抛出
     */
    public static void init(Context context, String appId, String appSecret, String packageName, LicenseListener listener) throws LicenseException {
        // A null or empty appId, appSecret or packageName fails with code 101 before any SDK call.
        // This throw sits outside the try, so it keeps code 101 and is not rewrapped as 110.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(packageName)) {
            throw new LicenseException("params is invalid", 101);
        }
        try {
            // Validation can start from onSecuriySuccess and also from the direct path below, when
            // Initialize returns 0 and the bridge is disabled.
            int ret = KSecurity.Initialize(context, appId, appSecret, new KSecuritySdkILog() {
                @Override
                public void onSecuriySuccess() {
                    validate(listener, packageName);
                }

                @Override
                public void onSeucrityError(KSException ksException) {
                    // When no listener is given, initialization errors are dropped without a
                    // trace.
                    if (listener != null) {
                        listener.onError(new LicenseException(ksException, ksException.getErrorCode()));
                        ksException.printStackTrace();
                    }
                }

                @Override
                public void report(String event, String message) {
                    if (listener != null) {
                        listener.report(event, message);
                    }
                }
            });
            // The direct path runs only when Initialize returned 0 and BridgeHolder reports the
            // bridge disabled. This is also the only place that sets initialized.
            if (ret == 0 && !BridgeHolder.getInstance().isEnabled()) {
                initialized = true;
                requestValidation(listener, packageName);
            }
        } catch (Exception e) {
            // Any Exception from initialization or the direct validation start reaches the caller
            // wrapped with code 110.
            throw new LicenseException(e, 110);
        }
    }

    public static void validate(LicenseListener listener, String packageName) {
        requestValidation(listener, packageName);
    }

    /**
     * listener must be non-null here, because both callbacks call it without checking.
     */
    private static void requestValidation(final LicenseListener  listener, String packageName) {
        LicenseRequestTask task = new LicenseRequestTask(new LicenseCallback() {
            @Override
            public void onSuccess(String value) {
                try {
                    String response = KSecurity.checkEnv(value);
                    // A result containing "[1:" counts as valid, and the text between the first
                    // and second colon becomes the day count. For example, "[1:30:x" splits into
                    // ["[1", "30", "x"], which gives "30".
                    if (response.indexOf("[1:") != -1) {
                        String[] arr = response.split(":");
                        listener.onSuccess(String.format("License校验成功，剩余%s天", arr[1]));
                    } else {
                        listener.onFailure("");
                    }
                } catch (KSException e) {
                    // A KSException from checkEnv is only printed, so the listener gets neither
                    // onSuccess nor onFailure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String reason) {
                // The transport's error code and reason are discarded, and the listener always
                // gets the same failure message.
                listener.onFailure("");
            }
        });
        // The request carries a single appName parameter. AsyncTask.execute does the network work
        // off the calling thread and delivers the callback on the main thread.
        task.execute(new HttpRequest.Builder("https://license-service.example/license/validate")
                .addParam("appName", packageName)
                .build());
    }
}
