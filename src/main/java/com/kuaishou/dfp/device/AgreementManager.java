/*
 * A process-wide holder of the application context and the privacy-agreement flag. BuildInfo reads
 * both, for example before touching the serial number. The flag only moves from false to true: a
 * later init with false never clears an earlier agreement.
 */
package com.kuaishou.dfp.device;

import android.content.Context;

/**
 * Holds the application context and whether the user agreed to the privacy terms. Nothing
 * personal is collected before the agreement.
 */
public class AgreementManager {

    /**
     * Network stack of the sdk's requests as written to the event logs: 0 for OkHttp.
     */
    public static int aegon = 0;
    private static final AgreementManager INSTANCE = new AgreementManager();

    private volatile Context appContext;
    private volatile boolean agreed = false;

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean userAgreed) {
        // Keeps the application context when one exists, so no Activity is held.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (userAgreed) {
            this.agreed = true;
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void onAgreed() {
        this.agreed = true;
    }
}
