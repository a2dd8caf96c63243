/*
 * Builds the one-tap phone login screen: it inflates the layout, shows the detected number and
 * carrier row, wires the quick-login button to login() and sends the other-phone link to a manual
 * PhoneLoginType. Number lookup results arrive through onGetPhoneNum or onGetPhoneError, either
 * before or after the view exists. So the number, agreement text and button labels are kept in
 * fields and applied both when the view is built and when they change. wrapProtocol turns the
 * agreement text into tappable 《…》 ranges that open policies on the hosting frame view.
 */
package com.kwai.opensdk.kwaigame.client.login.logintype;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameView;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BasePhoneLoginType;
import com.kwai.opensdk.view.BlackTagPhoneBindView;

public class PhoneQuickLoginType extends BasePhoneLoginType {
    /**
     * Info row shown only when the detected carrier is CTCC.
     */
    private LinearLayout mCTCCInfoLL;
    private TextView mPhoneNumTv;
    protected TextView anotherPhoneLoginView;
    protected TextView quickLoginView;
    private TextView mProtocolTV;
    /**
     * Agreement text produced before the view existed; getMainLoginView applies it when it builds
     * the view.
     */
    private SpannableString mProtocol;
    /**
     * Number from onGetPhoneNum, kept so a view built later still shows it.
     */
    private String mAutoGetPhoneNum;
    /**
     * Caller override; when empty, the resource default is loaded and stored back here.
     */
    private String quickLoginText;
    /**
     * Caller override; when empty, the resource default is loaded and stored back here.
     */
    private String anotherPhoneLoginText;
    /**
     * Constructor type. It selects the button wording and the fallback manual type, and
     * getLoginType returns it.
     */
    protected KwaiLoginType mKwaiLoginType;

    public PhoneQuickLoginType(FrameView iView, KwaiLoginType type) {
        super(iView, type);
        mKwaiLoginType = type;
    }

    @Override
    public View getMainLoginView() {

        // Logs a show event on every call, because each call inflates a fresh view.
        Statics.logLoginShowOrClick("allin_sdk_login_mobile_quicklogin_show", null);
        View mainLoginView = LayoutInflater.from(activity()).inflate(
                ResourceManager.findLayoutByName(activity(), "view_phone_quick_login"), null);

        // The inherited check-box field is pointed at this layout's icon before
        // initCheckPrivacyView runs.
        mCheckIV = (ImageView) mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "iv_check"));
        initCheckPrivacyView();

        mCTCCInfoLL = mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "ll_ctcc_info"));
        mPhoneNumTv = mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "phone_num_tv"));
        // Applies a number that arrived before the view was built.
        if (!TextUtils.isEmpty(mAutoGetPhoneNum)) {
            mPhoneNumTv.setText(mAutoGetPhoneNum);
        }
        if (null != mPhoneNumTv) {
            // The carrier info row is visible only for CTCC; for any other carrier it is GONE.
            mCTCCInfoLL.setVisibility(mPWFreeType == PWFreeType.CTCC ? View.VISIBLE : View.GONE);
        }
        quickLoginView = mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "phone_quick_login_btn"));
        // PHONE_QUICK gets the Kwai-specific label and other types the generic one. The default is
        // cached in the field, so later rebuilds reuse it.
        if (TextUtils.isEmpty(quickLoginText)) {
            quickLoginText = ResourceManager.getString(activity(), mKwaiLoginType == KwaiLoginType.PHONE_QUICK ?
                    "kwai_opensdk_phone_quick_login_kwai" : "kwai_opensdk_phone_quick_login");
        }
        quickLoginView.setText(quickLoginText);

        anotherPhoneLoginView = mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "phone_quick_login_another_phone"));
        if (TextUtils.isEmpty(anotherPhoneLoginText)) {
            anotherPhoneLoginText = ResourceManager.getString(activity(), "kwai_opensdk_login_other_phone");

        }
        anotherPhoneLoginView.setText(anotherPhoneLoginText);

        // When black-tag login is off, the other-phone label is replaced by a different resource,
        // even if a caller set it, and the field keeps the new text.
        if (!CommonConfig.getInstance().isShowBlackTagLogin()) {
                anotherPhoneLoginText = ResourceManager.getString(activity(), "kwai_login_another_phone_login");
                anotherPhoneLoginView.setText(anotherPhoneLoginText);
        }

        anotherPhoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Black-tag quick login falls back to BLACK_TAG manual entry; any other type falls
                // back to PHONE. A non-empty value policy is carried over to the new screen.
                PhoneLoginType phoneLoginView = new PhoneLoginType(frameView(),
                        mKwaiLoginType == KwaiLoginType.BLACK_TAG_QUICK_LOGIN ? KwaiLoginType.BLACK_TAG : KwaiLoginType.PHONE);
                if (!TextUtils.isEmpty(getValuePolicy())) {
                    phoneLoginView.setValuePolicy(getValuePolicy());
                }
                Statics.logLoginShowOrClick("allin_sdk_mobile_number_login_click", null);
                KwaiLoginTypeManager.getInstance().changeMainLoginType(phoneLoginView);
            }
        });

        quickLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mProtocolTV = (TextView) mainLoginView.findViewById(ResourceManager.findIdByName(activity(), "kwai_user_proto_tip"));
        // LinkMovementMethod lets the ClickableSpans in the agreement text receive taps.
        mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());

        // Restores agreement text from onGetPhoneNum or setProtocol that arrived before this view
        // existed; otherwise the layout's own text stays.
        if (null != mProtocol) {
            mProtocolTV.setText(mProtocol);
        }

        return mainLoginView;
    }

    @Override
    protected void onGetPhoneNum(String phoneNum) {
        String text;
        // PHONE_QUICK uses the Kwai wording. Both templates take one %s that the switch fills with
        // the carrier name.
        if (mKwaiLoginType == KwaiLoginType.PHONE_QUICK) {
            text = ResourceManager.getString(activity(), "kwai_opensdk_phone_quick_login_tip_kwai_check_privacy");
        } else {
            text = ResourceManager.getString(activity(), "kwai_opensdk_phone_quick_login_tip_check_privacy");
        }

        // For a carrier other than these three, the template is used unformatted.
        switch (mPWFreeType) {
            case CUCC:
                String cucc = ResourceManager.getString(activity(), "kwai_opensdk_cucc");
                text = String.format(text, cucc);
                break;
            case CMCC:
                String cmcc = ResourceManager.getString(activity(), "kwai_opensdk_cmcc");
                text = String.format(text, cmcc);
                break;
            case CTCC:
                String ctcc = ResourceManager.getString(activity(), "kwai_opensdk_ctcc");
                text = String.format(text, ctcc);
                break;
        }

        // Stored whether or not the view exists, so getMainLoginView can apply it later.
        mAutoGetPhoneNum = phoneNum;
        if (null != mPhoneNumTv) {
            mPhoneNumTv.setText(mAutoGetPhoneNum);
        }
        // The result is stored in both branches; it is shown immediately only when the text view
        // exists.
        SpannableString protocol = wrapProtocol(text);
        if (null != mProtocolTV) {
            mProtocol = protocol;
            mProtocolTV.setText(protocol);
            mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mProtocol = protocol;
        }
    }

    /**
     * Marks three 《…》 ranges as links colored #FF5000. The first pair opens the user policy, the
     * next pair opens the privacy policy and the last pair opens the operator policy for the
     * current carrier. Each range covers both brackets (end + 1). Example: in "同意《A》《B》和《C》" the
     * spans cover 《A》, 《B》 and 《C》. With only two pairs, the second and last lookups find the same
     * pair, so it carries two click spans. The text must contain the brackets, or the span bounds
     * become -1.
     */
    public SpannableString wrapProtocol(String text) {
        SpannableString ss = new SpannableString(text);
        int start = text.indexOf("《");
        int end = text.indexOf("》");
        ClickableSpan protoclSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Clicks are routed by the frame view's concrete type; on any other frame view the
                // tap does nothing.
                if (frameView() instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView()).gotoShowPolicy();
                }

                if (frameView() instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) frameView()).gotoShowPolicy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        ss.setSpan(protoclSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Searched from the first closing bracket onward, so the first pair is not matched again.
        start = text.indexOf("《", end);
        end = text.indexOf("》", start);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (frameView() instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView()).gotoShowPrivacyPolicy();
                }

                if (frameView() instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) frameView()).gotoShowPrivacyPolicy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        ss.setSpan(privacySpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The operator pair is taken from the end of the text.
        start = text.lastIndexOf("《");
        end = text.lastIndexOf("》");
        ClickableSpan operatorSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Passes the current carrier so the matching operator policy opens.
                if (frameView() instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView()).gotoShowOperatorPolicy(mPWFreeType);
                }

                if (frameView() instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) frameView()).gotoShowOperatorPolicy(mPWFreeType);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        ss.setSpan(operatorSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return ss;
    }

    @Override
    protected void onGetPhoneError(int reason, String errorMsg) {

        // Shown when no number was obtained: a two-link text where the first 《…》 opens the user
        // policy and the last 《…》 opens the privacy policy. mProtocol is not changed, so a view
        // built later shows the previously stored text or the layout default.
        String text = ResourceManager.getString(activity(), "kwai_opensdk_phone_num_tip_check_privacy");
        SpannableString ss = new SpannableString(text);
        int start = text.indexOf("《");
        int end = text.indexOf("》");
        ClickableSpan protoclSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (frameView() instanceof KwaiLoginView) {
                    ((KwaiLoginView) frameView()).gotoShowPolicy();
                }

                if (frameView() instanceof BlackTagPhoneBindView) {
                    ((BlackTagPhoneBindView) frameView()).gotoShowPolicy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        ss.setSpan(protoclSpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        start = text.lastIndexOf("《");
        end = text.lastIndexOf("》");
        ClickableSpan privacySpan = new ClickableSpan() {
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
        ss.setSpan(privacySpan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")), start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Applied only when the view already exists.
        if (null != mProtocolTV) {
            mProtocolTV.setText(ss);
            mProtocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Stored for the next view build. An empty value is stored but not shown on the current view.
     */
    public void setProtocol(SpannableString protocol) {
        mProtocol = protocol;
        if (null != mProtocolTV && !TextUtils.isEmpty(protocol)) {
            mProtocolTV.setText(protocol);
        }
    }


    /**
     * Also updates the visible button when it exists. An empty value is stored, so the next build
     * falls back to the resource default.
     */
    public void setQuickLoginText(String quickLoginText) {
        this.quickLoginText = quickLoginText;
        if (quickLoginView != null && !TextUtils.isEmpty(quickLoginText)) {
            quickLoginView.setText(quickLoginText);
        }

    }

    /**
     * Also updates the visible link when it exists. An empty value is stored, so the next build
     * falls back to the resource default, unless black-tag login is off.
     */
    public void setAnotherPhoneLoginText(String anotherPhoneLoginText) {
        this.anotherPhoneLoginText = anotherPhoneLoginText;
        if (anotherPhoneLoginView != null && !TextUtils.isEmpty(anotherPhoneLoginText)) {
            anotherPhoneLoginView.setText(anotherPhoneLoginText);
        }
    }

    @Override
    public int getSubLoginBtnDrawable() {
        return ResourceManager.findDrawableByName(activity(), "kwai_sdk_phone");
    }

    @Override
    public KwaiLoginType getLoginType() {
        return mKwaiLoginType;
    }

    @Override
    public String getTxtInMainLoginType() {
        return "";
    }
}
