/*
 * Gives ad code one place to ask for properties, privacy consent state, the GAID setter and
 * foreground/background events. Each request goes to a host-installed proxy when one is set,
 * otherwise to a local fallback. Without proxies: properties come back empty, privacy state comes
 * from the flag set by setGadAgreeState, isPrivacyRemind is false, config-result callbacks and
 * GAID are dropped, and the agree callback is held locally. Foreground/background is then derived
 * from AdActivityManager's lifecycle counting. Proxies are read at call time, so installing one
 * later affects only later calls.
 */
package com.kwai.allin.ad;

import android.app.Activity;

public class AdAllInProxyManager {
    private static final String TAG = "ADApi->" + AdAllInProxyManager.class.getSimpleName();
    /**
     * Read only by the fallback paths, once no permission proxy is set.
     */
    private boolean mGadAgreeState = false;//广告合规授权状态
    /**
     * Holds just one callback; it is used only when no permission proxy was present at
     * registration.
     */
    private AgreeClickProxy mGadAgreeClickProxy = null;//合规变更监听
    private static volatile AdAllInProxyManager instance;
    private GlobalDataProxy globalDataProxy;
    private PermissionRemindManagerProxy permissionRemindManagerProxy;
    private DataUtilProxy dataUtilProxy;
    private ForeAndBackProxy foreAndBackProxy;


    private AdAllInProxyManager() {
    }

    public static AdAllInProxyManager getInstance() {
        if (instance == null) {
            synchronized (AdAllInProxyManager.class) {
                if (instance == null) {
                    instance = new AdAllInProxyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录合规状态
     * @param agreeState
     */
    public void setGadAgreeState(boolean agreeState) {
        // onAgree fires on every call with true, including repeated trues; false never fires it.
        mGadAgreeState = agreeState;
        if (mGadAgreeClickProxy != null && mGadAgreeState) {
            mGadAgreeClickProxy.onAgree();
        }
    }




    public void setGlobalDataProxy(GlobalDataProxy proxy) {
        globalDataProxy = proxy;
    }

    public interface GlobalDataProxy {
        String getPropertieByKey(String key, String defaultValue);
    }

    /**
     * Without a proxy this returns an empty string, not defaultValue.
     */
    public String getPropertieByKey(String key, String defaultValue) {
        if (globalDataProxy != null) {
            return globalDataProxy.getPropertieByKey(key, defaultValue);
        }
        return "";
    }


    //合规提醒
    public void setPermissionRemindManagerProxy(PermissionRemindManagerProxy proxy) {
        permissionRemindManagerProxy = proxy;
    }

    public interface PermissionRemindManagerProxy {
        boolean getPrivacyAgreeState();

        boolean isPrivacyRemind();

        boolean getOverseaPrivacyState(Activity act);

        void setConfigResultProxy(ConfigResultProxy callback);

        void setAgreeClickProxy(AgreeClickProxy callback);
    }

    public interface ConfigResultProxy {
        void onCallBack();
    }

    public interface AgreeClickProxy {
        void onAgree();
    }

    public boolean getPrivacyAgreeState() {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.getPrivacyAgreeState();
        }
        return mGadAgreeState;
    }

    public boolean getOverseaPrivacyState(Activity act) {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.getOverseaPrivacyState(act);
        }
        // The fallback ignores act and reports the same flag as getPrivacyAgreeState.
        return mGadAgreeState;
    }

    public boolean isPrivacyRemind() {
        if (permissionRemindManagerProxy != null) {
            return permissionRemindManagerProxy.isPrivacyRemind();
        }
        return false;
    }

    public void setConfigResultProxy(ConfigResultProxy callback) {
        if (permissionRemindManagerProxy != null) {
            // Silently dropped when no proxy is set.
            permissionRemindManagerProxy.setConfigResultProxy(callback);
        }
    }

    public void setAgreeClickProxy(AgreeClickProxy callback) {
        if (permissionRemindManagerProxy != null) {
            permissionRemindManagerProxy.setAgreeClickProxy(callback);
        } else {
            // A later call replaces the stored callback; it is not moved to a proxy installed
            // afterwards.
            mGadAgreeClickProxy = callback;
        }
    }


    public void setDataUtilProxy(DataUtilProxy proxy) {
        dataUtilProxy = proxy;
    }

    public interface DataUtilProxy {
        void setGaId(String gaid);
    }

    public void setGaId(String gaid) {
        if (dataUtilProxy != null) {
            // Dropped without a proxy.
            dataUtilProxy.setGaId(gaid);
        }
    }


    public void setForeAndBackProxy(ForeAndBackProxy proxy) {
        this.foreAndBackProxy = proxy;
    }

    public interface ForeAndBackProxy {
        void setForeAndBackListener(ForeAndBackListener listener);
    }

    public interface ForeAndBackListener {
        void foreground();
        void background();
    }


    public void setForeAndBackListener(ForeAndBackListener listener) {
        if (foreAndBackProxy != null) {
            foreAndBackProxy.setForeAndBackListener(listener);
        } else {//无代理时通过Activity生命周期判断前后台
            AdActivityManager.getInstance().addActivityLifeListener(new DefaultActivityLifeListener() {
                @Override
                public void onBackground() {
                    super.onBackground();
                    if (listener != null) {
                        listener.background();
                    }
                }

                @Override
                public void onForeground() {
                    super.onForeground();
                    if (listener != null) {
                        listener.foreground();
                    }
                }
            });
        }
    }
}
