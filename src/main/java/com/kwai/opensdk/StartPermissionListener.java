/*
 * Agreement callback that runs the client's initAppComponents with the stored Application only
 * after the user agrees, so that setup waits for consent.
 */
package com.kwai.opensdk;

import android.app.Application;

import com.kwai.common.permission.PermissionRemindManager;

class StartPermissionListener implements PermissionRemindManager.PermissionAgreeClickListener {
    final AllInSDKClientImpl impl;
    final Application application;

    StartPermissionListener(AllInSDKClientImpl allInSDKClientImpl, Application application) {
        this.impl = allInSDKClientImpl;
        this.application = application;
    }

    @Override // com.kwai.common.permission.PermissionRemindManager.PermissionAgreeClickListener
    public void onAgree() {
        this.impl.initAppComponents(this.application);
    }
}
