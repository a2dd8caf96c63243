/*
 * Runs one bind of the current account to a third-party platform through the IKwaiAPI bind flow.
 * The result is passed on to an IBindResponse.
 */
package com.kwai.opensdk.platform;

import android.app.Activity;

import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.internal.bind.IBindListener;

public class ThirdBindRequest {

    private final IBindResponse response;
    private final String scope;

    public ThirdBindRequest(String scope, IBindResponse response) {
        this.response = response;
        this.scope = scope;
    }

    /**
     * The listener is registered before bind is posted, so a quick result is not missed. It
     * unregisters itself after the first success or failure, so it reports one outcome per
     * execute. The response must not be null because both paths call it directly.
     */
    public void execute(final Activity activity) {
        final IKwaiAPI api = KwaiAPIFactory.createKwaiAPI();
        api.registerBindListener(new IBindListener() {
            @Override
            public void onFail(int error, String result) {
                response.onFailed(error, result);
                api.unReigsterBindListener(this);
            }

            @Override
            public void onSuccess() {
                response.onSuccess();
                api.unReigsterBindListener(this);
            }
        });
        // bind runs on the UI thread because it uses the activity, whichever thread calls execute.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                api.bind(activity, scope);
            }
        });
    }

}
