/*
 * Screen that checks the currently bound phone by SMS code. It shows the bound number in its
 * title, lets the countdown label request a code through ChangePhonePresenter, and hands the typed
 * code to the presenter. An inner handler is registered at construction and unregistered in
 * release. It receives DownCountEvent ticks and turns the label into either a disabled countdown
 * or an enabled resend prompt.
 */
package com.kwai.opensdk.bind.changephone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;
import com.kwai.opensdk.bind.changephone.event.DownCountEvent;

import java.util.Collections;

public class VerifyBindPhoneView extends BaseChangePhoneView {

    /**
     * Type tag this screen accepts in DownCountEvent; ticks carrying any other type are dropped.
     */
    public static final int WHAT_VERIFY_BIND_PHONE = 1;
    private static final String TAG = "VerifyBindPhoneView";

    private TextView mDownCountTV;
    private DownCountEventHandler mDownCountEventHandler;
    private ChangePhonePresenter mChangePhonePresenter;

    public VerifyBindPhoneView(FrameView frameView, ChangePhonePresenter changePhonePresenter) {
        super(frameView);
        mChangePhonePresenter = changePhonePresenter;
        // Registered here rather than in getContentView, so one registration serves every rebuilt
        // content view and lasts until release.
        mDownCountEventHandler = new DownCountEventHandler();
        mDownCountEventHandler.register();
    }

    @Override
    public View getContentView() {
        LayoutInflater inflater = LayoutInflater.from(activity());
        View view = inflater.inflate(ResourceManager.findLayoutByName(activity(), "view_change_phone_bind_phone_sms_verify"), null);
        ((TextView) view.findViewById(ResourceManager.findIdByName(activity(), "view_change_phone_binded_phone_sms_verify_title_tv")))
                .setText(String.format(ResourceManager.getString(activity(), "kwai_verify_bind_phone_title_txt"), mChangePhonePresenter.getBindPhone()));
        final EditText et = (EditText) view.findViewById(ResourceManager.findIdByName(activity(), "view_change_phone_binded_phone_sms_verify_et"));
        // Kept in a field so the countdown handler can reach it; each getContentView call replaces
        // it with the new layout's label.
        mDownCountTV = (TextView) view.findViewById(ResourceManager.findIdByName(activity(), "view_change_phone_binded_phone_sms_verify_count_down_tv"));
        // The countdown label doubles as the send and resend button, and the handler toggles
        // whether it can be clicked.
        mDownCountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKReport.report("allin_sdk_phone_authentication_OTP_click", Collections.emptyMap());
                // The keyboard is shown 200 ms later, after the synchronous requestFocus below has
                // already moved focus to the code field.
                et.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyBoardUtils.showSoftKeyBoard(activity(), et);
                    }
                }, 200);
                et.requestFocus();
                mChangePhonePresenter.requestBindPhoneSMSCode();
            }
        });


        view.findViewById(ResourceManager.findIdByName(activity(), "view_change_phone_binded_phone_sms_verify_next_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKReport.report("allin_sdk_phone_authentication_next_step_click", Collections.emptyMap());
                String code = et.getText().toString();
                // An empty code is ignored without feedback.
                if (TextUtils.isEmpty(code)) {
                    return;
                }

                mChangePhonePresenter.verifyBindPhoneMSMCode(code);
            }
        });

        SDKReport.report("allin_sdk_phone_authentication_show", Collections.emptyMap());
        mChangePhonePresenter.changeTitle(ResourceManager.getString(activity(), "kwai_verify_phone"));

        return view;
    }

    @Override
    public void release() {
        // Unregistering stops further countdown ticks from reaching this screen's label.
        if (mDownCountEventHandler != null) {
            mDownCountEventHandler.unRegister();
        }
    }

    @Override
    public String getTag() {
        return "verify_bind_phone_view";
    }

    private class DownCountEventHandler extends KwaiEventHandler implements DownCountEvent {

        @Override
        public void downCount(int count, int type) {
            if (type != WHAT_VERIFY_BIND_PHONE) {
                return;
            }

            // With count 30, "30" is formatted into the wait text and the label is disabled. With
            // count 0, the resend-now text is shown and the label becomes clickable again.
            if (count != 0) {
                mDownCountTV.setText(String.format(ResourceManager.getString(activity(), "kwai_opensdk_please_resend_sms_code"), count + ""));
                mDownCountTV.setClickable(false);
            } else {
                mDownCountTV.setText(ResourceManager.getString(activity(), "kwai_opensdk_please_resend_sms_code_now"));
                mDownCountTV.setClickable(true);
            }
        }
    }
}
