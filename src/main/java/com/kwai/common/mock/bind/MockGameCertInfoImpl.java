/*
 * Stands in for the real-name certification gift interface with fixed data. The text getters
 * return constant strings, certification is never forced and no gift activity is reported, yet a
 * fetch still hands back one sample gift. doCert and closeCert only log and show a toast, so no
 * certification state changes.
 */
package com.kwai.common.mock.bind;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameGiftItem;
import com.kwai.common.user.gift.KwaiGiftFetchListener;

import java.util.ArrayList;
import java.util.List;

public class MockGameCertInfoImpl implements KwaiGameCertInfo {
    private static final String TAG = "MockGameCertInfoImpl";

    @Override
    public String getTitle() {
        return "mock title";
    }

    @Override
    public String getMessage() {
        return "mock message";
    }

    @Override
    public String getSubTitle() {
        return "mock sub title";
    }

    @Override
    public String getButtonTitle() {
        return "button title";
    }

    @Override
    public boolean isForceCert() {
        return false;
    }

    @Override
    public boolean hasGiftActivity() {
        return false;
    }

    @Override
    public void fetchGiftActivity(final KwaiGiftFetchListener listener) {
        Flog.d(TAG, "mock fetch gift activity, please subpackage test");

        if (listener != null) {
            List<KwaiGameGiftItem> result = new ArrayList<>();
            // A new one-item list is built on each call, so a caller that changes it does not
            // affect later results.
            result.add(new KwaiGameGiftItem("mock name", "mock icon", 0.0));
            listener.giftResult(0, result);
        }
    }

    @Override
    public void doCert(String userId, String gameId) {
        Flog.d(TAG, "mock do cert, please subpackage test");
        ToastManager.showToast(
                GlobalData.getContext(),
                "mock do cert, please subpackage test");
    }

    @Override
    public void closeCert() {
        Flog.d(TAG, "mock close cert, please subpackage test");
        ToastManager.showToast(
                GlobalData.getContext(),
                "mock close cert, please subpackage test");
    }
}
