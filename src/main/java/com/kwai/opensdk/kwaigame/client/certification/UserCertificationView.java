/*
 * Shows a real-name certification form where the user enters a name and an ID number, and sends
 * them through the base class's doUserCertification. attachActivity inflates the layout and calls
 * initView, which binds the widgets, wires the listeners and fills in any title, subtitle or
 * message strings held by the base class. The submit button is enabled only while both fields hold
 * text. On submit, the form is hidden while a tip dialog shows the returned message, and
 * confirming the dialog shows the form again. Closing the form or pressing back finishes it and
 * reports a cancellation.
 */
package com.kwai.opensdk.kwaigame.client.certification;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.allin.internal.utils.SoftKeyBoardUtils;

public class UserCertificationView extends UserCertificationBaseView {

    private TextView titleTV, subTitleTV, messageTv, phoneQuickLoginBtn;
    private EditText inputEdt, idInputEdt;
    private ImageView closeBtn;
    /**
     * Looked up by name through ResourceManager when attachActivity inflates the view, so it must
     * hold its final value before that call.
     */
    protected String root_layout = "view_user_certification";
    /**
     * Read once at attach time and never updated; in landscape the keyboard is not opened
     * automatically.
     */
    private boolean mIsLandScape;
    /**
     * Non-null only while the loading overlay is showing; the null checks on the UI thread keep
     * repeated show calls from stacking overlays.
     */
    private LoadingView mLoadingView;

    public UserCertificationView(Activity act, Bundle params) {
        super(act, params);
    }

    @Override
    public void attachActivity(Activity act) {
        super.attachActivity(act);
        mIsLandScape = act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Inflated with no parent; the hosting container adds the view and sets its layout.
        mView = LayoutInflater.from(act).inflate(ResourceManager.findLayoutByName(act, root_layout), null);
        initView();
    }

    @Override
    public void onNewIntent(Bundle params) {
        super.onNewIntent(params);
        // Runs initView again on the existing view so new title and message strings are applied;
        // the delayed keyboard task checks isFromNewIntent so the keyboard is not opened again.
        initView();
    }

    public void initView() {
        titleTV = (TextView) ResourceManager.findViewByName(getActivity(), mView, "title_tv");
        subTitleTV = (TextView) ResourceManager.findViewByName(getActivity(), mView, "tv_sub_title");
        closeBtn = (ImageView) ResourceManager.findViewByName(getActivity(), mView, "close_btn");
        messageTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "message_tv");
        inputEdt = (EditText) ResourceManager.findViewByName(getActivity(), mView, "name_input_edt");
        // This watcher and the one on idInputEdt apply the same rule, so typing in either field
        // updates the button; they read fields assigned later in initView, which is fine because
        // they fire only on later edits.
        inputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks untrimmed text, so a field holding only spaces counts as filled.
                if (!TextUtils.isEmpty(inputEdt.getText().toString()) && !TextUtils.isEmpty(idInputEdt.getText().toString())) {
                    phoneQuickLoginBtn.setEnabled(true);
                } else {
                    phoneQuickLoginBtn.setEnabled(false);
                }
            }
        });
        idInputEdt = (EditText) ResourceManager.findViewByName(getActivity(), mView, "id_input_edt");
        idInputEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(inputEdt.getText().toString()) && !TextUtils.isEmpty(idInputEdt.getText().toString())) {
                    phoneQuickLoginBtn.setEnabled(true);
                } else {
                    phoneQuickLoginBtn.setEnabled(false);
                }
            }
        });

        phoneQuickLoginBtn = (TextView) ResourceManager.findViewByName(getActivity(), mView, "phone_quick_login_btn");
        // Disabled until a watcher sees text in both fields.
        phoneQuickLoginBtn.setEnabled(false);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish hides the keyboard and tears the view down before the cancel is reported.
                finish();
                cancelUserCertification();
            }
        });
        phoneQuickLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verifyInput returns 3 when either field is empty and 0 otherwise, and 0 falls
                // through to default.
                int code = verifyInput();
                switch (code) {
                    case 1:
                        ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_input_id"));
                        break;
                    case 4:
                        ToastManager.showToastInterval(getActivity(), ResourceManager.getString(getActivity(), "kwai_error_input_name"));
                        break;
                    case 3:
                        ToastManager.showToast(getActivity(), ResourceManager.getString(getActivity(), "kwai_tip_certification_input_is_empty"));
                        break;
                    default:
                        showLoadingView();
                        // Both values are trimmed only here, after the emptiness check.
                        String realName = inputEdt.getText().toString().trim();
                        String id = idInputEdt.getText().toString().trim();
                        doUserCertification(realName, id, new KwaiCertificationListener() {
                            @Override
                            public void onResult(int result, String msg) {
                                String title = ResourceManager.getString(getActivity(), "kwai_tip_normal_title");
                                String confirmText = ResourceManager.getString(getActivity(), "kwai_tip_normal_i_know");
                                showTip(title, msg, confirmText, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Undoes the GONE set by showTip, so the form is visible
                                        // again once the dialog is confirmed.
                                        getView().setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                        // Both show and dismiss post to the UI thread, so they run in the order
                        // they were posted.
                        dismissLoadingView();
                        break;
                }

            }
        });
        // Base-class strings replace the layout's text only when non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(mTitleStr)) {
            titleTV.setText(mTitleStr);
        }
        if (!TextUtils.isEmpty(mSubTitleStr)) {
            subTitleTV.setText(mSubTitleStr);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            messageTv.setText(mMessage);
        }

        // The name field gets focus so the keyboard, when shown, types into it.
        inputEdt.requestFocus();
        // Waits 200 ms, then opens the keyboard only in portrait and only when not re-entered
        // through onNewIntent.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsLandScape && !isFromNewIntent) {
                    SoftKeyBoardUtils.showSoftKeyBoard(getActivity(), inputEdt);
                }
            }
        }, 200);

    }

    private void showLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingView == null) {
                    mLoadingView = LoadingView.show(getActivity(), false);
                }
            }
        });
    }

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
     * Hides the form so only the dialog is visible; okClick is responsible for showing it again.
     */
    private void showTip(String title, String msg, String confirmTxt, View.OnClickListener okClick) {
        getView().setVisibility(View.GONE);
        TipDialog.showSimpleTip(getActivity(), title, msg, confirmTxt, okClick);
    }

    @Override
    public void finish() {
        // Hides the keyboard for whichever field has focus before the base class tears the view
        // down.
        if (inputEdt.isFocused()) {
            SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), inputEdt);
        }
        if (idInputEdt.isFocused()) {
            SoftKeyBoardUtils.hideSoftKeyBoard(getActivity(), idInputEdt);
        }
        super.finish();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close button.
        finish();
        cancelUserCertification();
    }


    // 0: input present, 3: name or id empty
    private int verifyInput() {
        // Uses the raw text, matching the button-enabling rule in the watchers.
        String name = inputEdt.getText().toString();
        String id = idInputEdt.getText().toString();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
            return 3;
        }
        return 0;
    }


    // 只能包含中文字符
    private boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

}
