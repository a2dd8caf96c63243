/*
 * Wraps the UniAccountHelper singleton for one-tap phone login. init passes the app id and key to
 * the helper, getPhoneInfo and getToken both call its login with the same timeout and read the
 * JSON reply, and release ends all of it. The two requests share the same guards (released first,
 * then a missing activity or invalid parameters) and the same parse and resultData helpers. They
 * differ only in which resultData field reaches the listener and in the listener signatures.
 */
package com.kwai.opensdk.phonelogin.pwfree;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.phonelogin.pwfree.base.BasePWFree;
import com.kwai.opensdk.phonelogin.pwfree.base.GetPhoneListener;
import com.kwai.opensdk.phonelogin.pwfree.base.GetTokenListener;
import com.kwai.opensdk.phonelogin.pwfree.base.PWAuthInfo;
import com.kwai.opensdk.phonelogin.pwfree.base.PWFreeCode;
import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONObject;

/**
 * 中国联通平台无密码登录实现类. Works like CMCCPWFree: the carrier SDK answers with JSON whose
 * resultCode 0 is success; resultData holds the masked phone number and the access code.
 */
public class CUCCPWFree implements BasePWFree {

    private static final String TAG = "CUCCPWFree";
    /**
     * Timeout passed to UniAccountHelper.login on every request.
     */
    private static final int TIMEOUT_MS = 5000;
    Activity mActivity;
    UniAccountHelper mUniAccountHelper;
    PWFreeParam mParam;
    /**
     * Set by release(). After that, new requests stop and callbacks still in flight are dropped.
     */
    boolean mHasRelease;

    @Override
    public void init(Activity activity, PWFreeParam param) {
        mActivity = activity;
        mParam = param;
        // The helper is a shared singleton, so every CUCCPWFree instance talks to the same object.
        mUniAccountHelper = UniAccountHelper.getInstance();
        // With a null param the helper is never initialised, and later requests stop at the param
        // check with -10010 before they reach it.
        if (param != null) {
            mUniAccountHelper.init(activity, param.getAppId(), param.getAppKey());
        }
    }

    @Override
    public PWFreeType getType() {
        return PWFreeType.CUCC;
    }

    @Override
    public void getPhoneInfo(final GetPhoneListener listener) {
        if (mHasRelease) {
            if (listener != null && mActivity != null) {
                listener.onError(getType(), 0, -10011, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_has_release"));
            }
            return;
        }
        if (mActivity == null || mParam == null || mParam.isInvalid()) {
            if (listener != null) {
                listener.onError(getType(), 0, -10010, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_param_invalid"));
            }
            // Logs only a missing activity or a missing app id; any other reason for isInvalid
            // adds nothing to the message.
            Log.e(TAG, " getPhoneInfo error " + (mActivity == null ? "activity is null" : "")
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppId())) ? "  appid is null " : ""));
            return;
        }
        mUniAccountHelper.login(TIMEOUT_MS, new ResultListener() {
            @Override
            public void onResult(String result) {
                // Checked again inside the callback because release may have run while login was
                // pending; replies that arrive after release, or with no listener, are dropped
                // without a report.
                if (mHasRelease || listener == null) {
                    return;
                }
                // A missing or unreadable resultCode counts as -1 and lands in the error branch; a
                // reply with resultCode 0 but no resultData still succeeds, with an empty mobile
                // string.
                JSONObject json = parse(result);
                if (json == null) {
                    listener.onError(getType(), 0, -10012, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_reponse_is_null"));
                } else if (json.optInt("resultCode", -1) == 0) {
                    listener.onSuccess(getType(), resultData(json).optString("mobile"));
                } else {
                    // The listener code is always -10013; the carrier's own resultCode and
                    // resultMsg reach the caller only through the message text built by
                    // PWFreeCode.toErrorMsg.
                    listener.onError(getType(), 1, -10013,
                            PWFreeCode.toErrorMsg(json.optInt("resultCode", -1), json.optString("resultMsg")));
                }
            }
        });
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
            Log.e(TAG, " getToken error " + (mActivity == null ? "activity is null" : "")
                    + ((mParam == null || TextUtils.isEmpty(mParam.getAppId())) ? "  appid is null " : ""));
            return;
        }
        mUniAccountHelper.login(TIMEOUT_MS, new ResultListener() {
            @Override
            public void onResult(String result) {
                if (mHasRelease || listener == null) {
                    return;
                }
                JSONObject json = parse(result);
                if (json == null) {
                    listener.onError(getType(), -10012, ResourceManager.getString(mActivity, "kwai_opensdk_pwfree_reponse_is_null"));
                } else if (json.optInt("resultCode", -1) == 0) {
                    // The unicom access code is the token of the quick login; only CTCC sends a
                    // separate access code.
                    listener.onSuccess(getType(), new PWAuthInfo(resultData(json).optString("accessCode")));
                } else {
                    listener.onError(getType(), -10013,
                            PWFreeCode.toErrorMsg(json.optInt("resultCode", -1), json.optString("resultMsg")));
                }
            }
        });
    }

    /**
     * Returns null for null, empty or malformed text, so both callbacks report all three cases as
     * an empty reply with -10012.
     */
    private static JSONObject parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Falls back to an empty object, so optString returns an empty string instead of throwing when
     * resultData is missing.
     */
    private static JSONObject resultData(JSONObject json) {
        JSONObject data = json.optJSONObject("resultData");
        return data != null ? data : new JSONObject();
    }

    @Override
    public PWFreeParam getParam() {
        return mParam;
    }

    @Override
    public void release() {
        // The flag is set before the references are dropped; pending callbacks see it and return
        // before they touch mActivity.
        mHasRelease = true;
        mActivity = null;
        mUniAccountHelper = null;
    }
}
