/*
 * Drives the change-bound-phone flow for a ChangePhoneView using a stack of pages, SMS requests
 * over KwaiHttp, and a countdown Handler. The path runs root page → VerifyBindPhoneView (SMS to
 * the old phone, checked by verifyBindPhoneMSMCode, which keeps the old code) → NewPhoneInputView
 * → routed SMS input page → verifyNewPhoneSMSCode, which sends both codes and reports the outcome.
 * Requests that carry the pass token need the black-tag login token; without it a tip dialog logs
 * the user out. Countdowns are Handler messages keyed by what: 1 for the old phone, 545 for the
 * new one. They are broadcast as DownCountEvent.
 */
package com.kwai.opensdk.bind.changephone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.LogoutEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.login.model.BlackTagLoginToken;
import com.kwai.common.utils.DeviceUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.bind.changephone.event.DownCountEvent;
import com.kwai.opensdk.bind.changephone.event.ReSendDownCountEvent;
import com.kwai.opensdk.bind.model.RequestSMSCodeResult;
import com.kwai.opensdk.bind.model.VerifyBindPhoneSMSCodeResult;
import com.kwai.opensdk.bind.model.VerifyNewPhoneSMSCodeResult;
import com.kwai.opensdk.bind.request.BindPhoneSMSCodeRequest;
import com.kwai.opensdk.bind.request.VerifyBindPhoneSMSCodeRequest;
import com.kwai.opensdk.bind.request.VerifyNewPhoneSMSCodeRequest;
import com.kwai.opensdk.kwaigame.client.login.model.BlackTagLoginModel;
import com.kwai.opensdk.kwaigame.client.login.requests.bean.BlackTagSMSCodeResult;
import com.kwai.opensdk.view.ChangePhoneView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhonePresenter {

    /**
     * Starting value of arg1 for a countdown; see CountDownHandler for the ticks it produces.
     */
    public static final int START_COUNT_DOWN = 59;

    private static final String TAG = "ChangePhonePresenter";

    //页面tag
    public static final String TAG_ROOT_VIEW = "root_view";
    public static final String TAG_VERIFY_BIND_PHONE_VIEW = "verify_bind_phone_view";
    public static final String TAG_NEW_PHONE_INPUT = "new_phone_input";

    /**
     * Host view that shows pages, dialogs and loading state; the presenter never owns its
     * lifecycle.
     */
    private ChangePhoneView mChangePhoneView;

    /**
     * The top of the stack is the visible page; a size above one shows the back button.
     */
    private Stack<BaseChangePhoneView> mContentViewStack;

    private EventHandler mEventHandler;

    /**
     * Created on first use in startDownCount and bound to the main looper, so ticks run on the UI
     * thread.
     */
    private CountDownHandler mCountDownHandler;

    /**
     * Old-phone code saved after it is verified, then sent with the new-phone code as proof of
     * ownership.
     */
    private String mOldSmsCode;

    public ChangePhonePresenter(ChangePhoneView changePhoneView) {
        mChangePhoneView = changePhoneView;
        mContentViewStack = new Stack<BaseChangePhoneView>();
        mEventHandler = new EventHandler();
        // Registers for resend events at once; release() must run later to unregister.
        mEventHandler.register();
    }

    public void goback() {
        // Pops and frees the top page; the stack must not be empty here, or Stack.pop throws
        // EmptyStackException.
        mContentViewStack.pop().release();
        if (mContentViewStack.isEmpty()) {
            // When nothing is left, the host keeps its current content and only the back button is
            // updated.
            refreshBackBtn();
        } else {
            mChangePhoneView.updateContentView(mContentViewStack.peek().getContentView());
            refreshBackBtn();
        }
    }

    /**
     * 初始化内容
     */
    public void showRootContentView() {
        // Anonymous root page; getContentView inflates a fresh layout each time it is called.
        BaseChangePhoneView changePhoneView = new BaseChangePhoneView(mChangePhoneView) {
            @Override
            public View getContentView() {
                View view = LayoutInflater.from(mChangePhoneView.getActivity())
                        .inflate(ResourceManager.findLayoutByName(mChangePhoneView.getActivity(),
                                "view_change_phone_auto_get_phone"), null);
                TextView tv = (TextView) view.findViewById(ResourceManager.findIdByName(mChangePhoneView.getActivity(),
                        "view_change_phone_auto_get_phone_tv"));
                // An empty bound phone leaves the layout's default text in place.
                if (!TextUtils.isEmpty(mChangePhoneView.getBindPhone())) {
                    tv.setText(mChangePhoneView.getBindPhone());
                }
                view.findViewById(ResourceManager.findIdByName(mChangePhoneView.getActivity(),
                        "view_change_phone_auto_get_phone_btn")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VerifyBindPhoneView verifyBindPhoneView =
                                new VerifyBindPhoneView(mChangePhoneView, ChangePhonePresenter.this);
                        // If a verify page is already on the stack, updateContentView reuses that
                        // one and ignores this new instance.
                        updateContentView(verifyBindPhoneView);
                    }
                });
                // The title is reset whenever the root view is rebuilt, for example on going back
                // to it.
                changeTitle(ResourceManager.getString(activity(), "kwai_bind_phone"));
                return view;
            }

            @Override
            public String getTag() {
                return TAG_ROOT_VIEW;
            }

            @Override
            public void release() {

            }
        };
        updateContentView(changePhoneView);
    }

    /**
     * request bind phone sms code
     * api called success, start down count
     */
    public void requestBindPhoneSMSCode() {

        // The token is read on every call, so a logout mid-flow is caught before the request is
        // sent.
        BlackTagLoginToken loginToken =
                KwaiUserDispatcher.getInstance().getBlackTagToken();
        if (loginToken == null) {
            Flog.e(TAG, "requestBindPhoneSMSCode():blackTagToken is null");
            showLoginTipDialog();
            return;
        }
        showLoading();
        KwaiHttp.ins().create(BindPhoneSMSCodeRequest.class)
                .requestSMSCode(ConfigTask.getChangeBindPhoneSMSType(),
                        ConfigTask.getPassportSID(),
                        DeviceUtil.getDeviceId(mChangePhoneView.getActivity()),
                        loginToken.getPassToken(),
                        loginToken.getUserId() + "")
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<RequestSMSCodeResult>() {
                    @Override
                    public void onResponse(RequestSMSCodeResult result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            // Sequence 1 marks the old-phone countdown, which the verify page
                            // follows through DownCountEvent.
                            startDownCount(1);
                        } else {
                            mChangePhoneView.showToast("短信验证码错误，请重新输入");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Network failure only hides the spinner; the user sees no message.
                        dismissLoading();
                    }
                });
    }

    /**
     * verify bind phone sms code success, close verifyBindPhoneView and open the newPhoneInputView
     */
    public void verifyBindPhoneMSMCode(final String code) {
        BlackTagLoginToken loginToken =
                KwaiUserDispatcher.getInstance().getBlackTagToken();
        if (loginToken == null) {
            Flog.e(TAG, "verifyBindPhoneMSMCode():blackTagToken is null");
            showLoginTipDialog();
            return;
        }
        showLoading();
        KwaiHttp.ins().create(VerifyBindPhoneSMSCodeRequest.class)
                .verifySMSCode(loginToken.getSid(),
                        code,
                        DeviceUtil.getDeviceId(mChangePhoneView.getActivity()),
                        loginToken.getPassToken(),
                        loginToken.getUserId() + "")
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<VerifyBindPhoneSMSCodeResult>() {
                    @Override
                    public void onResponse(VerifyBindPhoneSMSCodeResult result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            // A verified old code ends its countdown so no more ticks reach a page
                            // about to be removed.
                            if (mCountDownHandler != null) {
                                mCountDownHandler.removeMessages(1);
                            }
                            // Stack and view changes are posted to the UI thread because the
                            // subscriber thread is chosen by KwaiHttp.
                            mChangePhoneView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The verify page is popped before the new page is pushed, so
                                    // going back from the new-phone page returns to the root page.
                                    mContentViewStack.pop().release();
                                    mOldSmsCode = code;
                                    NewPhoneInputView newPhoneInputView =
                                            new NewPhoneInputView(mChangePhoneView, ChangePhonePresenter.this);
                                    updateContentView(newPhoneInputView);
                                }
                            });
                        } else {
                            mChangePhoneView.showToast(result.getError_msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * request new phone sms code
     */
    public void requestNewPhoneSMSCode(final String phone) {
        // An empty phone is ignored without feedback.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // A pending message 545 means a code was sent less than a minute ago, so the input page is
        // reopened without sending another code.
        if (mCountDownHandler != null && mCountDownHandler.hasMessages(545)) {
            //如果已经开始计数，不去请求，直接弹出输入短信验证码界面。
            enterSMSInputView(phone);
            return;
        }

        showLoading();
        // This request does not use the black-tag token, unlike the other SMS calls.
        BlackTagLoginModel.getInstance().requestBlackTagSMSCode(phone,
                ConfigTask.getChangeBindPhoneSMSType())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<BlackTagSMSCodeResult>() {
                    @Override
                    public void onResponse(BlackTagSMSCodeResult result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            // The change-phone view is hidden while the routed SMS input page is
                            // open; enterSMSInputView shows it again when that page responds.
                            mChangePhoneView.hide();
                            enterSMSInputView(phone);
                            // startDownCount does nothing if countdown 545 is already running.
                            startDownCount(545);
                        } else {
                            ToastManager.showToast(mChangePhoneView.getActivity(), result.getError_msg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * 验证新手机短信验证码，并上报结果
     */
    public void verifyNewPhoneSMSCode(final String smsCode, final String phone) {
        BlackTagLoginToken loginToken =
                KwaiUserDispatcher.getInstance().getBlackTagToken();
        if (loginToken == null) {
            Flog.e(TAG, "verifyBindPhoneMSMCode():blackTagToken is null");
            showLoginTipDialog();
            return;
        }
        showLoading();
        KwaiHttp.ins().create(VerifyNewPhoneSMSCodeRequest.class)
                .verifySMSCode(loginToken.getSid(),
                        "+86",
                        phone,
                        smsCode,
                        mOldSmsCode,
                        DeviceUtil.getDeviceId(mChangePhoneView.getActivity()),
                        loginToken.getPassToken(),
                        loginToken.getUserId() + "")
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<VerifyNewPhoneSMSCodeResult>() {
                    @Override
                    public void onResponse(VerifyNewPhoneSMSCodeResult result) {
                        dismissLoading();
                        // Report carries result "0" on success and "1" on failure, plus the
                        // server's code and message.
                        Map<String, String> reportParams = new HashMap<>();
                        if (result.isSuccess()) {
                            mChangePhoneView.changePhoneSuccess(result.getUserId() + "", phone);
                            reportParams.put("result", "0");
                        } else {
                            mChangePhoneView.showDialog(result.getError_msg());
                            reportParams.put("result", "1");
                        }
                        // The new-phone countdown is stopped whatever the outcome.
                        if (mCountDownHandler != null) {
                            mCountDownHandler.removeMessages(545);
                        }

                        reportParams.put("error_code", result.getResult() + "");
                        reportParams.put("error_msg", result.getError_msg());
                        SDKReport.report("allin_sdk_change_phone_result", reportParams);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Pushes the page only if its tag is new. Otherwise it shows the page with that tag already on
     * the stack, whose view is rebuilt and whose position does not change. Example: stack [root,
     * verify], and the root button creates another verify page; the old verify page is shown again
     * and the stack stays at two.
     */
    public void updateContentView(BaseChangePhoneView changePhoneView) {
        BaseChangePhoneView temp = null;
        if (!isContainView(changePhoneView.getTag())) {
            mContentViewStack.push(changePhoneView);
            temp = changePhoneView;
        } else {
            temp = getViewByTag(changePhoneView.getTag());
        }
        if (temp != null) {
            refreshBackBtn();
            mChangePhoneView.updateContentView(temp.getContentView());
        }
    }

    /**
     * Opens the SMS input page through the router. Its response arrives as JSON, and only result
     * "1" leads to verification.
     */
    private void enterSMSInputView(final String phone) {
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_SMS_INPUT)
                .with("phone", phone)
                .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String result) {
                        mChangePhoneView.show();
                        SMSCodeInputResult smsCodeInputResult = new SMSCodeInputResult(result);
                        if (smsCodeInputResult.isSuccess()) {
                            // The phone comes from the router response, not from this method's
                            // argument.
                            verifyNewPhoneSMSCode(smsCodeInputResult.getSmsCode(), smsCodeInputResult.phone);
                        }
                    }
                });
    }

    public String getBindPhone() {
        return mChangePhoneView.getBindPhone();
    }

    /**
     * Linear scan from the bottom of the stack; pages with a null tag never match.
     */
    private boolean isContainView(String tag) {
        Iterator<BaseChangePhoneView> iter = mContentViewStack.iterator();
        while (iter.hasNext()) {
            BaseChangePhoneView view = iter.next();
            if (view.getTag() != null && (view.getTag()).toString().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first match from the bottom, or null, which updateContentView treats as nothing
     * to show.
     */
    private BaseChangePhoneView getViewByTag(String tag) {
        Iterator<BaseChangePhoneView> iter = mContentViewStack.iterator();
        while (iter.hasNext()) {
            BaseChangePhoneView view = iter.next();
            if (view.getTag() != null && view.getTag().toString().equals(tag)) {
                return view;
            }
        }
        return null;
    }

    /**
     * Only one countdown per sequence runs at a time: a pending message with the same what makes a
     * second start a no-op.
     */
    public void startDownCount(int downCountSeq) {
        if (mCountDownHandler == null) {
            mCountDownHandler = new CountDownHandler(mChangePhoneView.getActivity().getMainLooper());
        }
        if (!mCountDownHandler.hasMessages(downCountSeq)) {
            Message downMsg = mCountDownHandler.obtainMessage(downCountSeq);
            downMsg.what = downCountSeq;
            downMsg.arg1 = START_COUNT_DOWN;
            mCountDownHandler.sendMessage(downMsg);
        }
    }

    public void changeTitle(String title) {
        if (mChangePhoneView != null) {
            mChangePhoneView.changeTitle(title);
        }
    }

    /**
     * Stops the old-phone countdown and unregisters the event handler; call it when the host view
     * is torn down.
     */
    public void release() {
        if (mCountDownHandler != null) {
            mCountDownHandler.removeCallbacks(null);
            mCountDownHandler.removeMessages(1);
        }

        if (mEventHandler != null) {
            mEventHandler.unRegister();
        }
    }

    /**
     * Handles resend requests from the SMS input page; the sequence argument is not used.
     */
    private class EventHandler extends KwaiEventHandler implements ReSendDownCountEvent {

        @Override
        public void resend(int downCountSeq, String phone) {
            // If countdown 545 is still pending, this only reopens the input page and sends no new
            // code.
            requestNewPhoneSMSCode(phone);
        }
    }

    private class CountDownHandler extends Handler {

        public CountDownHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick posts the remaining count and requeues itself one second later with the
            // count reduced by one. Example from 59: events 59, 58, …, 2 are posted about a second
            // apart, and then 0 when arg1 reaches 1.
            int layCount = msg.arg1;
            if (layCount > 1) {
                KwaiEventCenter.getInstance().post(DownCountEvent.class)
                        .downCount(layCount, msg.what);
                msg.arg1 = (layCount - 1);
                Message message = this.obtainMessage(msg.what);
                // The message being handled is recycled after handleMessage returns, so its data
                // is copied into a new message before it is requeued.
                message.copyFrom(msg);
                this.sendMessageDelayed(message, 1000);
            } else {
                // Clears any extra message with the same what so the countdown ends cleanly, and 0
                // tells listeners the resend may be enabled.
                this.removeMessages(msg.what);
                KwaiEventCenter.getInstance().post(DownCountEvent.class)
                        .downCount(0, msg.what);
            }
        }

    }

    public void showLoading() {
        mChangePhoneView.showLoading();
    }

    public void dismissLoading() {
        mChangePhoneView.dismissLoading();
    }

    /**
     * Back is offered only when there is a page below the current one.
     */
    private void refreshBackBtn() {
        if (mContentViewStack.size() > 1) {
            mChangePhoneView.showBackBtn();
        } else {
            mChangePhoneView.hideBackBtn();
        }
    }

    /**
     * Parses the JSON returned by the SMS input page; if parsing fails, resultCode stays "0" and
     * the result counts as failed.
     */
    private class SMSCodeInputResult {
        String resultCode = "0";
        String smsCode = "";
        String phone = "";

        public SMSCodeInputResult(String info) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                // optString yields an empty string for a missing key, which isSuccess treats as
                // failure.
                resultCode = jsonObject.optString("result");
                smsCode = jsonObject.optString("code");
                phone = jsonObject.optString("phone");
            } catch (JSONException e) {
                Flog.e(TAG, Log.getStackTraceString(e));
            }
        }

        public boolean isSuccess() {
            return resultCode.equals("1");
        }

        public String getSmsCode() {
            return smsCode;
        }
    }

    /**
     * Shown when the black-tag token is missing. Confirming it closes the view, posts a logout
     * event, and forces an anti-addiction logout if a delegate is set.
     */
    private void showLoginTipDialog() {
        TipDialog.showSimpleTip(mChangePhoneView.getActivity(), "提示",
                ResourceManager.getString(mChangePhoneView.getActivity(), "kwai_change_phone_login_tip"), "我知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mChangePhoneView.finish();
                        KwaiEventCenter.getInstance().post(LogoutEvent.class).logout();
                        AllInAntiAddictDelegate delegate =
                                KwaiAntiAddictionDispatcher.getIns().getDelegate();
                        if (delegate != null) {
                            delegate.forceLogout();
                        }
                    }
                });
    }
}
