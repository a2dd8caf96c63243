/*
 * Shared cash-out entry point. Each call logs, fetches the ICash plugin through getPlugin, and
 * forwards only when a plugin was found; otherwise it does nothing. The four-argument cash also
 * stores a listener, which getCashListener hands back to other code.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.plugins.interfaces.ICash;

public class KwaiCashDispatcher extends KwaiBaseDispatcher<ICash> implements ICash {
    private static final String TAG = "KwaiCashDispatcher";
    /**
     * Null until the four-argument cash runs. The three-argument form keeps whatever listener was
     * stored earlier.
     */
    private AllInCashListener cashListener;

    /**
     * The nested holder delays creating the instance until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class KwaiCashDispatcherHolder {
        private static KwaiCashDispatcher sInstance = new KwaiCashDispatcher();
    }

    private KwaiCashDispatcher() {}

    public static KwaiCashDispatcher getInstance() {
        return KwaiCashDispatcherHolder.sInstance;
    }

    @Override
    public void cash(Activity activity, String subRoleId, int amount) {
        Flog.d(TAG, "调用取现");

        ICash plugin = getPlugin();

        if (plugin != null) {
            plugin.cash(activity, subRoleId, amount);
        }
    }

    public void cash(Activity activity, String subRoleId, int amount, AllInCashListener listener) {
        Flog.d(TAG, "调用取现");
        // Stored before the plugin lookup, so the listener is kept even when no plugin is found.
        this.cashListener = listener;
        ICash plugin = getPlugin();

        if (plugin != null) {
            plugin.cash(activity, subRoleId, amount);
        }
    }

    /**
     * Returns the most recently stored listener, or null if none was ever passed.
     */
    public AllInCashListener getCashListener() {
        return cashListener;
    }

    @Override
    public void showCashList(Activity activity, String subRoleId) {
        Flog.d("PAY", "调用取现列表");

        ICash plugin = getPlugin();

        if (plugin != null) {
            plugin.showCashList(activity, subRoleId);
        }
    }
}
