/*
 * Loads a cash-out implementation by class name at run time and passes cash and cash-list requests
 * to it.
 */
package com.kwai.opensdk.kwaigame.client.pay;

import android.app.Activity;

import com.kwai.opensdk.kwaigame.client.pay.cash.ICashTask;

public class CashTask {
    private static final String CASH = "com.kwai.opensdk.pay.CashTaskImpl";
    private ICashTask task;

    public CashTask(CashParams cashParams, PayConfig payConfig) {
        Class<?> cls;
        try {
            // The class is found by reflection and needs a public no-argument constructor; any of
            // the three caught errors is only printed.
            cls = Class.forName(CASH);
            task = (ICashTask) cls.newInstance();
            task.init(cashParams, payConfig);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
    public void cash(Activity act) {
        // Both public calls share the private cash, false for a cash-out and true for the list.
        cash(act, false);
    }

    public void showCashList(Activity act) {
        cash(act, true);
    }

    private void cash(Activity act, boolean isShowCashList) {
        task.cash(act, isShowCashList);
    }
}
