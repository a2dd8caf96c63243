/*
 * Routes anti-addiction calls through one singleton, either handling them in this module or
 * forwarding them to an IAddicted plugin. needHostingAntiAddiction asks the ISdk plugin whether
 * anti-addiction is hosted here. When it is, settings stay local and sync starts a queued
 * ActionTask; otherwise each call is also forwarded to the plugin from getPlugin. The custom-UI
 * flag and the delegate are kept in static fields in both modes.
 */
package com.kwai.common.antiaddict;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.action.ActionTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IAddicted;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiBaseDispatcher;

import java.util.List;

public class KwaiAntiAddictionDispatcher extends KwaiBaseDispatcher<IAddicted> implements IAddicted {

    private static final String TAG = "AntiAddictionHostingMan";

    public static boolean enableCustomUI() {
        return sEnableCustomUI;
    }

    private static boolean sEnableCustomUI;

    private static ISdk getISDK() {
        return PluginsManager.getInstance().getPluginInstance(ISdk.class);
    }


    public static KwaiAntiAddictionDispatcher getIns() {
        return KwaiAntiAddictionDispatcher.KwaiAntiAddictionDispatcherHolder.INSTANCE;
    }

    /**
     * Returns false when no ISdk plugin is available, so calls then take the plugin branch.
     */
    public static boolean needHostingAntiAddiction() {
        ISdk sdk = getISDK();
        if (sdk != null)
            return sdk.needHostingAddictionByAllIn();
        return false;
    }

    /**
     * Instance accessor over the static delegate, so every caller sees the last one registered.
     */
    public AllInAntiAddictDelegate getDelegate() {
        return sDelegate;
    }

    @Override
    public void enableCustomUI(boolean enable) {
        Flog.v(TAG, " enableCustomUi " + enable);
        // Stored before the hosting check, so enableCustomUI() reflects the latest value whichever
        // branch runs.
        sEnableCustomUI = enable;
        if (!needHostingAntiAddiction()) {
            IAddicted iSdk = getPlugin();
            if (iSdk != null)
                iSdk.enableCustomUI(enable);
        }
    }

    private static AllInAntiAddictDelegate sDelegate;


    @Override
    public void registerAntiAddictDelegate(AllInAntiAddictDelegate delegate) {
        Flog.v(TAG, " has setupAntiAddictDelegate");
        sDelegate = delegate;
        if (!needHostingAntiAddiction()) {
            IAddicted iSdk = getPlugin();
            if (iSdk != null)
                iSdk.registerAntiAddictDelegate(delegate);
        }
    }

    @Override
    public void syncAntiAddictStatus() {
        Flog.v(TAG, " syncAntiAddictStatus ");
        if (needHostingAntiAddiction()) {
            // Only the first ActionTask found in the list is started immediately, since the loop
            // breaks after it; a null or empty list does nothing.
            List<TaskDespatchManager.Task> taskList = TaskDespatchManager.getTasks();
            if (taskList != null && taskList.size() > 0) {
                for (TaskDespatchManager.Task task : taskList) {
                    if (task instanceof ActionTask) {
                        ActionTask actionTask = (ActionTask) task;
                        actionTask.onImmediateStart();
                        break;
                    }
                }
            }
        } else {
            IAddicted iSdk = getPlugin();
            if (iSdk != null)
                iSdk.syncAntiAddictStatus();
        }

    }

    /**
     * The holder class defers creating the single instance until getIns first loads it.
     */
    private static class KwaiAntiAddictionDispatcherHolder {
        private static KwaiAntiAddictionDispatcher INSTANCE = new KwaiAntiAddictionDispatcher();
    }

    private KwaiAntiAddictionDispatcher() {

    }
}
