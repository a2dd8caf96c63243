/*
 * Builds one greeting string from the user name and the static KwaiAPIFactory.sWelcomeMessage and
 * shows it through ToastManager.
 */
package com.kwai.opensdk.view;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.common.internal.manager.ToastManager;
import com.kwai.opensdk.KwaiAPIFactory;

/**
 * Greets the player by name after a login. A welcome message set through
 * KwaiAPIFactory.setWelcomeMessage replaces the default prefix.
 */
public class WelcomeToast {

    /**
     * Nickname "Ann" shows "欢迎：Ann", or "Ann, hi" when the welcome message is "hi". Nothing is
     * shown without a context.
     */
    public static void showWelcomePopup(String userName, Context context) {
        if (context == null) {
            return;
        }
        String welcome = "欢迎：" + userName;
        // The custom message is read on every call, so a change applies from the next toast; a
        // null user name prints as "null".
        if (!TextUtils.isEmpty(KwaiAPIFactory.sWelcomeMessage)) {
            welcome = userName + ", " + KwaiAPIFactory.sWelcomeMessage;
        }
        ToastManager.showToast(context, welcome);
    }
}
