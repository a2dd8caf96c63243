/*
 * Offers static anti-addiction controls that log through Flog and then forward to the
 * KwaiAntiAddictionDispatcher singleton. These calls toggle custom UI, register the game's
 * anti-addiction delegate, and trigger a manual status sync. Delegate registration also writes a
 * JSON check record through Check.write that repeats its @ForCheck attributes.
 */
package com.kwai.opensdk.allin.client;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.log.Flog;

@NeedCheck
public class AntiAddictClient {
    /**
     * Log tag shared by every Flog.v call in this class.
     */
    private static final String TAG = "AntiAddictClient";

    /**
     * 是否启用自定义防沉迷 UI
     *
     * @param enable true 启用 false 不启用
     */
    public static void enableCustomUI(boolean enable) {
        // The flag is logged before it is forwarded, so the log shows the requested value even if
        // the dispatcher rejects it.
        Flog.v(TAG, " enableCustomUi " + enable);
        KwaiAntiAddictionDispatcher.getIns().enableCustomUI(enable);

    }


    /**
     * 防沉迷回调监听
     */
    @ForCheck(current = "setup_antiAddict", expect = "setup_antiAddict",
            model = "防沉迷", function = "antiAddict")
    public static void setupAntiAddictDelegate(AllInAntiAddictDelegate antiAddictDelegate) {
        // The JSON repeats the @ForCheck values (current, expect, model, function) and adds the
        // method name, so edits to the annotation must be copied here by hand.
        Check.write("{\"expect\":[\"setup_antiAddict\"],\"current\":\"setup_antiAddict\",\"_method\":\"setupAntiAddictDelegate\",\"function\":\"antiAddict\",\"model\":\"防沉迷\"}");
        Flog.v(TAG, " has setupAntiAddictDelegate");
        // Passes the delegate to the dispatcher, which keeps the registration; this class holds no
        // reference to it.
        KwaiAntiAddictionDispatcher.getIns().registerAntiAddictDelegate(antiAddictDelegate);
    }

    /**
     * 手动同步用户的防沉迷状态
     */
    public static void syncAntiAddictStatus() {
        // Triggers the sync through the dispatcher; any result arrives through whatever the
        // dispatcher reports to, not through a return value.
        Flog.v(TAG, " syncAntiAddictStatus ");
        KwaiAntiAddictionDispatcher.getIns().syncAntiAddictStatus();
    }
}
