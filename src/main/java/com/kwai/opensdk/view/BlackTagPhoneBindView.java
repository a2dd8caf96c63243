/*
 * Phone-binding screen. On attach it inflates the bind layout, clears the manager's main login
 * type stack and asks a quick-login type for the device phone number while loading shows. If a
 * number comes back, the quick-login view gets binding texts and a protocol tip whose bracketed
 * titles link to the user, privacy and carrier agreements. If not, a plain phone login view is
 * used instead. Either way the chosen type joins the supported set and the popup show is reported.
 * A manager listener swaps the area when the main login type changes, back pops the type stack,
 * and close reports cancel code 1014 and finishes.
 */
package com.kwai.opensdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.common.internal.config.CommonConfig;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.common.Constant;
import com.kwai.opensdk.kwaigame.client.login.logintype.KwaiLoginTypeManager;
import com.kwai.opensdk.kwaigame.client.login.logintype.PhoneQuickLoginType;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BaseLoginType;
import com.kwai.opensdk.kwaigame.client.login.logintype.base.BasePhoneLoginType;

/**
 * 未登陆时候的绑定手机页面
 *
 */
public class BlackTagPhoneBindView extends BasePhoneBindView {

    /**
     * Carrier of the quick login. It is set in onGetPhone and read by the third protocol link, so
     * it stays null on the fallback path.
     */
    private PWFreeType pwFreeType;

    public BlackTagPhoneBindView(Activity activity, Bundle params){
        super(activity,params);

    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        // initView reads mActivity, so it must run after super.attachActivity has stored it.
        initView();
    }

    /**
     * 初始化View
     */
    protected void initView() {

        // The manager is given the activity before any login type is requested from it.
        KwaiLoginTypeManager.getInstance().init(mActivity);

        mView = LayoutInflater.from(mActivity).inflate(ResourceManager.findLayoutByName(mActivity, rootLayout), null);
        mContentView = mView.findViewById(ResourceManager.findIdByName(mActivity, "layout_phone_bind_content_view"));
        View mCloseView = mView.findViewById(ResourceManager.findIdByName(mActivity, "close_btn"));
        final LinearLayout phoneBindArea = (LinearLayout) mView.findViewById(ResourceManager.findIdByName(mActivity, "layout_phone_bind_area"));
        mBacBtn = mView.findViewById(ResourceManager.findIdByName(mActivity, "back_btn"));


        // Back pops the top main login type and shows its view. The button is hidden when exactly
        // one legacy main login type remains, and shown otherwise.
        mBacBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                BaseLoginType loginType = KwaiLoginTypeManager.getInstance().popTopMainLoginType();
                if (null != loginType) {
                    phoneBindArea.removeAllViews();
                    phoneBindArea.addView(loginType.getMainLoginView());
                }

                if (KwaiLoginTypeManager.getInstance().hasLegacyMainLoginType()) {
                    mBacBtn.setVisibility(KwaiLoginTypeManager.getInstance().getLegacyMainLoginTypeCount() == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });


        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user cancel sends error code 1014 with a message to the same router entry the
                // success path uses, then finishes.
                GameLoginResponse loginResponse = new GameLoginResponse();
                loginResponse.setErrorCode(1014);
                loginResponse.setErrorMsg("bind cancel by user");
                KwaiRouter.getInstance().get(kwaiRouterCatalog).callback(new Gson().toJson(loginResponse));
                finish();
            }
        });

        //只添加一个检测过的手机号
        KwaiLoginTypeManager.getInstance().clearMainLoginTypeStack();

        // The cast holds only if the manager returns a PhoneQuickLoginType for both
        // BLACK_TAG_QUICK_LOGIN and PHONE_QUICK. The config flag picks which one.
        final PhoneQuickLoginType phoneLoginType = (PhoneQuickLoginType) KwaiLoginTypeManager.getInstance()
                .getLoginType(
                        CommonConfig.getInstance().isShowBlackTagLogin() ? KwaiLoginType.BLACK_TAG_QUICK_LOGIN : KwaiLoginType.PHONE_QUICK, this
                );

        // Loading stays up until getPhoneNum calls back. Both onGetPhone and error dismiss it.
        showLoading();
        phoneLoginType.getPhoneNum(new BasePhoneLoginType.GetPhoneNumListener() {
            @Override
            public void onGetPhone(String phone) {

                dismissLoading();

                mPhoneNum = phone;

                View view = phoneLoginType.getMainLoginView();
                TextView tvProtoTip = (TextView) view.findViewById(ResourceManager.findIdByName(getActivity(), "kwai_user_proto_tip"));

                // The tip is a format string that gets the carrier name for CUCC, CTCC or CMCC.
                // Any other carrier value leaves it unformatted.
                String bindPhoneTip = ResourceManager.getString(getActivity(), "kwai_opensdk_phone_quick_login_bind_tip_kwai");

                pwFreeType = phoneLoginType.getPWFreeType();
                switch (pwFreeType) {
                    case CUCC:
                        bindPhoneTip = String.format(bindPhoneTip, ResourceManager.getString(getActivity(), "kwai_opensdk_cucc"));
                        break;
                    case CTCC:
                        bindPhoneTip = String.format(bindPhoneTip, ResourceManager.getString(getActivity(), "kwai_opensdk_ctcc"));
                        break;
                    case CMCC:
                        bindPhoneTip = String.format(bindPhoneTip, ResourceManager.getString(getActivity(), "kwai_opensdk_cmcc"));
                }
                // One spannable feeds both the login type's protocol and tvProtoTip, so both show
                // the same links.
                SpannableString bindPhoneTipSpannableString = wrapProtocol(bindPhoneTip);
                phoneLoginType.setProtocol(bindPhoneTipSpannableString);

                phoneLoginType.setQuickLoginText("本手机号一键绑定");
                phoneLoginType.setAnotherPhoneLoginText("其他手机号绑定");

                //添加文案提示
                phoneLoginType.setValuePolicy(ResourceManager.getString(getActivity(), "kwai_opensdk_bind_phone_num_tip"));

                tvProtoTip.setText(bindPhoneTipSpannableString);
                // Without LinkMovementMethod, the ClickableSpans in the tip would not receive
                // taps.
                tvProtoTip.setMovementMethod(LinkMovementMethod.getInstance());
                phoneBindArea.addView(view, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The type joins the supported set before reportPopShow, so the report lists it.
                KwaiLoginTypeManager.getInstance().getSupportLoginType().add(phoneLoginType.getLoginType());

                reportPopShow();
            }

            @Override
            public void error() {
                // On failure it falls back to BLACK_TAG or PHONE, chosen by the same config flag.
                // No protocol tip is built, and pwFreeType stays null.
                dismissLoading();
                //切换
                BaseLoginType loginType = KwaiLoginTypeManager.getInstance().getLoginType(
                        CommonConfig.getInstance().isShowBlackTagLogin() ? KwaiLoginType.BLACK_TAG : KwaiLoginType.PHONE, BlackTagPhoneBindView.this);

                //添加文案提示
                loginType.setValuePolicy(ResourceManager.getString(getActivity(), "kwai_opensdk_bind_phone_num_tip"));

                phoneBindArea.addView(loginType.getMainLoginView());
                KwaiLoginTypeManager.getInstance().getSupportLoginType().add(loginType.getLoginType());
                reportPopShow();
            }
        });


        // Each main-type change replaces the area's content with the new type's view. The back
        // button uses the same visibility rule as its click handler.
        KwaiLoginTypeManager.getInstance().setMainLoginTypeChangeListener(new KwaiLoginTypeManager.MainLoginTypeChangeListener() {
            @Override
            public void onMainLoginTypeChange(BaseLoginType mainLoginType) {
                if (KwaiLoginTypeManager.getInstance().hasLegacyMainLoginType()) {
                    mBacBtn.setVisibility(KwaiLoginTypeManager.getInstance().getLegacyMainLoginTypeCount() == 1 ? View.GONE : View.VISIBLE);
                }
                phoneBindArea.removeAllViews();
                phoneBindArea.addView(mainLoginType.getMainLoginView());

            }
        });

    }

    /**
     * Marks three 《…》 titles. Each span runs from 《 through 》 inclusive, hence end + 1. For
     * "A《X》B《Y》C《Z》" the spans are [1,4) for the user agreement, [5,8) for the privacy policy and
     * [9,12) for the carrier agreement. The empty updateDrawState skips ClickableSpan's default
     * link styling, so the ForegroundColorSpan sets the look.
     */
    public SpannableString wrapProtocol(String protocolText){
        SpannableString spannableString = new SpannableString(protocolText);
        int start = protocolText.indexOf("《");
        int end = protocolText.indexOf("》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowPolicy();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, start , end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")),start , end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);



        // Searching from the first 》 finds the second pair. The third pair is found by lastIndexOf
        // from the end of the text.
        start = protocolText.indexOf("《",end);
        end = protocolText.indexOf("》",start);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowPrivacyPolicy();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")),start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        start = protocolText.lastIndexOf("《");
        end = protocolText.lastIndexOf("》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                gotoShowOperatorPolicy(pwFreeType);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, start , end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5000")),start , end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示用户协议
     */
    public void gotoShowPolicy() {
        // Opens the user agreement in the in-app web view, with its title from resources and its
        // URL from Constant.
        openWebView(ResourceManager.getString(getActivity(), "kwai_opensdk_user_proto"), Constant.KWAI_ABOUT_GMPOLICY);
    }

    /**
     * 打开隐私协议
     */
    public void gotoShowPrivacyPolicy(){
        openWebView(ResourceManager.getString(getActivity(), "kwai_opensdk_privacy_proto"), Constant.KWAI_PRIVACY_POLICY);

    }

    /**
     * 打开运营商协议
     * @param pwFreeType
     */
    public void gotoShowOperatorPolicy(PWFreeType pwFreeType){
        // The title resource is a format string that takes the carrier name. A null type returns
        // without opening anything, and a type outside the three cases also opens nothing.
        String protoTitle = ResourceManager.getString(getActivity(), "kwai_phone_protocol_title");
        if(null == pwFreeType){
            return ;
        }

        switch (pwFreeType){
            case CTCC:
                openWebView(String.format(protoTitle, ResourceManager.getString(getActivity(), "kwai_opensdk_ctcc")), "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                break;
            case CUCC:
                openWebView(String.format(protoTitle, ResourceManager.getString(getActivity(), "kwai_opensdk_cucc")), "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                break;
            case CMCC:
                openWebView(String.format(protoTitle, ResourceManager.getString(getActivity(), "kwai_opensdk_cmcc")), "https://wap.cmpassport.com/resources/html/contract.html");
                break;
        }
    }

    /**
     * 打开webView
     * @param title
     * @param url
     */
    private void openWebView(String title, String url) {
        // KwaiWebViewActivity receives the title, the URL and a flag to show the title bar as
        // bundle extras. It is started from the frame's activity.
        Intent intent = new Intent(getActivity(), KwaiWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_url", url);
        bundle.putBoolean("extra_need_show_title", true);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

}
