/*
 * Shows an SMS code entry screen for a phone number passed in a Bundle, copying an EditText's
 * characters into six inflated cells. When the text reaches six characters it hands the number and
 * code to a UserInputSmsCodeListener along with a PhoneCodeInvalidListener, whose callbacks either
 * finish the view or clear the cells and show the keyboard again. A java.util.Timer lowers a
 * countdown once per second and posts updateLastSendTime to the UI thread, which keeps the resend
 * link disabled until the count reaches zero and then cancels the timer. attachActivity must run
 * first, since it inflates the layout and builds the cells; finish detaches the listeners and
 * stops the timer. Interaction events are reported through Statics with mobile_login_type "1" for
 * BLACK_TAG and "0" otherwise.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.common.utils.ViewUtil;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeInvalidListener;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneSmsInputView extends FrameView implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * Bundle key read by processParams for the number shown in the success tip and passed to the
     * onInputEnd and onResendCode calls.
     */
    public static final String EXTRA_PHONE_NUM = "extra_phone_num";

    /**
     * Bundle key for the seconds left before resending is allowed; when absent, processParams
     * falls back to SMS_CODE_SEND_INTERVAL.
     */
    public static final String EXTRA_LAST_TIME = "extra_last_time";

    /**
     * Countdown length in seconds; with one tick every 1000 ms, 60 ticks re-enable resending. It
     * is also restored after a successful resend.
     */
    public static final int SMS_CODE_SEND_INTERVAL = 60;

    private static final String TAG = "PhoneSmsInputView";

    private static final int EDIT_ITEM_MARGIN = 8;

    private static final int SMS_CODE_SEND_DELAY = 1000;

    private String mPhoneNumber;
    /**
     * Seconds remaining; decremented on the timer thread and read on the UI thread by
     * updateLastSendTime and the resend click handler.
     */
    private int mLastTime;

    private View mView;
    private ImageView mCloseBtn;
    private ImageView mBackBtn;
    private TextView mSuccessTipTv;
    private TextView mResendTv;
    private LinearLayout mNumberInputArea;
    private EditText mEditText;
    private UserInputSmsCodeListener mListener;
    private List<TextView> mTextViews = new ArrayList<>();
    /**
     * Created eagerly, then recreated by getSendCodeTimer after being cancelled and nulled, since
     * a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer mSendCodeTimer = new Timer();
    private KwaiLoginType mKwaiLoginType;
    /**
     * Kept so attachActivity can parse the parameters once the activity is attached, rather than
     * in the constructor.
     */
    private final Bundle mParams;

    /**
     * With this constructor mListener stays null, so completed input, resend and cancel are not
     * reported, and mKwaiLoginType is null, so events log mobile_login_type "0".
     */
    public PhoneSmsInputView(Activity act, Bundle params) {
        super(act, params);

        mParams = params;
    }

    public PhoneSmsInputView(Activity act, Bundle params,
            UserInputSmsCodeListener listener, KwaiLoginType kwaiLoginType) {
        super(act, params);
        mListener = listener;
        mKwaiLoginType = kwaiLoginType;
        mParams = params;
    }


    @Override
    public void attachActivity(Activity act) {
        super.attachActivity(act);
        // Inflation, parameter parsing and initView must run in this order: initView reads
        // mPhoneNumber and mLastTime and looks up children of mView.
        mView = LayoutInflater.from(act).inflate(
                ResourceManager.findLayoutByName(getActivity(), "view_kwai_sms_input"), null);
        processParams(mParams);
        initView();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void processParams(Bundle params) {
        // Example: extra_last_time=25 starts the countdown at 25, and without it at 60. With a
        // null bundle the fields keep their defaults (null number, 0 seconds), so resend is
        // enabled at once.
        if (params != null) {
            mPhoneNumber = params.getString(EXTRA_PHONE_NUM);
            mLastTime = params.getInt(EXTRA_LAST_TIME, SMS_CODE_SEND_INTERVAL);
        }
    }

    private void initView() {
        // Reset so that the first text edit after each initView logs the input-start event once.
        mStartStaticsInputCode = false;

        View closeBtn = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "close_btn"));
        mCloseBtn = (ImageView) closeBtn;

        View backBtn = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "back_btn"));
        mBackBtn = (ImageView) backBtn;

        View numberInputArea = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "number_input_area"));
        mNumberInputArea = (LinearLayout) numberInputArea;

        View successTipTv = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "send_success_tip_tv"));
        mSuccessTipTv = (TextView) successTipTv;

        View resendTv = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "resend_tv"));
        mResendTv = (TextView) resendTv;

        View editText = mView.findViewById(ResourceManager
                .findIdByName(getActivity(), "number_input_edt"));
        mEditText = (EditText) editText;

        // Builds six cells, 36dp wide, with an 8dp gap before every cell but the first. The cell
        // count is the code length that updateTextView and checkIsInputEnd require.
        for (int i = 0; i < 6; i ++) {
            TextView textView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(ResourceManager.findLayoutByName(getActivity(), "view_kwai_sms_input_item"), null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dip2px(getActivity(), 36), LinearLayout.LayoutParams.MATCH_PARENT);
            if (i > 0) {
                params.leftMargin = ViewUtil.dip2px(getActivity(), EDIT_ITEM_MARGIN);
            }
            mNumberInputArea.addView(textView, params);
            mTextViews.add(textView);
        }

        mEditText.addTextChangedListener(this);
        mEditText.setOnEditorActionListener(this);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by close and back: both report cancel, hide the keyboard and finish; the
                // tag set below picks the event name logged afterwards.
                if (mListener != null) {
                    mListener.onUserCancel();
                }
                hideSoftKeyBoard();
                finish();
                if (v.getTag() != null) {
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                    Statics.logLoginShowOrClick(v.getTag() + "", extra);
                }
            }
        };
        mCloseBtn.setTag("allin_sdk_login_enter_OTP_cancel_click");
        mBackBtn.setTag("allin_sdk_enter_OTP_return_click");
        mCloseBtn.setOnClickListener(clickListener);
        mBackBtn.setOnClickListener(clickListener);

        // String.valueOf turns a missing number into the text "null" instead of failing.
        mSuccessTipTv.setText(String.format(
                ResourceManager.getString(
                        getActivity(), "kwai_opensdk_please_send_sms_code_success"),
                String.valueOf(mPhoneNumber)));

        // Renders the starting countdown before the first tick. If mLastTime is already 0, this
        // enables resend and cancels the timer, so getSendCodeTimer below creates a fresh one.
        updateLastSendTime();

        // First tick comes after one second, so a 60-second start shows 60 for a full second
        // before 59.
        getSendCodeTimer().schedule(getTimerTask(), 1000, 1000);

        mResendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                Statics.logLoginShowOrClick("allin_sdk_resend_OTP_click", extra);
                // Clicks during the countdown only log; a resend is requested only once mLastTime
                // has reached 0 and a listener exists.
                if (mListener != null && mLastTime <= 0) {
                    mListener.onResendCode(mPhoneNumber, new PhoneCodeListener() {
                        @Override
                        public void onSendSuccess() {
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("result", "1");
                            extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                            Statics.logLoginShowOrClick("allin_sdk_mobile_number_send_code_result", extra);
                            // A new timer is needed because updateLastSendTime cancelled the old
                            // one at zero; a delay of 0 means the first tick drops 60 to 59 at
                            // once.
                            mLastTime = SMS_CODE_SEND_INTERVAL;
                            getSendCodeTimer().schedule(getTimerTask(), 0, 1000);
                        }

                        @Override
                        public void onSendFailure(int e, String v) {
                            HashMap<String, String> extra = new HashMap<>();
                            extra.put("result", "" + e);
                            extra.put("errorMsg", v);
                            extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                            Statics.logLoginShowOrClick("allin_sdk_mobile_number_send_code_result", extra);
                            // An empty message falls back to the generic send-error string.
                            if (TextUtils.isEmpty(v)) {
                                ToastManager.showToast(getActivity(), ResourceManager.getString(
                                        getActivity(), "kwai_opensdk_kwai_sms_send_error"));
                            } else {
                                ToastManager.showToast(getActivity(), v);
                            }
                        }
                    });
                }
            }
        });
        mEditText.requestFocus();
        // The keyboard is requested 200 ms after focus is requested, not in the same pass.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyBoardUtils.showSoftKeyBoard(getActivity(), mEditText);
            }
        }, 200);


        HashMap<String, String> extra = new HashMap<>();
        extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
        Statics.logLoginShowOrClick("allin_sdk_enter_OTP_page_show", extra);
    }

    private void hideSoftKeyBoard() {
        SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), mEditText);
    }

    /**
     * Returns the current timer or, after updateLastSendTime or finish cleared it, a new one.
     */
    private Timer getSendCodeTimer() {
        if (mSendCodeTimer != null) {
            return mSendCodeTimer;
        }

        mSendCodeTimer = new Timer();
        return mSendCodeTimer;
    }

    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread; the update is posted because Android views may
                // only be touched on the UI thread.
                mLastTime --;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLastSendTime();
                    }
                });
            }
        };
    }

    private void updateLastSendTime() {
        // Example: at 42 the formatted countdown shows 42 and resend stays disabled. At 0 or below
        // the ready text is shown, resend is enabled and the timer is cancelled, so the count
        // stops falling.
        if (mLastTime > 0) {
            mResendTv.setEnabled(false);
            mResendTv.setClickable(false);
            mResendTv.setText(String.format(
                    ResourceManager.getString(
                            getActivity(), "kwai_opensdk_please_resend_sms_code"), mLastTime));
        } else {
            mResendTv.setText(ResourceManager.getString(
                    getActivity(), "kwai_opensdk_please_resend_sms_code_now"));
            mResendTv.setEnabled(true);
            mResendTv.setClickable(true);

            if (mSendCodeTimer != null) {
                mSendCodeTimer.cancel();
                mSendCodeTimer = null;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Flog.d(TAG, "beforeTextChanged");
        // The flag makes the input-start event fire once per initView.
        if (!mStartStaticsInputCode) {
            Statics.logLoginShowOrClick("allin_sdk_resend_OTP_input_click", null);
            mStartStaticsInputCode = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Flog.d(TAG, "onTextChanged");
    }
    private boolean mHasStaticsInputCode = false;
    private boolean mStartStaticsInputCode = false;

    @Override
    public void afterTextChanged(Editable s) {
        // Cells are refreshed before the length check, so they already show the full code when
        // onInputEnd fires.
        // Longer input is submitted by the nested callback that the truncation triggers.
        boolean truncated = s.length() > mTextViews.size();
        // Example: pasting "12345678" makes updateTextView trim the field to "123456". That
        // setText re-enters this method with six characters, which calls checkIsInputEnd, so the
        // outer call skips its own check and the code is not submitted twice.
        updateTextView();
        if (!truncated) {
            checkIsInputEnd();
        }

        // Logged on the first text change only; unlike mStartStaticsInputCode, this flag is never
        // reset by initView.
        if (!mHasStaticsInputCode) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
            Statics.logLoginShowOrClick("allin_sdk_enter_OTP_click", extra);
            mHasStaticsInputCode = true;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The next action submits only when all cells are filled. Returning true consumes the
        // action either way, so the default focus move does not happen.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            checkIsInputEnd();
            return true;
        }
        return false;
    }

    private void updateTextView() {
        String content = mEditText.getText().toString();
        // Empty content clears every cell. Shorter content fills cells from the left and blanks
        // the rest; for example "123" sets cells 0 to 2 and clears 3 to 5.
        if (TextUtils.isEmpty(content)) {
            for (TextView textView : mTextViews) {
                textView.setText("");
            }
        } else {
            if (content.length() > mTextViews.size()) {
                // 粘贴或者输入超过6个所做的处理
                content = content.substring(0, mTextViews.size());
                for (int i = 0; i < mTextViews.size(); i++) {
                    mTextViews.get(i).setText(content.charAt(i) + "");
                }

                // Writing back the trimmed text fires the TextWatcher again with six characters.
                mEditText.setText(content);
            } else {
                for (int i = 0; i < content.length(); i++) {
                    mTextViews.get(i).setText(content.charAt(i) + "");
                }

                for (int i = content.length(); i < mTextViews.size(); i++) {
                    mTextViews.get(i).setText("");
                }
            }
        }
    }

    private void checkIsInputEnd() {
        String content = mEditText.getText().toString();
        // Only an exact length match submits, so this call is also the guard against partial
        // codes.
        boolean isEnd = content.length() == mTextViews.size();
        if (isEnd && mListener != null) {
            // The keyboard is hidden before handing off; onFailure shows it again.
            hideSoftKeyBoard();
            mListener.onInputEnd(this, mPhoneNumber, content, mPhoneCodeInvalidListener);
        }
    }

    /**
     * Both callbacks post to the UI thread before touching views or finishing.
     */
    private PhoneCodeInvalidListener mPhoneCodeInvalidListener = new PhoneCodeInvalidListener() {
        @Override
        public void onSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onVerifySuccess();
                    }

                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("result", "1");
                    extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                    Statics.logLoginShowOrClick("allin_sdk_mobile_number_verify", extra);
                    finish();
                }
            });
        }

        @Override
        public void onFailure() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the field re-enters afterTextChanged, which blanks the cells
                    // through updateTextView; the loop below also clears them directly.
                    mEditText.setText("");
                    for (TextView textView : mTextViews) {
                        textView.setText("");
                    }
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("result", "0");
                    extra.put("mobile_login_type", (mKwaiLoginType == KwaiLoginType.BLACK_TAG) ? "1" : "0");
                    Statics.logLoginShowOrClick("allin_sdk_mobile_number_verify", extra);
                    getView().setVisibility(View.VISIBLE);
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoftKeyBoardUtils.showSoftKeyBoard(getActivity(), mEditText);
                        }
                    }, 200);

                    ToastManager.showToast(getActivity(), ResourceManager.getString(
                            getActivity(), "kwai_opensdk_please_sms_verify_error"));
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();

        // Detaches the watchers so that later text changes no longer reach updateTextView or
        // submit a code.
        mEditText.setOnKeyListener(null);
        mEditText.removeTextChangedListener(this);
        mEditText.setOnEditorActionListener(null);
        mTextViews.clear();

        // Stops pending ticks so that no countdown update runs after the view is finished.
        if (mSendCodeTimer != null) {
            mSendCodeTimer.cancel();
            mSendCodeTimer = null;
        }
    }

    /**
     * Callbacks from this view to its host. onInputEnd carries the completed code and a
     * PhoneCodeInvalidListener for the host to call with the verification result, which either
     * finishes the view or resets the input. onResendCode takes a PhoneCodeListener for the send
     * result.
     */
    public interface UserInputSmsCodeListener {
        void onInputEnd(PhoneSmsInputView view, String phoneNumber,
                String code, final PhoneCodeInvalidListener listener);

        void onResendCode(String phoneNumber, PhoneCodeListener listener);

        void onUserCancel();

        void onVerifySuccess();
    }
}
