/*
 * Agreement callback that, once the user agrees, logs the event and calls the client's
 * callPluginsAfterPrivacy with the Application captured at construction. That step therefore waits
 * for consent.
 */
package com.kwai.opensdk;

import android.app.Application;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.permission.PermissionRemindManager;

class PermissionWaitListener implements PermissionRemindManager.PermissionAgreeClickListener {
    final AllInSDKClientImpl impl;
    final Application application;

    PermissionWaitListener(AllInSDKClientImpl allInSDKClientImpl, Application application) {
        this.impl = allInSDKClientImpl;
        this.application = application;
    }

    @Override // com.kwai.common.permission.PermissionRemindManager.PermissionAgreeClickListener
    public void onAgree() {
        Flog.d("AllInSDKClient", "wait for have agree");
        this.impl.callPluginsAfterPrivacy(this.application);
    }
}
