/*
 * Implements phone binding by forwarding each call to the custom UI plugin, which KwaiGiftManager
 * loads lazily. Gift fetching is gated on the bind-phone activity switch from ConfigTask.
 */
package com.kwai.common.user.gift;

import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.plugins.interfaces.ICustomUI;

public class KwaiGameBindInfoImpl implements KwaiGameBindInfo
{

    private static final String TAG = "KwaiGameBindInfoImpl";

    @Override
    public void bindPhone(String phone, String verifyCode)
    {
        // When no plugin is available, the call does nothing and no result is reported.
        if (KwaiGiftManager.getCustomUIPlugin() != null)
        {
            KwaiGiftManager.getCustomUIPlugin().bindPhoneCustomUI(phone, verifyCode);
        }
    }

    @Override
    public void fetchGiftActivity(KwaiGiftFetchListener giftFetchListener)
    {
        // When the activity is disabled, the listener gets -1 and no items at once, and the plugin
        // is not touched.
        if (!hasGiftActivity())
        {
            if (giftFetchListener != null)
            {
                giftFetchListener.giftResult(-1, null);
            }
            return;
        }
        if (KwaiGiftManager.getCustomUIPlugin() != null)
        {
            // Type code "2" is the same code KwaiGiftManager sends for the bind-phone gift config;
            // the certification path passes "1". Without a plugin, the listener is never called.
            KwaiGiftManager.getCustomUIPlugin().fetchGiftActivityCustomUI("2", giftFetchListener);
        }
    }

    @Override
    public void getVerifyCodeCustomUI(String phone, ICustomUI.Listener listener)
    {
        if (KwaiGiftManager.getCustomUIPlugin() != null)
        {
            KwaiGiftManager.getCustomUIPlugin().getVerifyCodeCustomUI(phone, listener);
        }
    }

    @Override
    public boolean hasGiftActivity()
    {
        return ConfigTask.isBindPhoneActivityEnable();
    }
}
