/*
 * Keeps the process-wide lists of pay and cash listeners that outside code registers and that
 * PayTask walks to report results.
 */
package com.kwai.opensdk.kwaigame.client.pay;

import com.kwai.common.cash.ICashListener;
import com.kwai.opensdk.allin.pay.IPayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 存放支付模块内全局变量
 */

public class PayGlobalData {

    /**
     * Copy-on-write lists let PayTask walk the listeners while others register or unregister,
     * without the walk seeing the change or failing.
     */
    private static CopyOnWriteArrayList<IPayListener> clientPayListenerList = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<ICashListener> clientCashListenerList = new CopyOnWriteArrayList<>();

    /**
     * 提供给外部的注册接口
     */
    public static synchronized void registerPayListener(IPayListener payListener) {
        // Null and already registered listeners (by equals) are ignored; synchronization keeps the
        // check and the add together so two threads cannot add the same listener twice.
        if (payListener == null) {
            return;
        }

        if (clientPayListenerList.contains(payListener)) {
            return;
        }

        clientPayListenerList.add(payListener);
    }

    /**
     * 提供给外部的注册接口
     */
    public static synchronized void registerCashListener(ICashListener cashListener) {
        if (cashListener == null) {
            return;
        }

        if (clientCashListenerList.contains(cashListener)) {
            return;
        }

        clientCashListenerList.add(cashListener);
    }
    /**
     * 提供给外部的反注册接口
     */
    public static synchronized void unRegisterPayListener(IPayListener payListener) {
        if (payListener == null) {
            return;
        }

        clientPayListenerList.remove(payListener);
    }

    /**
     * 提供给外部的反注册接口
     */
    public static synchronized void unRegisterCashListener(ICashListener cashListener) {
        if (cashListener == null) {
            return;
        }

        clientCashListenerList.remove(cashListener);
    }


    /**
     * Returns the live list itself, so callers see later registrations.
     */
    public static List<IPayListener> getClientPayListenerList() {
        return clientPayListenerList;
    }

    public static List<ICashListener> getClientCashListenerList() {
        return clientCashListenerList;
    }
}
