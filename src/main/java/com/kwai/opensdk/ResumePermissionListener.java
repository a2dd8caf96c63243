/*
 * Agreement callback that holds back the client's initReport until the user agrees. It passes
 * along the Application stored when the listener was created.
 */
package com.kwai.opensdk;

import android.app.Application;

import com.kwai.common.permission.PermissionRemindManager;

class ResumePermissionListener implements PermissionRemindManager.PermissionAgreeClickListener {
    final AllInSDKClientImpl impl;
    final Application application;

    ResumePermissionListener(AllInSDKClientImpl allInSDKClientImpl, Application application) {
        this.impl = allInSDKClientImpl;
        this.application = application;
    }

    @Override // com.kwai.common.permission.PermissionRemindManager.PermissionAgreeClickListener
    public void onAgree() {
        this.impl.initReport(this.application);
    }
}
