/*
 * A cash task: init gives it parameters and pay config, and cash runs it from an activity.
 */
package com.kwai.opensdk.kwaigame.client.pay.cash;

import android.app.Activity;

import com.kwai.opensdk.kwaigame.client.pay.CashParams;
import com.kwai.opensdk.kwaigame.client.pay.PayConfig;

public interface ICashTask {

    void init(CashParams cashParams, PayConfig config);

    void cash(Activity activity, boolean isSucAlert);

}
