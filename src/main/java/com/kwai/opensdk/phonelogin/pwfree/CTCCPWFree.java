/*
 * Follows the BasePWFree lifecycle of init, then requests, then release, but every request ends in
 * listener.onError and none ever succeeds. Both request methods make the same checks in the same
 * order: first a released instance, then a missing activity or invalid parameters, and last the
 * report that the carrier SDK is unavailable.
 */
package com.kwai.opensdk.phonelogin.pwfree;

import android.app.Activity;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.opensdk.phonelogin.pwfree.base.BasePWFree;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetTokenListener;
import com.kwai.opensdk.phonelogin.pwfree.base.PWFreeCode;

/**
 * 中国电信平台无密码登录实现类. This build carries no China Telecom sign-in SDK, so after the same
 * release and parameter checks as the other carriers every request fails with -10013.
 */
public class CTCCPWFree implements BasePWFree {

    /**
     * Used only as the fallback text passed to PWFreeCode.toErrorMsg together with -10013.
     */
    private static final String NO_SDK = "China Telecom one-tap sign-in is not available";

    Activity mActivity;
    PWFreeParam mParam;
    boolean mHasRelease;

    @Override
    public void init(Activity activity, PWFreeParam param) {
        mActivity = activity;
        mParam = param;
    }

    @Override
    public PWFreeType getType() {
        return PWFreeType.CTCC;
    }

    @Override
    public void getPhoneInfo(GetPhoneListener listener) {
        // A null listener ends the call before any check, so nothing is reported and nothing is
        // logged.
        if (listener == null) {
            return;
        }
        if (mHasRelease) {
            if (mActivity != null) {
                listener.onError(getType(), 0, -10011, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_has_release"));
            }
        } else if (mActivity == null || mParam == null || mParam.isInvalid()) {
            // Reached only when the instance is not released; a null activity, a null param or
            // param.isInvalid() all give -10010.
            listener.onError(getType(), 0, -10010, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_param_invalid"));
        } else {
            listener.onError(getType(), 0, -10013, PWFreeCode.toErrorMsg(-10013, NO_SDK));
        }
    }

    @Override
    public void getToken(GetTokenListener listener) {
        if (listener == null) {
            return;
        }
        if (mHasRelease) {
            if (mActivity != null) {
                listener.onError(getType(), -10011, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_has_release"));
            }
        } else if (mActivity == null || mParam == null || mParam.isInvalid()) {
            listener.onError(getType(), -10010, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_param_invalid"));
        } else {
            listener.onError(getType(), -10013, PWFreeCode.toErrorMsg(-10013, NO_SDK));
        }
    }

    @Override
    public PWFreeParam getParam() {
        return mParam;
    }

    @Override
    public void release() {
        // Sets the released flag and drops the activity; mParam is kept, so getParam still returns
        // it afterwards.
        mHasRelease = true;
        mActivity = null;
    }
}
