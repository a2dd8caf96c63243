/*
 * Cash-out plugin contract with two operations. The constants CASH and SHOW_CASH_LIST hold their
 * action names as strings.
 */
package com.kwai.common.plugins.interfaces;

import android.app.Activity;

public interface ICash extends IPluginInterface {
    public static final String CASH = "cash";
    public static final String SHOW_CASH_LIST = "cash_list";

    void cash(Activity activity, String goodsId, int count);

    void showCashList(Activity activity, String userId);
}
