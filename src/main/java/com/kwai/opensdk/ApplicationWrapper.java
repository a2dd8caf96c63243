/*
 * Wraps an existing Application so that anyone asking this object for its application context gets
 * the wrapped instance back.
 */
package com.kwai.opensdk;

import android.app.Application;
import android.content.Context;

public class ApplicationWrapper extends Application {
    private Application application;

    public ApplicationWrapper (Application application) {
        this.application = application;
    }

    @Override
    public Context getApplicationContext () {
        return this.application;
    }
}
