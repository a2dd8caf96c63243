/*
 * Shows a real-name verification form to a guest player who is under anti-addiction limits, then
 * checks the input, submits it and handles the reply. The constructor reads its settings from a
 * Bundle and uses them to build the title, the tip text and the close button. Submitting checks
 * the input locally, sends it to CertificationManager on a background thread with the current game
 * token, and handles the JSON reply on the UI thread. A failed reply shows a toast; a successful
 * one notifies the registered callbacks and closes the form. sLastParams holds the latest
 * arguments so the foreground listener can rebuild the form in a newly created activity; finish
 * clears it and unregisters that listener.
 */
package com.kwai.opensdk.kwaigame.client.certification.antiaddiction;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.common.ActivityLifeCycleListener;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.kwaigame.client.certification.AntiAddictionSystem;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGlobalData;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A frame that holds the inflated form in mView and rebuilds it in place when new arguments
 * arrive.
 */
public class AntiAddictionTouristView extends AntiAddictionFrameView {

    private static final String TAG = "AntiAddictionTouristView";

    private View mView;

    private EditText mNameET;
    private EditText mIdCardET;
    private TextView mSubmitTV;

    private LoadingView mLoadingView;

    private boolean mCanCloseTip;
    private String mTipInfo = "";
    private int mStatus;
    private boolean mNeedForceLogout;
    private boolean mAnonymous;
    /**
     * Minutes or units of game time left, read from extra_game_time_left with a default of 0. A
     * positive value picks the countdown title; 0 picks the out-of-time title and makes closing
     * force a logout; a negative value picks the general title.
     */
    private int mGameTimeLeft;
    private boolean mIsRemind;

    /**
     * Arguments of the open form. The foreground listener rebuilds the form from them, and finish
     * sets them to null, so a non-null value means the form has not been closed.
     */
    private Bundle sLastParams;

    /**
     * 输入是否合法
     */
    private static final int INPUT_VALID = 0;
    /**
     * 输入身份证号有误错误
     */
    private static final int ERROR_INPUT_ID = 1;
    /**
     * 未输入身份证号与姓名错误
     */
    private static final int ERROR_INPUT_ID_OR_NAME = 3;
    /**
     * 输入姓名错误
     */
    private static final int ERROR_INPUT_NAME = 4;


    /**
     * Registered in the constructor and removed in finish; of its callbacks, only onCreate does
     * anything.
     */
    private ActivityLifeCycleListener sListener = new ActivityLifeCycleListener() {
        @Override
        public void onCreate(Activity activity) {
            AntiAddictionFrameViewContainer container = AntiAddictionFrameViewContainer.getCurrent(activity);
            // Acts only when the new activity has no container yet, an anti-addiction view is
            // still recorded as open, and this form was not finished. In that case a copy of the
            // form is built from the last arguments so the prompt follows the user into the new
            // activity.
            if (container == null && AntiAddictionFrameViewContainer.hasAntiAddictionView()
                    && sLastParams != null) {
                AntiAddictionTouristView loginView =
                        new AntiAddictionTouristView(activity, sLastParams);
                // Looked up again after the new form is built; if it is still absent, a container
                // is created for the activity.
                AntiAddictionFrameViewContainer antiAddiction =
                        AntiAddictionFrameViewContainer.getCurrent(activity);
                if (antiAddiction == null)
                    AntiAddictionFrameViewContainer.newInstance(activity).addFrame(loginView);
                else
                    antiAddiction.addFrame(loginView);
            }
        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onRestart(Activity activity) {

        }

        @Override
        public void onResume(Activity activity) {

        }

        @Override
        public void onPause(Activity activity) {

        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        }

        @Override
        public void onDestroy(Activity activity) {

        }

        @Override
        public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {

        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        }

    };

    /**
     * Order matters here: processIntent must fill the fields before initView reads mGameTimeLeft,
     * mCanCloseTip and mTipInfo.
     */
    public AntiAddictionTouristView(Activity activity, Bundle arguments) {
        super(activity, arguments);
        sLastParams = arguments;
        processIntent(arguments);
        mView = LayoutInflater.from(activity)
                .inflate(ResourceManager.findLayoutByName(activity, "kwai_antiaddiction_tourist_view"), null);
        initView();

        AppForegroundStatusTracker.getInstance().registerForegroundChangeListener(sListener);
    }

    /**
     * Binds the widgets, fills the title and tip, and sets the listeners. onNewIntent also calls
     * it, which sets new listeners on the same views.
     */
    private void initView() {
        final View closeView = mView.findViewById(ResourceManager.findIdByName(getActivity(), "rl_close"));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form closes first. When no game time is left (0 or less), closing also tells
                // the gaming status callback, if one is set, to force a logout, and opens the
                // login view so the user can switch account.
                finish();
                if (mGameTimeLeft <= 0) {
                    //弹出账号切换页
                    if (AntiAddictionSystem.getInstance().getGamingStatusCallBack() != null) {
                        AntiAddictionSystem.getInstance().getGamingStatusCallBack().onForceLogout();
                    }
                    showLoginView();
                }

            }
        });

        TextView titleTV = mView.findViewById(ResourceManager.findIdByName(getActivity(), "tv_title"));

        // For example, a time left of 30 is formatted into the countdown title string; 0 gives the
        // no-time-left text, and -1 gives the general anti-addiction title.
        if (mGameTimeLeft > 0) {
            titleTV.setText(String.format(ResourceManager.getString(getActivity(), "kwai_tourists_antiaddiction_title"), mGameTimeLeft));
        } else if (mGameTimeLeft == 0) {
            titleTV.setText(ResourceManager.getString(getActivity(), "kwai_tourists_no_rest_game_time"));
        } else {
            titleTV.setText(ResourceManager.getString(getActivity(), "kwai_tip_addiction_title"));
        }

        TextView tipTV = mView.findViewById(ResourceManager.findIdByName(getActivity(), "tv_msg"));

        mNameET = mView.findViewById(ResourceManager.findIdByName(getActivity(), "et_name"));
        mIdCardET = mView.findViewById(ResourceManager.findIdByName(getActivity(), "et_idcard"));
        mSubmitTV = mView.findViewById(ResourceManager.findIdByName(getActivity(), "tv_submit"));


        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifyInput returns one of the input codes. Valid input goes to the server;
                // every other code shows its own toast.
                int inputCode = verifyInput();
                switch (inputCode) {
                    case INPUT_VALID: {
                        final Map<String, String> submitPa = new HashMap<>();
                        Statics.logLoginShowOrClick("allin_sdk_realname_submit_click", submitPa);
                        //显示加载动画
                        showLoadingView();
                        // The network call runs off the UI thread and sends the trimmed name and
                        // ID along with the app id, game id and game token. Without a game token,
                        // nothing is sent.
                        AsyncTask.execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (KwaiAPIFactory.getGameToken() != null) {
                                            final String data = CertificationManager.verifyCertificate(getActivity(), KwaiAPIFactory.getAppId(), KwaiAPIFactory.getGameToken().getGameId(), KwaiAPIFactory.getGameToken().getGameToken(),
                                                    mNameET.getText().toString().trim(), mIdCardET.getText().toString().trim());
                                            //实名认证返回的result Code为1认证成功,其他都失败
                                            //去掉加载动画
                                            dismissLoadingView();

                                            // dismissLoadingView posts itself to the UI thread.
                                            // The reply is also handled there, because handling it
                                            // touches views and shows toasts.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onCertificationResult(data);
                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    }
                    //身份证号有误，请重新输入
                    case ERROR_INPUT_ID: {
                        ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_input_id"));
                        break;
                    }
                    //姓名有误，请重新输入
                    case ERROR_INPUT_NAME: {
                        // Name errors use the interval toast variant, unlike the other input
                        // errors.
                        ToastManager.showToastInterval(getActivity(),
                                ResourceManager.getString(getActivity(), "kwai_error_input_name"));
                        break;
                    }
                    case ERROR_INPUT_ID_OR_NAME: {
                        ToastManager.showToast(getActivity(),
                                ResourceManager.getString(getActivity(), "kwai_tip_certification_input_is_empty"));
                        break;
                    }
                    default:
                        break;
                }

            }
        });

        // The close button is shown only when the arguments allow closing (extra_can_close,
        // default false).
        closeView.setVisibility(mCanCloseTip ? View.VISIBLE : View.GONE);

        // The tip is the supplied tip info followed by the real-name hint, each with a color span
        // over its full length. An empty tip info leaves only the hint.
        SpannableStringBuilder builder = new SpannableStringBuilder(mTipInfo);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        builder.setSpan(colorSpan, 0, mTipInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String str = ResourceManager.getString(getActivity(), "kwai_tourists_real_name_hint");
        SpannableString nameExplainStr = new SpannableString(str);
        ForegroundColorSpan nameExplainSpan = new ForegroundColorSpan(Color.parseColor("#FF5000"));
        nameExplainStr.setSpan(nameExplainSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(nameExplainStr);

        tipTV.setText(builder);

        // Both fields recheck the submit button on every text change.
        mNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIdCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSubmitEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示切换账号登录界面
     */
    private void showLoginView() {
        // The activity is captured before posting to the UI thread. The login view is added only
        // if that activity is not finishing, into the current frame container or a new one.
        final Activity activity = getActivity();
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    KwaiLoginView view = new KwaiLoginView(activity, bundle);
                    FrameViewContainer container;
                    container = FrameViewContainer.getCurrent();
                    if (container == null)
                        container = FrameViewContainer.newInstance(activity);
                    container.addFrame(view);
                } else {
                    Log.e(TAG, "Please don't finish activity");
                }
            }
        });

    }

    /**
     * Runs on the UI thread and creates at most one loading view; a second call while one is
     * showing does nothing.
     */
    private void showLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView == null)
                    mLoadingView = LoadingView.show(getActivity(), false);
            }
        });
    }

    /**
     * Called from the background task. It posts the removal to the UI thread and resets the field
     * so that a later showLoadingView creates a fresh view.
     */
    private void dismissLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView != null) {
                    mLoadingView.removeSelf();
                    mLoadingView = null;
                }
            }
        });
    }

    /**
     * Both emptiness checks run before the name check, so an empty field yields
     * ERROR_INPUT_ID_OR_NAME even if the other field holds bad characters. Every character of the
     * name must then be Chinese; for example, a name containing a Latin letter, a space or a
     * middle dot returns ERROR_INPUT_NAME.
     */
    private int verifyInput() {
        String name = mNameET.getText().toString();
        if (TextUtils.isEmpty(mIdCardET.getText().toString())
                || TextUtils.isEmpty(name)) {
            return ERROR_INPUT_ID_OR_NAME;
        }

        // 判断是中文
        char[] charArray = name.toCharArray();
        for (char c : charArray) {
            boolean isChinese = isChinese(c);
            if (!isChinese) {
                return ERROR_INPUT_NAME;
            }
        }

        return INPUT_VALID;
    }

    /**
     * Tests one UTF-16 char against three CJK blocks. A character outside the Basic Multilingual
     * Plane arrives as surrogate halves, which are not counted as Chinese.
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    /**
     * Runs on the UI thread with the raw reply. An empty reply shows the -1000 message. A result
     * of 1 is success; any other result, a missing key, or a parse failure counts as failure.
     */
    private void onCertificationResult(String data) {
        if (TextUtils.isEmpty(data)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("result", "allin_sdk_realname_submit_result");
            Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", params);

            ToastManager.showToast(getActivity(), getErrorMsgByCode(-1000, ""));
            return;
        }
        // -1000 marks an unknown result, and getErrorMsgByCode maps it to the bind-fail string.
        int resultCode = -1000;
        String errorMsg = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optInt("result");
            if (1 == resultCode) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("result", resultCode + "");
                Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", params);

                // On success, the callbacks are notified and the form closes; then the
                // certification status is queried again in the background, using the global
                // context rather than the form's activity.
                userCertificationSuccess();
                finish();
                //实名认证成功，需要跟后台交流下
                AsyncTask.execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (KwaiAPIFactory.getGameToken() != null) {
                                    CertificationManager.queryUserCertification(CertificationGlobalData.getContext(), KwaiAPIFactory.getAppId(), KwaiAPIFactory.getGameToken().getGameId(), KwaiAPIFactory.getGameToken().getGameToken());
                                }
                            }
                        });

            } else {
                try {
                    // Read again with -1000 as the default, because the first optInt gives 0 for a
                    // missing key. For example, a reply holding only error_msg ends up as -1000
                    // and is reported as 101.
                    resultCode = jsonObject.optInt("result", -1000);
                    errorMsg = jsonObject.optString("error_msg");
                } catch (Exception e) {
                    Log.e(TAG, " json parse error");
                }

                Map<String, String> params = new HashMap<String, String>();
                if (resultCode == -1000) {
                    params.put("result", 101 + "");
                } else {
                    params.put("result", resultCode + "");
                }
                //判断是身份证有误
                String inputId = mIdCardET.getText().toString();
                // When a failed reply comes back for an ID that is neither 15 nor 18 characters
                // long, the statistics result is overridden with 102 and the ID error is shown.
                // Otherwise the toast shows the bind-fail text for -1000 or the generic
                // verify-failed text for any other code. The server's error_msg is only logged,
                // never shown.
                if (inputId.length() != 15 && inputId.length() != 18) {
                    //身份证有误
                    params.put("result", 102 + "");
                    ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_input_id"));
                } else {
                    ToastManager.showToast(getActivity(),
                            getErrorMsgByCode(resultCode, ResourceManager.getString(getActivity(), "kwai_error_verify_failed")));
                }

                params.put("errorMsg", errorMsg);
                Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", params);
            }
        } catch (JSONException e) {
            // An unparsable reply is logged as 101 with the bind-fail text, and the same text is
            // shown to the user.
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("result", 101 + "");
            params.put("errorMsg", getErrorMsgByCode(-1000, ""));
            Statics.logLoginShowOrClick("allin_sdk_realname_submit_result", params);

            ToastManager.showToast(getActivity(), getErrorMsgByCode(-1000, ""));
        }
    }

    /**
     * Calls every registered certification callback in list order; a null list means no callback
     * is called.
     */
    private void userCertificationSuccess() {
        List<CertificationCallback> callbackList = CertificationGlobalData.getCertificationCallbackList();
        if (callbackList != null) {
            for (CertificationCallback callback : callbackList) {
                callback.onCertificationSuccess();
            }
        }
    }

    /**
     * Only -1000 has its own message; any other code returns the given default.
     */
    private String getErrorMsgByCode(int code, String defaultMsg) {
        switch (code){
            case -1000:
                return ResourceManager.getString(getActivity(), "kwai_certification_bind_fail");
            default:
                return defaultMsg;
        }
    }
    /**
     * Submit is enabled only when both fields are non-empty. Whitespace counts as content here,
     * unlike what the server receives after trimming.
     */
    private void checkSubmitEnable() {
        String name = mNameET.getText().toString();
        String id = mIdCardET.getText().toString();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(id)) {
            mSubmitTV.setEnabled(false);
        } else {
            mSubmitTV.setEnabled(true);
        }
    }

    @Override
    public void processIntent(Bundle bundle) {
        super.processIntent(bundle);
        if (bundle != null) {
            mTipInfo = bundle.getString("extra_tip_info", "");
            mCanCloseTip = bundle.getBoolean("extra_can_close", false);
            mStatus = bundle.getInt("extra_status", 1);
            mAnonymous = bundle.getBoolean("extra_anonymous", false);
            mNeedForceLogout = bundle.getBoolean("extra_need_force_logout", true);
            mIsRemind = bundle.getBoolean("extra_is_remind", false);
            mGameTimeLeft = bundle.getInt("extra_game_time_left", 0);

            Map<String, String> params = new HashMap<String, String>();
            params.put("time", mGameTimeLeft + "");
            params.put("refer", "timelimit");
            Statics.logLoginShowOrClick("allin_sdk_realname_show", params);
        }
    }

    @Override
    public void onNewIntent(Bundle bundle) {
        super.onNewIntent(bundle);
        if (bundle != null) {
            sLastParams = bundle;
        }
        processIntent(bundle);
        initView();
    }

    @Override
    public void finish() {
        sLastParams = null;
        mNameET.clearFocus();
        mIdCardET.clearFocus();
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), mNameET);
        super.finish();
        AppForegroundStatusTracker.getInstance().unregisterForegroundChangeListener(sListener);
    }

    @Override
    public View getView() {
        return mView;
    }
}
