/*
 * Adapts AuthnHelper to the BasePWFree contract for the CMCC operator, using the app id and key
 * from the param stored by init. getPhoneInfo maps to AuthnHelper.getPhoneInfo and getToken maps
 * to loginAuth. Both first reject calls made after release (-10011) or with no activity or an
 * invalid param (-10010). They then translate the JSON callback: resultCode 103000 yields the
 * "securityphone" value or a PWAuthInfo built from "token"; any other code becomes -10013 via
 * PWFreeCode.toErrorMsg; a null response becomes -10012.
 */
package com.kwai.opensdk.phonelogin.pwfree;

import android.app.Activity;
import android.text.TextUtils;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.phonelogin.pwfree.base.BasePWFree;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetTokenListener;
import com.kwai.opensdk.phonelogin.pwfree.base.PWAuthInfo;
import com.kwai.opensdk.phonelogin.pwfree.base.PWFreeCode;

import org.json.JSONObject;

/**
 * 中国移动平台无密码登录实现类
 */
public class CMCCPWFree implements BasePWFree {

    private static final String TAG = "CMCCPWFree";
    Activity mActivity;
    AuthnHelper mAuthnHelper;
    PWFreeParam mParam;
    /**
     * Set by release and never cleared. It is checked before a request starts and again inside
     * each callback, so results that arrive after release are dropped without calling the
     * listener.
     */
    boolean mHasRelease;

    public CMCCPWFree() {
    }

    @Override
    public void init(Activity activity, PWFreeParam param) {
        mActivity = activity;
        mParam = param;
        // The helper instance is obtained with the stored activity; both request methods use it
        // along with the stored param.
        mAuthnHelper = AuthnHelper.getInstance(mActivity);
    }

    @Override
    public PWFreeType getType() {
        return PWFreeType.CMCC;
    }

    @Override
    public void getPhoneInfo(final GetPhoneListener listener) {
        if (mHasRelease) {
            // release() sets mActivity to null, so once it has run, this branch returns without
            // calling the listener.
            if (listener != null && mActivity != null) {
                listener.onError(getType(), 0, -10011, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_has_release"));
            }
            return;
        }
        // The local checks come before any call to AuthnHelper, so an invalid setup never reaches
        // the operator.
        if (mActivity == null || mParam == null || mParam.isInvalid()) {
            if (listener != null) {
                listener.onError(getType(), 0, -10010, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_param_invalid"));
            }
            // The log names which of the activity, app id and app key is missing; the listener
            // gets only the generic message.
            Log.e(TAG, " getPhoneInfo error "
                    + (mActivity == null ? "activity is null" : "") + " "
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppId()))
                    ? "  appid is null " : "") + ""
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppKey()))
                    ? " appkey is null " : ""));
            return;
        }
        TokenListener mTokenListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (mHasRelease) {
                    return;
                }
                if (listener != null) {
                    if (jsonObject != null) {
                        // optInt returns 0 when resultCode is absent, which falls into the error
                        // branch. The message for this call comes from the "desc" field.
                        int errCode = jsonObject.optInt("resultCode");
                        String errMsg = jsonObject.optString("desc");
                        if (errCode == 103000) {
                            String token = jsonObject.optString("securityphone");
                            listener.onSuccess(getType(), token);
                        } else {
                            // Operator-reported errors pass 1 as the second argument, while the
                            // local failures above pass 0.
                            listener.onError(getType(), 1, -10013, PWFreeCode.toErrorMsg(errCode, errMsg));
                        }
                    } else {
                        listener.onError(getType(), 0, -10012, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_reponse_is_null"));
                    }
                }
            }
        };
        // The result arrives through the callback above, not as a return value.
        mAuthnHelper.getPhoneInfo(mParam.getAppId(), mParam.getAppKey(), mTokenListener);
    }

    @Override
    public void getToken(final GetTokenListener listener) {
        if (mHasRelease) {
            if (listener != null && mActivity != null) {
                listener.onError(getType(), -10011, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_has_release"));
            }
            return;
        }
        if (mActivity == null || mParam == null || mParam.isInvalid()) {
            if (listener != null) {
                listener.onError(getType(), -10010, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_param_invalid"));
            }
            Log.v(TAG, " getPhoneInfo error "
                    + (mActivity == null ? "activity is null" : "") + " "
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppId()))
                    ? "  appid is null " : "") + ""
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppKey()))
                    ? " appkey is null " : ""));
            return;
        }
        TokenListener mTokenListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (mHasRelease) {
                    return;
                }
                if (listener != null) {
                    if (jsonObject != null) {
                        int errCode = jsonObject.optInt("resultCode");
                        // For token requests, the message comes from "resultDesc" rather than
                        // "desc".
                        String errMsg = jsonObject.optString("resultDesc");
                        if (errCode == 103000) {
                            String token = jsonObject.optString("token");
                            // Only the token is read from the response and wrapped; no other field
                            // is copied into PWAuthInfo here.
                            listener.onSuccess(getType(), new PWAuthInfo(token));
                        } else {
                            listener.onError(getType(), -10013, PWFreeCode.toErrorMsg(errCode, errMsg));
                        }
                    } else {
                        listener.onError(getType(), -10012, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_reponse_is_null"));
                    }
                }
            }
        };
        // Same result handling as getPhoneInfo, but it goes through loginAuth.
        mAuthnHelper.loginAuth(mParam.getAppId(), mParam.getAppKey(), mTokenListener);
    }

    @Override
    public PWFreeParam getParam() {
        return mParam;
    }

    @Override
    public void release() {
        // Drops the activity and the helper but keeps mParam, so getParam still returns it after
        // release.
        mHasRelease =true;
        mActivity = null;
        mAuthnHelper = null;
    }

}
