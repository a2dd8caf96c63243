/*
 * Stand-in for the Kwai open (share) SDK, an outside library that hands share requests to the
 * Kwai apps; only the members the project calls. The share protocol with those apps is not
 * rebuilt: a request opens the first installed app it names, or fails when none is installed.
 */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

import java.util.UUID;

public class KwaiOpenAPI implements IKwaiOpenAPI {

    /** The request was handed to a Kwai app; its outcome is not reported back. */
    public static final int CODE_REQUEST_SENT = 1;
    /** None of the request's apps is installed. */
    public static final int CODE_APP_NOT_INSTALLED = -1005;

    private final Context mContext;
    private final String mSessionId = UUID.randomUUID().toString();
    private String mAppId;
    private OpenSdkConfig mConfig = new OpenSdkConfig.Builder().build();
    private IKwaiAPIEventListener mListener;

    public KwaiOpenAPI(Context context) {
        mContext = context;
    }

    @Override
    public void updateKwaiAppId(String appId) {
        mAppId = appId;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        mConfig = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        mListener = listener;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        mListener = null;
    }

    @Override
    public String getOpenAPISessionId() {
        return mSessionId;
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        Context context = activity != null ? activity : mContext;
        for (String platform : req.getPlatformArray()) {
            String packageName = "kwai_app".equals(platform) ? "com.smile.gifmaker"
                    : "nebula_app".equals(platform) ? "com.kuaishou.nebula" : null;
            Intent intent = packageName == null || context == null ? null
                    : context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (mConfig.isSetNewTaskFlag() || activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (mConfig.isSetClearTaskFlag()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                intent.putExtra("kwai_app_id", mAppId);
                intent.putExtra("kwai_transaction", req.transaction);
                context.startActivity(intent);
                notifyResult(CODE_REQUEST_SENT, "request sent to " + packageName);
                return true;
            }
        }
        notifyResult(CODE_APP_NOT_INSTALLED, "kwai app not installed");
        return false;
    }

    private void notifyResult(int code, String msg) {
        if (mListener != null) {
            mListener.onRespResult(new BaseResp(code, msg));
        }
    }
}
