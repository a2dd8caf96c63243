/*
 * Shows a countdown dialog for a coupon that is about to expire and asks the user whether to leave
 * without using it. The constructor parses the coupon from JSON in the arguments. attachActivity
 * then inflates the layout, fills in the savings hint, starts a once-per-second countdown toward
 * the coupon's expiry time and reports a show event. The cancel button reports the cancel and
 * sends a "close" callback through the router before finishing, while the confirm button and the
 * close icon only finish. finish removes any pending countdown tick, so the countdown stops with
 * the view.
 */
package com.kwai.opensdk.view.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.utils.GatewayPayUtils;

import java.util.HashMap;

/**
 * 描述：优惠券倒计时界面 </br>
 */
public class CouponTimeLeftView extends FrameView {

    private View mRootView;
    private Activity mActivity;

    /**
     * Hour, minute and second fields of the countdown, plus the savings hint; all are bound in
     * initView.
     */
    private TextView hTV,mTV, sTV,hintTV;

    private String orderId;

    private CouponUsableResult.CouponsBean couponsBean;

    /**
     * Created once and re-posted on each tick, so finish can remove the pending instance with
     * removeCallbacks.
     */
    private Runnable runnable;

    /**
     * 构造器.
     * @param activity 上下文
     * @param args     参数Bundle
     */
    public CouponTimeLeftView(final Activity activity, Bundle args) {
        super(activity, args);
        if (args != null) {
            String coupon = args.getString("coupon_info");
            orderId = args.getString("order_id");
            if (!TextUtils.isEmpty(coupon)) {
                couponsBean = new Gson().fromJson(coupon, CouponUsableResult.CouponsBean.class);
                // If the JSON parses to null, the router is told "close" and the view finishes at
                // once.
                if (couponsBean == null) {
                   closeCallback();
                }
            }
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
        this.mActivity = activity;
        initView();
        setData();
        setTimeLift();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("traceId", "");
        SDKReport.report("allin_sdk_coupon_countdown_show", hashMap);
    }

    private void setData(){
        String content = "本单用优惠券立省" + GatewayPayUtils.getMoneyStrWithTwoDecimal(couponsBean.getValue()) + "元，确定要走么";
        final String content_money = "，确定要走么";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF4906"));
        // The span starts at 8, the length of the fixed prefix before the amount, and ends where
        // the trailing question begins, so only the amount is colored; e.g. an amount "5.00" makes
        // indexOf return 12 and colors characters 8 to 11.
        spannableString.setSpan(colorSpan,8 ,content.indexOf(content_money),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        hintTV.setText(spannableString);
    }

    private void setTimeLift(){
        // Remaining time in milliseconds until getNoneffective_time, measured against the current
        // wall clock.
        long lm =  couponsBean.getNoneffective_time() - System.currentTimeMillis();
        // While time remains, a tick is scheduled one second out and reruns this method; once the
        // remainder goes negative no further tick is posted, so the display stops.
        if(lm >= 0){
            if(null == runnable){
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        setTimeLift();
                    }
                };
            }
                getView().postDelayed(runnable,1000);

        }
        // Clamping keeps the last frame at 00:00:00 instead of negative numbers; e.g. 3,723,000 ms
        // gives h=1, remainder 123,000, m=2, remainder 3,000, s=3, shown as 01, 02, 03.
        lm = Math.max(0, lm);
        long h = lm / (1000 * 60 * 60);
        long r = lm % (1000 * 60 * 60);
        long m = r / (1000 * 60);
        long o = r % (1000 * 60);
        long s = o / 1000;

        hTV.setText(appendStr(h));
        mTV.setText(appendStr(m));
        sTV.setText(appendStr(s));

    }

    /**
     * Pads values below 10 with one leading zero; larger values, such as 125 hours, are shown in
     * full.
     */
    private String appendStr(long time){
        String h = String.valueOf(time);
        if(time < 10){
            h = "0" + h;
        }
        return h;

    }

    private void initView() {
        mRootView = LayoutInflater.from(mActivity).inflate(ResourceManager.findLayoutByName(mActivity, "kwai_coupon_timeleft_layout"), null);

        ImageView iv_close = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "iv_close"));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_h"));
        mTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_m"));
        sTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_s"));
        hintTV = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_hint"));



        TextView tv_cancel = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_cancel"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("traceId", "");
                SDKReport.report("allin_sdk_coupon_countdown_cancel", hashMap);
                closeCallback();
            }
        });

        TextView tv_confirm = mRootView.findViewById(ResourceManager.findIdByName(mActivity, "tv_confirm"));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("traceId", "");
                SDKReport.report("allin_sdk_coupon_countdown_contine_to_pay", hashMap);
                finish();
            }
        });
    }

    /**
     * Cancels the scheduled tick before the base finish, so no countdown update runs after the
     * view is closed.
     */
    @Override
    public void finish() {
        if(runnable != null){
            getView().removeCallbacks(runnable);
        }
        super.finish();
    }

    /**
     * Notifies the handler registered on the coupon time-left route with "close", then finishes;
     * used by the cancel button and after a failed parse.
     */
    private void closeCallback(){
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_TIMELEFT).callback("close");
        finish();
    }

    @Override
    public View getView() {
        return mRootView;
    }
}
