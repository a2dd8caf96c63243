/*
 * Connects AdAllInProxyManager to the host's own services, so ad code reaches global properties,
 * privacy consent state, the GAID setter and app foreground/background events without depending on
 * those classes. init installs one adapter per proxy, and each adapter forwards its calls to
 * GlobalData, PermissionRemindManager or DataUtil. For foreground/background, the proxy stores the
 * listener it is given in a field and registers an EventHandler with the host event system, which
 * then relays App2HomeEvent callbacks to that field. Until init runs, AdAllInProxyManager uses its
 * own fallbacks instead.
 */
package com.kwai.allin.ad;

import android.app.Activity;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.App2HomeEvent;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;

public class AdAllInClientManager {
    private static final String TAG = "ADApi->" + AdAllInClientManager.class.getSimpleName();
    private static volatile AdAllInClientManager instance;
    /**
     * Written by the fore/back adapter and read by every EventHandler.
     */
    private AdAllInProxyManager.ForeAndBackListener foreAndBackListener;


    private AdAllInClientManager() {
    }

    public static AdAllInClientManager getInstance() {
        if (instance == null) {
            synchronized (AdAllInClientManager.class) {
                if (instance == null) {
                    instance = new AdAllInClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call installs new adapters and replaces the previous ones on the proxy manager.
     */
    public void init() {
        AdAllInProxyManager adProxyManager = AdAllInProxyManager.getInstance();
        adProxyManager.setGlobalDataProxy(new AdAllInProxyManager.GlobalDataProxy() {
            @Override
            public String getPropertieByKey(String key, String defaultValue) {
                return GlobalData.getPropertieByKey(key, defaultValue);
            }
        });

        adProxyManager.setPermissionRemindManagerProxy(new AdAllInProxyManager.PermissionRemindManagerProxy() {
            @Override
            public boolean getPrivacyAgreeState() {
                return PermissionRemindManager.getInstance().getPrivacyAgreeState();
            }

            @Override
            public boolean isPrivacyRemind() {
                return PermissionRemindManager.getInstance().isPrivacyRemind();
            }

            @Override
            public boolean getOverseaPrivacyState(Activity act) {
                return PermissionRemindManager.getInstance().getOverseaPrivacyState(act);
            }

            @Override
            public void setConfigResultProxy(final AdAllInProxyManager.ConfigResultProxy proxy) {
                // A listener is registered even when proxy is null; it then does nothing on
                // callback.
                PermissionRemindManager.getInstance().setConfigResultCallBackListener(new PermissionRemindManager.ConfigResultListener() {
                    @Override
                    public void onCallBack() {
                        if (proxy != null) {
                            proxy.onCallBack();
                        }
                    }
                });
            }

            @Override
            public void setAgreeClickProxy(final AdAllInProxyManager.AgreeClickProxy proxy) {
                // Same wrapping as above, for the agree-click callback.
                PermissionRemindManager.getInstance().setPrivacyAgreeListener(new PermissionRemindManager.PermissionAgreeClickListener() {
                    @Override
                    public void onAgree() {
                        if (proxy != null) {
                            proxy.onAgree();
                        }
                    }
                });
            }
        });

        adProxyManager.setDataUtilProxy(new AdAllInProxyManager.DataUtilProxy() {
            @Override
            public void setGaId(String gaId) {
                DataUtil.setGaId(gaId);
            }
        });


        adProxyManager.setForeAndBackProxy(new AdAllInProxyManager.ForeAndBackProxy() {
            @Override
            public void setForeAndBackListener(AdAllInProxyManager.ForeAndBackListener listener) {
                // Every registered handler reads this single field, so after repeated calls events
                // reach only the latest listener.
                foreAndBackListener = listener;
                // Registration happens after the field is set, so an event arriving at once
                // already finds the listener.
                new EventHandler().register();
            }
        });
    }

    /**
     * 外部从前后台切换，告知广告外部app前后台切换时间
     */
    private class EventHandler extends KwaiEventHandler implements App2HomeEvent {

        @Override
        public void foreground() {
            // Null when the listener passed in was null.
            if (foreAndBackListener != null) {
                foreAndBackListener.foreground();
            }
        }

        @Override
        public void background() {
            if (foreAndBackListener != null) {
                foreAndBackListener.background();
            }
        }
    }


}
