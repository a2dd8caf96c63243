/*
 * Builds the shared login UI for one login method hosted in a FrameView. It offers a main view
 * with a login button, a privacy checkbox and a policy text with two tappable titles, a small
 * icon-only sub-login button, and a blank quick-login placeholder. Subclasses supply the login
 * action, icon, button text and type, and each shown button click ends in login(). The checkbox
 * state is kept in mPrivacyChecked and read through isCheckPrivacy(), which BasePhoneLoginType
 * calls before logging in. When a main login type is set, that check is handed to it, so secondary
 * buttons share one checkbox.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype.base;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.PrivacyPopWindow;
import com.kwai.opensdk.view.BlackTagPhoneBindView;

import java.util.HashMap;

public abstract class BaseLoginType {

    protected FrameView mFrameView;
    protected ImageView mCheckIV;
    private PrivacyPopWindow privacyPopWindow;
    /**
     * Survives view rebuilds: initCheckPrivacyView copies it onto each newly inflated checkbox.
     */
    private boolean mPrivacyChecked;
    /**
     * When non-null, isCheckPrivacy defers to this instance, so a sub-login button is gated by the
     * checkbox shown in the main login view.
     */
    private BaseLoginType mainLoginType;
    /**
     * Custom policy text set via setValuePolicy. If it is null or empty, compilePolicy loads it
     * from the string resource and keeps that value for later calls.
     */
    private String valuePolicy;

    public BaseLoginType(FrameView frameView) {
        this.mFrameView = frameView;
    }

    protected Activity activity() {
        return mFrameView.getActivity();
    }

    protected FrameView frameView() {
        return mFrameView;
    }

    abstract public void login();

    abstract public int getSubLoginBtnDrawable();

    abstract public String getTxtInMainLoginType();

    abstract public KwaiLoginType getLoginType();

    private BaseLoginType getMainLoginType() {
        return mainLoginType;
    }

    /**
     * Looked up in getMainLoginView. findViewById yields null when the layout has no such view, so
     * code using this field must allow for null.
     */
    protected View mAnotherPhoneLoginView;

    public void setMainLoginType(BaseLoginType mainLoginType) {
        this.mainLoginType = mainLoginType;
    }

    /**
     * Needs mCheckIV assigned first and does nothing when it is null. Each tap flips the
     * selection, stores it in mPrivacyChecked and reports check_state as "1" or "0".
     */
    public void initCheckPrivacyView() {
        if (mCheckIV != null) {
            mCheckIV.setVisibility(View.VISIBLE);
            mCheckIV.setSelected(mPrivacyChecked);
            mCheckIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = !mCheckIV.isSelected();
                    mCheckIV.setSelected(select);
                    mPrivacyChecked = select;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("check_state", (mPrivacyChecked) ? "1" : "0");
                    SDKReport.report("allin_sdk_agreement_click", map);
                    Flog.d("BaseLoginType", "privacy check:" + mCheckIV.isSelected());
                }
            });
        }
    }


    public View getMainLoginView() {
        View mainView = LayoutInflater.from(activity()).inflate(ResourceManager
                .findLayoutByName(activity(), "view_normal_login"), null);
        // Must be assigned before initCheckPrivacyView, which wires only the current mCheckIV.
        mCheckIV = mainView.findViewById(ResourceManager.findIdByName(activity(), "iv_check"));
        initCheckPrivacyView();
        TextView tv = mainView.findViewById(ResourceManager.findIdByName(activity(), "view_normal_login_tv"));
        tv.setText(getTxtInMainLoginType());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        TextView tipTextView = mainView.findViewById(ResourceManager.findIdByName(activity(), "kwai_user_proto_tip"));
        tipTextView.setText(compilePolicy());
        // LinkMovementMethod is what lets taps on the ClickableSpans from compilePolicy reach
        // their onClick.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mAnotherPhoneLoginView
                = mainView.findViewById(ResourceManager.findIdByName(activity(), "phone_quick_login_another_phone"));

        return mainView;
    }

    /**
     * Returns true when login may go on: at once if a main login type answers, if there is no
     * checkbox, if it is GONE, or if it is ticked. Otherwise it shows a hint popup above the
     * checkbox (or a toast if that throws) and returns false.
     */
    public boolean isCheckPrivacy() {
        if (getMainLoginType() != null) {
            return getMainLoginType().isCheckPrivacy();
        }
        if (mCheckIV == null || mCheckIV.getVisibility() == View.GONE || mCheckIV.isSelected()) {
            return true;
        }
        try {
            int[] location = new int[2];
            mCheckIV.getLocationInWindow(location);

            // The popup is created once and reused. The detach listener dismisses it and clears
            // the field when the checkbox leaves the window, so a later call builds a fresh popup
            // for the new view.
            if (privacyPopWindow == null) {
                String bindHint = "";
                // Only the phone-bind screen passes its bind hint text to the popup.
                if (mFrameView instanceof BlackTagPhoneBindView) {
                    bindHint = ResourceManager.getString(mFrameView.getActivity(), "kwai_opensdk_check_privacy_bind_hint");
                }
                privacyPopWindow = new PrivacyPopWindow(mFrameView.getActivity(), bindHint);
                mCheckIV.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        mCheckIV.removeOnAttachStateChangeListener(this);
                        if (privacyPopWindow != null) {
                            if (privacyPopWindow.isShowing()) {
                                privacyPopWindow.dismiss();
                            }
                        }
                        privacyPopWindow = null;
                    }
                });
            }
            int margin = 10;
            int arrowRight = 26;
            int popHight = 42;
            // Offsets are in dp: -26 + 6 + 10 gives a net shift of 10 dp left of the checkbox, and
            // the popup top sits 42 dp above it. With location (300, 900) at a density where 1 dp
            // is 1 px, the popup lands at (290, 858).
            int x = location[0] - KwaiUtil.dp2px(arrowRight) + KwaiUtil.dp2px(6) + KwaiUtil.dp2px(margin);
            int y = location[1] - KwaiUtil.dp2px(popHight);
            privacyPopWindow.showAtLocation(mFrameView.getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
            privacyPopWindow.refreshDismissAction();
        } catch (Exception e) {
            e.printStackTrace();
            String toastStr = ResourceManager.getString(mFrameView.getActivity(), "kwai_opensdk_check_privacy_hint");
            ToastManager.showToast(mFrameView.getActivity(), toastStr);
        }
        return false;
    }

    public View getSubLoginView() {
        ImageView iv = new ImageView(mFrameView.getActivity());
        // A drawable id of 0 means no icon, leaving a blank but clickable ImageView.
        if (getSubLoginBtnDrawable() != 0) {
            iv.setImageResource(getSubLoginBtnDrawable());
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return iv;
    }

    /**
     * Returns a blank View with no click handling; overrides may replace it.
     */
    public View getQuickLoginView() {
        View emptyView = new View(activity());
        return emptyView;
    }

    //隐私政策点击监听
    protected SpannableString compilePolicy() {
        if (TextUtils.isEmpty(valuePolicy)) {
            valuePolicy = ResourceManager.getString(activity(), "kwai_opensdk_phone_num_tip_check_privacy");
        }
        SpannableString span = new SpannableString(valuePolicy);

        // The text is expected to hold two 《…》 titles: the first pair links to gotoShowPolicy and
        // the last pair to gotoShowPrivacyPolicy. With 《 at 4 and 》 at 10, the range 4 to 11
        // covers both brackets, since the span end is exclusive.
        int start = valuePolicy.indexOf("《");
        int end = valuePolicy.indexOf("》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Only KwaiLoginView and BlackTagPhoneBindView hosts react; taps in other
                // FrameViews do nothing.
                if (mFrameView instanceof KwaiLoginView) {
                    ((KwaiLoginView) mFrameView).gotoShowPolicy();
                }
                if (mFrameView instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) mFrameView).gotoShowPolicy();
                }
            }

            // Left empty so the span adds no link color or underline, and the ForegroundColorSpan
            // alone colors the title.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        span.setSpan(clickableSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int color = Color.parseColor("#FF5000");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        span.setSpan(foregroundColorSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        // lastIndexOf picks the final title. If the text holds only one pair, both spans land on
        // the same range.
        start = valuePolicy.lastIndexOf("《");
        end = valuePolicy.lastIndexOf("》");
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mFrameView instanceof KwaiLoginView) {
                    ((KwaiLoginView) mFrameView).gotoShowPrivacyPolicy();
                }

                if (mFrameView instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) mFrameView).gotoShowPrivacyPolicy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        span.setSpan(clickableSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return span;
    }

    public void setValuePolicy(String valuePolicy) {
        this.valuePolicy = valuePolicy;
    }

    public String getValuePolicy() {
        return valuePolicy;
    }
}
