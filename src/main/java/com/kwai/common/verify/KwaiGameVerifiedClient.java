/*
 * Holds one static real-name listener that callers register and read back, and starts verification
 * by passing an AllInRealNameListener to the user dispatcher singleton. The callbacks created in
 * gotoVerified have empty bodies, so that request's results are not passed on from here.
 */
package com.kwai.common.verify;

import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

/**
 * @description : 游戏实名认证代理类
 */

public class KwaiGameVerifiedClient {

    private static KwaiGameRealNameListener sKwaiGameRealNameListener;

    public static KwaiGameRealNameListener getKwaiGameRealNameListener() {
        return sKwaiGameRealNameListener;
    }

    public static void gotoVerified() {
        KwaiUserDispatcher.getInstance().realNameRegister(new AllInRealNameListener() {
            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onQueryResult(String result) {
            }
        });
    }

    public static void registerKwaiGameRealNameListener(KwaiGameRealNameListener listener) {
        // Replaces any earlier listener; passing null clears it.
        sKwaiGameRealNameListener = listener;
    }
}
