/* Stand-in for the missing SdkController of the Mintegral ad SDK (outside code): holds the context and the app id and key given at init. */
package com.mintegral.msdk.base.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SdkController {
    private static SdkController instance;
    private static final List installedApps = new ArrayList();
    private static final List identities = new ArrayList();
    private static final List<Long> installIds = new ArrayList<>();
    private static final List installedCampaigns = new ArrayList();
    private Context context;
    private String appId;
    private String appKey;

    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    public static List getInstalledApps() {
        return installedApps;
    }

    public static List getIdentities() {
        return identities;
    }

    public static List<Long> getInstallIds() {
        return installIds;
    }

    public static List getInstalledCampaigns() {
        return installedCampaigns;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** The stand-in keeps no installed-app records, so these have nothing to do. */
    public void saveInstalledApps() {
    }

    public void refresh() {
    }

    public void updateInstallList() {
    }

    public void refreshInstallList() {
    }
}
