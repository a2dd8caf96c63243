/*
 * Stands in for the phone-binding gift interface. Each call writes a debug log, and fetching or
 * binding shows a toast asking for a subpackage test instead of doing real work. Only the
 * gift-activity check reads configuration; the listeners get code 0 with a placeholder payload.
 */
package com.kwai.common.mock.bind;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.plugins.interfaces.ICustomUI;
import com.kwai.common.user.gift.KwaiGameBindInfo;
import com.kwai.common.user.gift.KwaiGiftFetchListener;

/** 游戏手机号绑定信息回调 */
public class MockGameBindInfoImpl implements KwaiGameBindInfo {
    private static final String TAG = "MockGameBindInfoImpl";

    @Override
    public boolean hasGiftActivity() {
        Flog.d(TAG, "call has gift activity");
        // The answer follows the bind-phone activity switch in config, so callers may see true
        // even though the fetch only returns a placeholder.
        return ConfigTask.isBindPhoneActivityEnable();
    }

    @Override
    public void fetchGiftActivity(KwaiGiftFetchListener listener) {
        Flog.d(TAG, "call fetch gift activity");
        ToastManager.showToast(
                GlobalData.getContext(),
                "mock fetch gift activity, please subpackage test");
        if (listener != null) {
            // Callers get code 0 with a null gift list, not an empty one.
            listener.giftResult(0, null);
        }
    }

    @Override
    public void getVerifyCodeCustomUI(String s, ICustomUI.Listener listener) {
        Flog.d(TAG, "call verify code custom ui");
        if (listener != null) {
            // The input string s is never read; the hint text is sent as the result.
            listener.onResult(0, "verify code custom ui, please subpackage test");
        }
    }

    @Override
    public void bindPhone(String phoneNumber, String verifyCode) {
        Flog.d(TAG, "call bind phone");
        ToastManager.showToast(
                GlobalData.getContext(),
                "mock bind phone, please subpackage test");
    }

}
