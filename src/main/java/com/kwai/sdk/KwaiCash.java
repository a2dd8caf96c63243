/*
 * Implements the ICash plugin by forwarding each call, with its arguments unchanged, to static
 * KwaiSDK methods.
 */
package com.kwai.sdk;

import android.app.Activity;

import com.kwai.common.plugins.interfaces.ICash;

public class KwaiCash implements ICash{

    @Override
    public void cash(Activity activity, String id, int num) {
        KwaiSDK.cash(activity,id, num);
    }

    @Override
    public void showCashList(Activity activity, String data) {
        KwaiSDK.showCashList(activity,data);
    }
}
