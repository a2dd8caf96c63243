/*
 * Supplies the gift-activity part of certification info; subclasses provide the texts and the
 * certification actions.
 */
package com.kwai.common.user.gift;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ICustomUI;

public abstract class KwaiGameCertInfoImpl implements KwaiGameCertInfo
{

    /**
     * Loaded from PluginsManager on first use and kept; a null lookup is tried again on each later
     * call.
     */
    private ICustomUI customUIPlugin;

    private ICustomUI getCustomUIPlugin()
    {
        if (customUIPlugin == null)
        {
            customUIPlugin = PluginsManager.getInstance().getPluginInstance(ICustomUI.class);
        }
        return customUIPlugin;
    }

    @Override
    public void fetchGiftActivity(KwaiGiftFetchListener giftFetchListener)
    {
        // With the certification activity switched off, the listener gets -1 and null at once.
        // With it on but no plugin, the listener is never called.
        if (!hasGiftActivity())
        {
            if (giftFetchListener != null)
            {
                giftFetchListener.giftResult(-1, null);
            }
            return;
        }
        if (getCustomUIPlugin() != null)
        {
            getCustomUIPlugin().fetchGiftActivityCustomUI("1", giftFetchListener);
        }
    }

    @Override
    public boolean hasGiftActivity()
    {
        return ConfigTask.isCertActivityEnable();
    }
}
