/*
 * Stand-in for the SDK's withdrawal (cash-out) module, which CashTask loads by this class name.
 * The cash-out service behind it is a payment service that is not rebuilt: every request is
 * refused, and each registered cash listener hears the failure.
 */
package com.kwai.opensdk.pay;

import android.app.Activity;

import com.kwai.common.cash.ICashListener;
import com.kwai.opensdk.kwaigame.client.pay.CashParams;
import com.kwai.opensdk.kwaigame.client.pay.PayConfig;
import com.kwai.opensdk.kwaigame.client.pay.cash.CashGlobalData;
import com.kwai.opensdk.kwaigame.client.pay.cash.ICashTask;

import java.util.List;

public class CashTaskImpl implements ICashTask {

    /** Failure code of every request: the cash-out service is not available here. */
    public static final int CODE_CASH_UNAVAILABLE = -1;

    private CashParams cashParams;

    @Override
    public void init(CashParams cashParams, PayConfig config) {
        this.cashParams = cashParams;
    }

    @Override
    public void cash(Activity activity, boolean isShowCashList) {
        List<ICashListener> listeners = CashGlobalData.getClientCashListenerList();
        if (listeners == null) {
            return;
        }
        String msg = "cash-out service is not available"
                + (cashParams != null ? " (" + cashParams.mGroupKey + ")" : "");
        for (ICashListener listener : listeners) {
            listener.onWithdrawFailure(CODE_CASH_UNAVAILABLE, msg);
        }
    }
}
