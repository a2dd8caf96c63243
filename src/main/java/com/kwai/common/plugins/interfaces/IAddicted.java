/*
 * Anti-addiction plugin contract: turning custom UI on or off, registering a delegate, and syncing
 * status.
 */
package com.kwai.common.plugins.interfaces;

import com.kwai.common.antiaddict.AllInAntiAddictDelegate;

public interface IAddicted extends IPluginInterface {

    public void enableCustomUI(boolean enable);

    public void registerAntiAddictDelegate(AllInAntiAddictDelegate delegate);

    public void syncAntiAddictStatus();
}
