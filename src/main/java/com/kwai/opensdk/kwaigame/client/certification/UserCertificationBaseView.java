/*
 * Drives a real-name certification screen: it reads its settings from the launch Bundle, submits a
 * name and ID number for checking off the UI thread, and turns the JSON reply into listener calls,
 * registered callbacks, a router callback and analytics events. processIntent fills the shared m*
 * fields on attach and again on each new intent, and the later methods read those fields, so it
 * has to run before a submission. A submission goes from doUserCertification to a background
 * verifyCertificate call and then to onCertificationResult on the UI thread. On success, that
 * method notifies every callback, marks the view certified, finishes it and refreshes the stored
 * certification state in the background. Cancel and finish each log their own event.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.internal.log.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCertificationBaseView extends FrameView {
    protected static final String TAG = "UserCertificationView";

    /**
     * 实名认证类型
     */
    public static final String SHOW_TYPE = "type";
    /**
     * gameId
     */
    public static final String EXTRA_GAME_ID = "extra_game_id";
    /**
     * gameToken
     */
    public static final String EXTRA_GAME_TOKEN = "extra_game_token";

    /**
     * appId
     */
    public static final String EXTRA_GAME_APP_ID = "extra_appid";

    /**
     * 剩余可游玩时间
     */
    public static final String EXTRA_GAME_TIME_LEFT = "extra_game_time_left";

    /**
     * 强制实名
     */
    public static final String EXTRA_IS_FORCE_CERT = "extra_force_cert";

    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * 子标题
     */
    public static final String EXTRA_SUB_TITLE = "extra_sub_title";

    /**
     * 提示信息
     */
    public static final String EXTRA_SUB_MESSAGE = "extra_message";

    /**
     * 是否来自防沉迷
     */
    public static final String EXTRA_IS_FROM_ANTI_ADDICTION = "extra_is_from_anti_addiction";

    /**
     * Input check result codes for subclasses. Compare them by equality: they are not bit flags,
     * since 1 and 4 together give 5, not 3.
     */
    protected static final int INPUT_VALID = 0;

    protected static final int ERROR_INPUT_ID = 1;

    protected static final int ERROR_INPUT_NAME = 4;

    protected static final int ERROR_INPUT_ID_OR_NAME = 3;

    private static final String SP_NAME = "all_config_channel";
    protected View mView;
    protected String mGameId;
    protected String mAppId;
    protected String mGameToken;
    protected int mGameTimeLeft;
    protected int mType;
    protected String mMessage;
    protected String mTitleStr;
    protected String mSubTitleStr;

    /**
     * Only onNewIntent sets this to true, and no shown code sets it back to false.
     */
    protected boolean isFromNewIntent;
    protected Bundle mParams;
    /**
     * Sent as the "customUI" value in every analytics event this class logs.
     */
    protected boolean isCustomUI = false;
    /**
     * 该认证是否有奖励
     */
    protected boolean reward = false;

    /**
     * Decides which path logs the screen-show event: processIntent when true, attachActivity when
     * false.
     */
    protected boolean mIsFromAntiAddiction;

    /**
     * False when the Bundle has no such key, because getBoolean defaults to false.
     */
    protected boolean mForceCert = false;

    /**
     * Set only on a successful result, just before finish, so the closing event reports 1 instead
     * of 2.
     */
    protected boolean hasCertification;

    /**
     * Only stores the Bundle here. It is parsed later in attachActivity, once an activity is
     * attached.
     */
    public UserCertificationBaseView(Activity activity, Bundle params) {
        super(activity, params);
        this.mParams = params;
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // Must run before the event below is built, because mType and mIsFromAntiAddiction come
        // from this parse.
        processIntent(mParams);
        HashMap<String, String> param = new HashMap<>();
        param.put("enable_cert_activity", CommonConfigManager.isEnableCertActivity() ? "1" : "0");
        // The refer=recharge tag is added only for a tourist login when visitor account creation
        // is enabled.
        if (KwaiAPIFactory.isTouristLogin() && ConfigTask.isCreateAccountForVisitor()) {
            param.put("refer", "recharge");
        }

        param.put("customUI", String.valueOf(isCustomUI));
        param.put(SHOW_TYPE, "" + mType);
        // When the screen comes from anti-addiction, processIntent has already logged this same
        // event with refer=timelimit, so it is skipped here and each attach logs one show event.
        if (!mIsFromAntiAddiction) {
            Statics.logLoginShowOrClick("allin_sdk_realname_show", param);
        }
    }

    @Override
    public void onNewIntent(Bundle params) {
        // Set before the Bundle is reprocessed, so anything that runs during processIntent already
        // sees it.
        isFromNewIntent = true;
        processIntent(params);
    }

    @Override
    public void processIntent(Bundle params) {
        super.processIntent(params);
        // params must be non-null. Missing string keys give null, and missing int keys give 0
        // through the defaults below.
        mGameId = params.getString(EXTRA_GAME_ID);
        mAppId = params.getString(EXTRA_GAME_APP_ID);
        mGameToken = params.getString(EXTRA_GAME_TOKEN);
        mGameTimeLeft = params.getInt(EXTRA_GAME_TIME_LEFT, 0);
        mForceCert = params.getBoolean(EXTRA_IS_FORCE_CERT);
        this.mType = params.getInt(SHOW_TYPE, 0);

        mMessage = params.getString(EXTRA_SUB_MESSAGE);

        mTitleStr = params.getString(EXTRA_TITLE);
        mSubTitleStr = params.getString(EXTRA_SUB_TITLE);
        mIsFromAntiAddiction = params.getBoolean(EXTRA_IS_FROM_ANTI_ADDICTION, false);
        if (mIsFromAntiAddiction) {
            HashMap<String, String> param = new HashMap<>();
            param.put("time", "" + mGameTimeLeft);
            param.put("refer", "timelimit");
            param.put("customUI", String.valueOf(isCustomUI));
            Statics.logLoginShowOrClick("allin_sdk_realname_show", param);
        }
        // An empty or null title, subtitle or message is replaced by the matching resource string.
        if (TextUtils.isEmpty(mTitleStr)) {
            mTitleStr = ResourceManager.getString(GlobalData.getContext(), "kwai_tip_certification_title");
        }

        if (TextUtils.isEmpty(mSubTitleStr)) {
            mSubTitleStr = ResourceManager.getString(GlobalData.getContext(), "kwai_tip_certification_sub_title");
        }
        if (TextUtils.isEmpty(mMessage)) {
            mMessage = ResourceManager.getString(GlobalData.getContext(), "kwai_tip_certification_msg");
        }
    }

    /**
     * Logs the submit click, then blocks on verification in a background task. The reply always
     * goes through onCertificationResult, which switches back to the UI thread. listener may be
     * null.
     */
    protected void doUserCertification(final String name, final String id, final KwaiCertificationListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("reward", reward ? "1" : "0");
        param.put(SHOW_TYPE, "" + mType);
        param.put("customUI", String.valueOf(isCustomUI));
        Statics.logLoginShowOrClick("allin_sdk_realname_submit_click", param);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking network call. Its string result may be empty, and that case is handled
                // as a failure.
                String result = CertificationManager.verifyCertificate(getActivity(), mAppId, mGameId, mGameToken, name, id);
                onCertificationResult(name, id,result,listener);
            }
        });

    }

    /**
     * Reply cases, traced: empty → listener(-1000, bind-fail text), event result 101. {"result":1}
     * → success. {"result":5,"error_msg":"x"} with an 18-character id → listener(5, verify-failed
     * text), event result 5. The same reply with a 10-character id → event result 102 and a toast
     * or listener call. A parse error → listener(0, bind-fail text), event result 101.
     */
    protected void onCertificationResult(final String name, final String id, String result, final KwaiCertificationListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(result)) {
                    String msg = getErrorMsgByCode(-1000, "");
                    if (listener != null) {
                        listener.onResult(-1000, msg);
                    }
                    HashMap<String, String> param = new HashMap<>();
                    param.put("result", "101");
                    param.put("errorMsg", getErrorMsgByCode(-1000, ""));
                    param.put(SHOW_TYPE, "" + mType);
                    param.put("customUI", String.valueOf(isCustomUI));
                    Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", param);
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    int res = object.optInt("result");
                    // Only 1 counts as success. A missing "result" key gives 0 from optInt, which
                    // goes to the failure branch.
                    if ( 1 == res) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("result", "" + res);
                        param.put(SHOW_TYPE, "" + mType);
                        param.put("customUI", String.valueOf(isCustomUI));
                        Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", param);
                        // Order matters: callbacks and the router are told first, then
                        // hasCertification is set so the event logged by finish reports 1.
                        userCertificationSuccess();
                        hasCertification = true;
                        finish();
                        // Runs after the view has finished, so it uses the certification module's
                        // stored context instead of the activity.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                CertificationManager.queryUserCertification(CertificationGlobalData.getContext(),
                                        mAppId, mGameId, mGameToken);
                            }
                        });
                    } else {
                        int code = -1000;
                        String errorMsg = "";
                        try {
                            // The code stays -1000 only when "result" is absent or not a number.
                            // For example, {"error_msg":"x"} gives -1000, which is logged as 101.
                            code = object.optInt("result", -1000);
                            errorMsg = object.optString("error_msg");
                        } catch (Exception e) {
                            Log.e(TAG, " json parse error");
                        }
                        HashMap<String, String> item = new HashMap<>();
                        if (code == -1000) {
                            item.put("result", "101");
                        } else {
                            item.put("result", "" + code);
                        }
                        // A 15- or 18-character ID counts as well-formed, so the server's code is
                        // passed on with a generic verify-failed text. Any other length is logged
                        // as 102. id must be non-null here.
                        if (id.length() == 15 || id.length() == 18) {
                            if (listener != null) {
                                listener.onResult(code,
                                        ResourceManager.getString(getActivity(), "kwai_error_verify_failed"));
                            }
                        } else {
                            item.put("result", "102");
                            // A custom-UI subclass gets the failure through its listener, while
                            // the default screen shows an ID-input toast.
                            if (UserCertificationBaseView.this instanceof CustomUICertificationView) {
                                if (listener != null) {
                                    listener.onResult(code, ResourceManager.getString(getActivity(), "kwai_error_verify_failed"));
                                }
                            } else {
                                ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_input_id"));
                            }
                        }
                        item.put("errorMsg", errorMsg);
                        item.put(SHOW_TYPE, "" + mType);
                        item.put("customUI", String.valueOf(isCustomUI));
                        Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", item);
                    }
                } catch (Exception e) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("result", "101");
                    item.put("errorMsg", getErrorMsgByCode(-1000, ""));
                    item.put(SHOW_TYPE, "" + mType);
                    item.put("customUI", String.valueOf(isCustomUI));
                    Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", item);
                    String msg = getErrorMsgByCode(-1000, "");
                    if (listener != null) {
                        listener.onResult(0, msg);
                    }
                }
            }
        });

    }



    /**
     * Only -1000 is mapped, to the localized bind-fail string. Every other code returns msg
     * unchanged, including null.
     */
    protected String getErrorMsgByCode(int code, String msg) {
        switch (code) {
            case -1000:
                return ResourceManager.getString(getActivity(), "kwai_certification_bind_fail");
            default:
                return msg;
        }
    }



    /**
     * Reports the cancel to every registered callback (-101), to the router ("-1") and to
     * analytics. It does not close the view itself.
     */
    protected void cancelUserCertification() {
        List<CertificationCallback> callbacks = CertificationGlobalData.getCertificationCallbackList();
        if (callbacks != null) {
            for (CertificationCallback certificationCallback : callbacks) {
                certificationCallback.onCertificationFailure(-101, " cancel by user");
            }
        }
        JSONObject callback = new JSONObject();
        try {
            callback.put("code", "-1");
            callback.put("message", "cancel by user");
            // The router receives the JSON as a string, with the code stored as the string "-1"
            // and not as a number.
            KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter()).callback(callback.toString());
        } catch (JSONException e) {
            Flog.e(TAG, android.util.Log.getStackTraceString(e));
        }
        HashMap<String, String> item = new HashMap<>();
        item.put(SHOW_TYPE, "" + mType);
        item.put("customUI", String.valueOf(isCustomUI));
        Statics.logLoginShowOrClick("allin_sdk_realname_cancel", item);
    }

    /**
     * The message goes through getErrorMsgByCode, so -1000 is replaced by the localized text and
     * any other code keeps msg.
     */
    protected void userCertificationFail(int code, String msg) {
        List<CertificationCallback> callbacks = CertificationGlobalData.getCertificationCallbackList();
        if (callbacks != null) {
            for (CertificationCallback certificationCallback : callbacks) {
                certificationCallback.onCertificationFailure(code, getErrorMsgByCode(code, msg));
            }
        }
    }


    /**
     * Fans out success to callbacks and the router (code "1"), then marks the cached user info as
     * certificated.
     */
    protected void userCertificationSuccess() {
        List<CertificationCallback> callbacks = CertificationGlobalData.getCertificationCallbackList();
        if (callbacks != null) {
            for (CertificationCallback certificationCallback : callbacks) {
                certificationCallback.onCertificationSuccess();
            }
        }
        JSONObject callback = new JSONObject();
        try {
            callback.put("code", "1");
            callback.put("message", "success");
            KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter()).callback(callback.toString());
            KwaiUserDispatcher.getInstance().getUserInfo().setCertificated(true);
        } catch (JSONException e) {
            Flog.e(TAG, android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public void finish() {
        // The parent finish runs first. The event then reports 1 if certification succeeded and 2
        // otherwise.
        super.finish();
        HashMap<String, String> item = new HashMap<>();
        item.put("result", hasCertification ? "1" : "2");
        item.put(SHOW_TYPE, "" + mType);
        item.put("customUI", String.valueOf(isCustomUI));
        Statics.logLoginShowOrClick("allin_sdk_realname", item);
    }

    @Override
    public View getView() {
        // Null until a subclass assigns mView.
        return mView;
    }

    /**
     * Receives a result code and a display message so a screen can show the outcome of a
     * submission.
     */
    interface KwaiCertificationListener {
        void onResult(int code, String msg);
    }

}
