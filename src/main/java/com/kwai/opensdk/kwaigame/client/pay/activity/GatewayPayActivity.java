/*
 * Runs a payment page that loads the merchant's payment-channel config from the server, then
 * either opens a cashier desk for the user to pick a channel or goes straight to the channel given
 * in the input params. Network calls run on a background thread and post their results to a
 * main-looper Handler, so every view change and listener callback happens on the UI thread. After
 * a channel is chosen, a prepay request decides the path: an H5 page, the Kwai pay intent, or an
 * in-app success reported directly. Each ending goes through onPayFinish, which sets mIsPayFinish,
 * notifies every registered IPayListener and then finishes the page.
 */
package com.kwai.opensdk.kwaigame.client.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.common.internal.config.ConfigTask;
import com.google.gson.Gson;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.utils.GatewayPayUtils;
import com.kwai.common.utils.SystemUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.kwaigame.client.pay.PayGlobalData;
import com.kwai.opensdk.kwaigame.client.pay.exception.GatewayPayException;
import com.kwai.opensdk.kwaigame.client.pay.manager.PayManager;
import com.kwai.opensdk.kwaigame.client.pay.params.GatewayPayInputParams;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayConfigResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayPrepayResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayResponse;
import com.kwai.sdk.NotchUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 网关支付页面
 */
public class GatewayPayActivity extends Activity {

    /**
     * Request code for the H5 pay page; onActivityResult treats its result as final and takes the
     * debug code from the returned intent's action.
     */
    private static final int REQUEST_CODE_PAY_H5 = 100;
    /**
     * Request code for the Kwai pay page; any request code other than the H5 one is handled like
     * this one in onActivityResult.
     */
    private static final int REQUEST_CODE_PAY_KWAI = 101;

    /**
     * Gap in dp kept between the moved loading image and the top of the cashier desk.
     */
    private static final float OFFSET_OF_TIP = 20.0f;

    /**
     * Main-looper handler; background threads post all UI work and result delivery through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private GatewayPayInputParams mPayInputParams;//接入方传递给主SDK参数
    private GatewayPayConfigResponse mPayConfigResponse;//支付供应商
    private String mSelectedProvider;//选中的供应商
    /**
     * Set only inside onPayFinish's posted runnable; finish() and onDestroy() read it to tell
     * whether a result has already been reported.
     */
    private boolean mIsPayFinish;//支付是否已经结束

    private ViewGroup mRootView;
    private ViewGroup mCashierDeskView;//收银台
    private View mLoadingView;//loading动画

    private View mCheckBtnWechat;
    private View mCheckBtnAlipay;
    private View mCheckBtnKwai;

    /**
     * True once showCashierDesk has shown the desk; it decides whether the desk is hidden while a
     * pay page is on top and shown again when the user comes back without a result.
     */
    private boolean mIsShowCashierDesk;//是否显示收银台
    private View mCloseBtn;

    /**
     * Taken from ConfigTask in onCreate; it picks the coupon or plain layouts and the close-button
     * behaviour.
     */
    private boolean useCoupon = true;
    /**
     * Coupon JSON from the order; when non-empty, tapping the background no longer cancels, and
     * the close button can route to the time-left view.
     */
    private String mCouponInfo = "";
    /**
     * Filled from out_trade_no in showCashierDesk; userCancelPay needs it to release the coupon.
     */
    private String orderId = "";

    private TextView payBtn;

    /**
     * Posted with a 2000 ms delay before each request and removed in the request's finally block,
     * so the loading view only appears for requests slower than two seconds.
     */
    private Runnable mDelayShowLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coupon flag must be read before setContentView because it chooses between the two
        // layouts.
        useCoupon = ConfigTask.isCouponEnable();
        if (useCoupon) {
            setContentView(ResourceManager.findLayoutByName(this, "gateway_coupon_pay"));
        } else {
            setContentView(ResourceManager.findLayoutByName(this, "gateway_pay"));
        }
        //支付页面全面屏适配
        NotchUtils.fullScreen(this);
        // Fullscreen mode lets content draw under the status bar, so the root gets a top padding
        // equal to the status bar height.
        int statusBarHeight = SystemUtil.getStatusBarHeight(this);
        ResourceManager.findViewByName(this, "gateway_pay_activity").setPadding(0, statusBarHeight, 0, 0);
        // Utils are initialised before initView and the config load, both of which call into them.
        GatewayPayUtils.init(this);
        initView();
        initGatewayPay();
        Statics.logPayEvent("allin_pay_page_show", new HashMap<String, String>());
    }

    @Override
    public void finish() {
        // First call from the user or the system: report CANCEL instead of closing at once.
        // onPayFinish posts its work, sets mIsPayFinish and calls finish() again, which then takes
        // the else branch and really closes.
        if (!mIsPayFinish) {
            //用户没有调用支付SDK，直接关闭支付页面。
            onPayFinish(3, "CANCEL", null, null);
            overridePendingTransition(0, 0);
        } else {
            //去掉支付页面半透明的背景
            mRootView.setBackgroundColor(0);
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The H5 page returns its result code unchanged and its debug code as the intent action; a
        // null intent becomes UNKNOWN.
        if (requestCode == REQUEST_CODE_PAY_H5) {
            //H5支付结束，直接返回支付结果
            onPayFinish(resultCode, data != null ? data.getAction() : "UNKNOWN", null, null);
        } else {
            // Kwai pay result: 1 means success and 4 failure. Any other code re-shows the desk and
            // close button so the user can pick again; without a desk it counts as a cancel.
            if (resultCode == 1) {
                onPayFinish(resultCode, "SUCCESS", null, null);
            } else if (resultCode == 4) {
                onPayFinish(resultCode, "FAILURE", null, null);
            } else if (mIsShowCashierDesk) {
                GatewayPayUtils.setViewVisibility(mCashierDeskView, View.VISIBLE);
                GatewayPayUtils.setViewVisibility(mCloseBtn, View.VISIBLE);
            } else {
                //用户支付时返回
                onPayFinish(resultCode, "CANCEL", null, null);
            }
        }
    }

    //构造页面
    private void initView() {

        // The loading overlay takes clicks so the views under it can't be tapped; a tap also hides
        // it.
        mLoadingView = ResourceManager.findViewByName(this, "loading_container");
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //loading下层view不能点击
                mLoadingView.setVisibility(View.GONE);
            }
        });
        mCashierDeskView = (ViewGroup) ResourceManager.findViewByName(this, "cashier_desk");

        mCloseBtn = ResourceManager.findViewByName(this, "close");
        payBtn = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "pay_btn");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disables the button for 1500 ms so a double tap can't start two prepay requests.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 1500);
                //点击支付
                if (mSelectedProvider.equals("kscoin")) {
                    //快币支付和应用内支付一样
                    loadPrepayInfo("inApp");
                } else {
                    //根据支持方式确定网关支付是H5支付还是应用内支付
                    String type = mPayConfigResponse.mProviderConfig
                            .get(mSelectedProvider.toUpperCase());
                    loadPrepayInfo(type.equals("H5")
                            ? "h5"
                            : "inApp");
                }
                // pay_mode is 1 for wechat and 2 for alipay; kscoin sends the event with an empty
                // map.
                HashMap<String, String> map = new HashMap<>();
                switch (mSelectedProvider) {
                    case "wechat":
                        map.put("pay_mode", "1");
                        break;
                    case "alipay":
                        map.put("pay_mode", "2");
                        break;
                }
                Statics.logPayEvent("allin_sdk_pay_button_click", map);
            }
        });
        ResourceManager.findViewByName(this, "close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without coupons, close cancels at once. With coupons, the stored coupon JSON is
                // parsed to decide between the time-left view and a confirmation dialog.
                if (!useCoupon) {
                    userCancelPay();
                } else {
                    CouponUsableResult.CouponsBean coupon = null;
                    if (!TextUtils.isEmpty(mCouponInfo)) {
                        Gson gson = new Gson();
                        coupon = gson.fromJson(mCouponInfo, CouponUsableResult.CouponsBean.class);
                    }
                    // The router's time-left view gets the coupon and order id; the payment is
                    // cancelled only when it answers "close", and any other answer leaves the page
                    // open.
                    if (coupon != null && coupon.isShowTimeLief()) {
                        KwaiRouter.getInstance()
                                .get(KwaiRouterCatalog.VIEW_COUPON_TIMELEFT)
                                .with("coupon_info", mCouponInfo)
                                .with("order_id", orderId)
                                .request(new KwaiRouter.RouterResponse() {
                                    @Override
                                    public void handleResponse(String result) {
                                        if ("close".equals(result)) {
                                            userCancelPay();
                                        }
                                    }
                                });
                    } else {
                        // The AtomicInteger is a final holder the dialog listeners can capture.
                        // state is 2 when there is no coupon and 1 when one was parsed, and the
                        // same value goes into the show, pay and leave reports.
                        final AtomicInteger state = new AtomicInteger();
                        state.set(coupon == null ? 2 : 1);
                        HashMap<String, Object> paras = new HashMap<>();
                        paras.put("traceId", "");
                        paras.put("state", state.get());
                        SDKReport.report("allin_sdk_pay_reconfirmation_show", paras);
                        // The first button ("continue paying") only reports and keeps the page;
                        // the second ("leave") reports and then cancels the payment.
                        TipDialog.showTipWithoutIcon(GatewayPayActivity.this,
                                "提示",
                                "真的要放弃支付吗？",
                                "继续支付",
                                "狠心离开",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, Object> paras = new HashMap<>();
                                        paras.put("traceId", "");
                                        paras.put("state", state.get());

                                        SDKReport.report("allin_sdk_pay_reconfirmation_pay", paras);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, Object> paras = new HashMap<>();
                                        paras.put("traceId", "");
                                        paras.put("state", state.get());

                                        SDKReport.report("allin_sdk_pay_reconfirmation_leave", paras);
                                        userCancelPay();
                                    }
                                });
                    }
                }
            }
        });
        // mRootView is the same view that got the status bar padding in onCreate.
        mRootView = (ViewGroup) ResourceManager.findViewByName(this, "gateway_pay_activity");
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the background cancels only while the desk is visible and there is no
                // coupon; with a coupon the user must leave through the close button.
                if (mCashierDeskView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCouponInfo)) {
                    //支付页面点击空白背景，退出支付
                    onPayFinish(3, "CANCEL", null, null);
                }
            }
        });
    }

    /**
     * Reports a user cancel. A coupon is released only when both the coupon info and the order id
     * are known, and the order id is only set once the cashier desk has parsed the biz content.
     */
    private void userCancelPay() {
        if (!TextUtils.isEmpty(mCouponInfo) && !TextUtils.isEmpty(orderId)) {
            CouponManager.getInstance().releaseCoupon(orderId);
        }

        //用户点击取消按钮，退出支付
        Statics.logPayEvent("allin_sdk_pay_cancel_click", new HashMap<String, String>());
        onPayFinish(3, "CANCEL", null, null);
    }

    //初始化网关支付参数
    private void initGatewayPay() {
        try {
            // Input params arrive as a Serializable extra; the order's coupon info is copied out
            // before loading so the close and background handlers can see it.
            mPayInputParams = (GatewayPayInputParams) getIntent()
                    .getSerializableExtra("gateway_input_params");
            if (mPayInputParams != null && mPayInputParams.mOrder != null) {
                mCouponInfo = mPayInputParams.mOrder.mCouponInfo;
            }
            // The config request is started only after mPayInputParams is set, because
            // loadPayConfig reads it on the background thread.
            loadPayConfig();
        } catch (Exception e) {
        }
    }

    //加载服务器配置信息
    private void loadPayConfig() {
        //延迟2s后还未返回，展示loading
        mHandler.postDelayed(mDelayShowLoadingRunnable, 2000);
        // AsyncTask.execute runs the request off the UI thread; the config call receives both the
        // install flags passed in by the caller and the results of local install checks for the
        // two packages.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    final GatewayPayResponse response = PayManager.gateWatPayConfig(GatewayPayActivity.this,
                            mPayInputParams.mOrder.mMerchantId,
                            mPayInputParams.mIsInstallWechatPay,
                            mPayInputParams.mIsInstallAlipay,
                            GatewayPayUtils.isInstalled(GatewayPayActivity.this, "com.tencent.mm"),
                            GatewayPayUtils.isInstalled(GatewayPayActivity.this, "com.eg.android.AlipayGphone"));
                    // Results are handled on the main thread. An empty provider map ends with
                    // FAILURE (4); otherwise the config is stored before startPay, which reads it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null) {
                                if (GatewayPayUtils.mapIsEmpty(((GatewayPayConfigResponse) response.getBody()).mProviderConfig)) {
                                    //服务端没有配置支付渠道，直接退出支付
                                    onPayFinish(4, "FAILURE", null, null);
                                } else {
                                    //服务端配置信息加载成功，判断支付渠道展示支持
                                    mPayConfigResponse = (GatewayPayConfigResponse) response.getBody();
                                    startPay();
                                }
                            }
                        }
                    });
                } catch (final Exception e) {
                    // The exception is captured as final so the posted runnable can turn it into a
                    // failure result on the UI thread.
                    Log.e("payActivity", e.getMessage());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //服务端配置信息加载失败
                            onPayFailure(e);
                        }
                    });
                } finally {
                    // Runs on success and failure alike: the pending 2 s loading trigger is
                    // dropped and the loading view is hidden, in case it had already appeared.
                    mHandler.removeCallbacks(mDelayShowLoadingRunnable);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }


    /**
     * load prepay info from the pay service center
     * 加载服务器返回的预支付信息
     */
    private void loadPrepayInfo(final String type) {

        // With the desk showing, the loading image moves to the bottom, just above the desk.
        // Example: a 600 px desk on a 3x screen gives a bottom margin of 600 + 20×3 = 660 px.
        if (mIsShowCashierDesk) {
            //如果展示了收银台，用户点击【支付】，loading动画需要向上移动
            View loadingImageView = ResourceManager.findViewByName(this, mLoadingView, "loading");

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingImageView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.setMargins(0, 0, 0, mCashierDeskView.getHeight() + GatewayPayUtils.dip2px(this, OFFSET_OF_TIP));
            loadingImageView.setLayoutParams(params);
        }
        mHandler.postDelayed(mDelayShowLoadingRunnable, 2000);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The prepay call sends the chosen provider, the h5 or inApp type and the
                    // merchant's signed order fields exactly as they were passed in.
                    final GatewayPayResponse response = PayManager.gatewayPayPrepay(GatewayPayActivity.this,
                            mSelectedProvider,
                            type,
                            mPayInputParams.mOrder.mMerchantId,
                            mPayInputParams.mOrder.mTimestamp,
                            mPayInputParams.mOrder.mVersion,
                            mPayInputParams.mOrder.mFormat,
                            mPayInputParams.mOrder.mSign,
                            mPayInputParams.mOrder.mBizContent);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dispatch order matters: a null response fails; h5 opens the web
                            // page, using the caller's provider when nothing is selected; kscoin
                            // opens the Kwai pay page; every other in-app channel reports code 2
                            // with SUCCESS, which listeners receive as onCallPayClientSuccess.
                            if (response == null) {
                                onPayFailure(new IllegalArgumentException("pay response is null "));
                            } else if (type.equals("h5")) {
                                //H5支付，加载H5页面，微信、支付宝支付
                                String provider = TextUtils.isEmpty(mSelectedProvider) ? mPayInputParams.mProvider : mSelectedProvider;
                                startH5Pay(provider, (GatewayPayPrepayResponse) response.getBody());
                            } else if (mSelectedProvider.equals("kscoin")) {
                                startKwaiPay((GatewayPayPrepayResponse) response.getBody());
                            } else {
                                //应用内支付
                                onPayFinish(2, "SUCCESS", null, (GatewayPayPrepayResponse) response.getBody());
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPayFailure(e);
                        }
                    });
                } finally {
                    // The same cleanup as the config load, so a fast response never shows the
                    // loading view.
                    mHandler.removeCallbacks(mDelayShowLoadingRunnable);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * target for first {@link #loadPayConfig()}  server response
     * 判断展示收银台，还是直接调起支付
     */
    private void startPay() {


        //跳转指定H5页面支付，KwaiPay，微信，支付宝，
        String provider = mPayInputParams.mProvider;
        // With no provider given, the user chooses on the cashier desk; otherwise the stored
        // selection is the lower-cased provider, and the config is read with the upper-cased one.
        if (TextUtils.isEmpty(provider)) {
            //用户没有指定支付渠道或者支付渠道的支付动作
            //展示收银台
            showCashierDesk();
        } else {
            mSelectedProvider = provider.toLowerCase();
            //用户选择指定渠道支付，直接加载支付信息
            String type = mPayConfigResponse.mProviderConfig.get(provider.toUpperCase());
            // && binds tighter than ||, so this goes in-app when the config value equals IN_APP in
            // any case, or whenever the provider is kscoin, whatever its config says. A missing
            // entry or any other value goes to h5. For example, "Alipay" with config "in_app" is
            // inApp, and "Alipay" with "H5" is h5.
            if (!TextUtils.isEmpty(type) && "IN_APP".equals(type.toUpperCase()) || mSelectedProvider.equals("kscoin")) {
                loadPrepayInfo("inApp");
            } else {
                loadPrepayInfo("h5");
            }
        }
    }

    private void startH5Pay(String provider, GatewayPayPrepayResponse response) {
        // The H5 page gets the provider and the whole prepay response; its result returns through
        // onActivityResult under REQUEST_CODE_PAY_H5.
        Intent intent = new Intent(GatewayPayActivity.this, GatewayH5PayActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("prepay_response", response);

        startActivityForResult(intent, REQUEST_CODE_PAY_H5);
        // The desk and close button are made invisible, not gone, while the pay page covers this
        // one, so the desk keeps its size for the loading margin.
        if (mIsShowCashierDesk) {
            GatewayPayUtils.setViewVisibility(mCashierDeskView, View.INVISIBLE);
            GatewayPayUtils.setViewVisibility(mCloseBtn, View.INVISIBLE);
        }
    }

    private void startKwaiPay(GatewayPayPrepayResponse response) {
        // A null intent means the Kwai pay page can't be opened, and the payment fails with code
        // 4.
        Intent intent = GatewayPayUtils.getKwaiPayIntent(this);
        if (intent == null) {
            //没有安装快手App，快币支付渠道暂不支持
            onPayFailure(new IllegalStateException("kuiashou app is not install"));
        } else {
            // Only the provider config from the prepay response goes to the Kwai page, under the
            // key "kwai_trade".
            intent.putExtra("kwai_trade", response.mProviderConfig);
            startActivityForResult(intent, REQUEST_CODE_PAY_KWAI);
            //让快手支付页面直接覆盖在网关支付页面上
            overridePendingTransition(ResourceManager.findAnimByName(this, "kwai_fade_in"), ResourceManager.findAnimByName(this, "kwai_fade_out"));
            if (mIsShowCashierDesk) {
                GatewayPayUtils.setViewVisibility(mCashierDeskView, View.INVISIBLE);
                GatewayPayUtils.setViewVisibility(mCloseBtn, View.INVISIBLE);
            }
        }
    }

    /**
     * pay finish with  the result
     *
     * @param result   {@link IPayListener}  result
     * @param debugMsg debug messages left when error
     */
    private void onPayFinish(int result, String debugCode, String debugMsg, GatewayPayPrepayResponse response) {
        onPayFinish(result, debugCode, debugMsg, response, true);
    }

    /**
     * All work is posted to the main handler, so callers on any thread get the flag set, listeners
     * notified and finish called on the UI thread. debugCode "SUCCESS" calls
     * onCallPayClientSuccess; any other code calls onPayFailure with the message. The merchant id
     * falls back to "" when the params or order are missing. needFinish is false only from
     * onDestroy, where the page is already closing.
     */
    private void onPayFinish(final int result, final String debugCode, final String debugMsg, final GatewayPayPrepayResponse response, final boolean needFinish) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsPayFinish = true;
                // A null listener list skips the callbacks, but the flag is still set and finish
                // still runs.
                if (PayGlobalData.getClientPayListenerList() != null) {
                    for (IPayListener listener : PayGlobalData.getClientPayListenerList()) {
                        if (debugCode.equals("SUCCESS")) {
                            listener.onCallPayClientSuccess(mSelectedProvider, mPayInputParams != null && mPayInputParams.mOrder != null ? mPayInputParams.mOrder.mMerchantId : "");
                        } else {
                            listener.onPayFailure(debugCode, debugMsg, mSelectedProvider, mPayInputParams != null && mPayInputParams.mOrder != null ? mPayInputParams.mOrder.mMerchantId : "");
                        }
                    }
                }
                if (needFinish) {
                    finish();
                }
            }
        });
    }

    /**
     * A GatewayPayException keeps its own error code and message; any other throwable, or null,
     * becomes FAILURE with its message, which may be null.
     */
    private void onPayFailure(Throwable e) {
        if (e instanceof GatewayPayException) {
            GatewayPayException ge = (GatewayPayException) e;
            onPayFinish(4, ge.getErrorCode(),
                    ge.getErrorMsg(), null);
        } else {
            onPayFinish(4, "FAILURE", e != null ? e.getMessage() : null, null);
        }
    }

    //展示收银台
    private void showCashierDesk() {

        //设置订单相关信息
        try {

            // The desk shows total_amount formatted with two decimals and the subject, and keeps
            // out_trade_no as the order id for coupon release. A JSON error skips only these
            // labels, and the desk is still built.
            JSONObject bizJson = new JSONObject(mPayInputParams.mOrder.mBizContent);
            final TextView moneyView = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "money");
            if (moneyView != null) {
                long totalMoney = bizJson.optInt("total_amount");
                moneyView.setText("¥" + GatewayPayUtils.getMoneyStrWithTwoDecimal(totalMoney));
            }
            orderId = bizJson.optString("out_trade_no");
            TextView subject = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "subject");
            if (subject != null) {
                subject.setText(bizJson.optString("subject"));
            }
        } catch (Exception e) {
        }
        //根据构造收银台具体支付方式
        ViewGroup providerContainer = (ViewGroup) ResourceManager.findViewByName(this, mCashierDeskView, "provider_container");
        // The container is emptied so repeated calls don't stack duplicate rows.
        providerContainer.removeAllViews();
        // Rows are added in a fixed order: wechat, alipay, kscoin. Each add method's result tells
        // the next whether a split line is needed above its row.
        boolean isShowWechat = addWechatPay(providerContainer);
        boolean isShowAlipay = addAliPay(providerContainer, isShowWechat);
        addKwaiPay(providerContainer, isShowAlipay);
        //上报支付方式展示
        HashMap<String, String> map = new HashMap<>();
        // Builds a comma list of the shown modes: both gives "1,2", wechat only gives "1", none
        // gives "". kscoin is not listed, and the trailing comma is cut.
        StringBuilder builder = new StringBuilder();
        if (isShowWechat) {
            builder.append(1).append(",");
        }
        if (isShowAlipay) {
            builder.append(2).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        map.put("pay_mode", builder.toString());
        Statics.logPayEvent("allin_pay_mode_show", map);
        //展示收银台
        if (!TextUtils.isEmpty(mSelectedProvider)) {
            mIsShowCashierDesk = true;
            // 0x33000000 is black at alpha 0x33 (51 of 255, about 20%), the translucent backdrop
            // behind the desk.
            mRootView.setBackgroundColor(0x33000000);
            mCashierDeskView.setVisibility(View.VISIBLE);
            mCloseBtn.setVisibility(View.VISIBLE);
            ResourceManager.findViewByName(this, "close").setVisibility(View.VISIBLE);
        } else {
            onPayFinish(4, "FAILURE", "No available payment channel!", null);
        }
    }

    private boolean addWechatPay(ViewGroup providerContainer) {
        // WeChat is offered only when the config has a WECHAT entry and the package is installed
        // locally.
        if (mPayConfigResponse.mProviderConfig.
                get("wechat".toUpperCase()) != null
                && GatewayPayUtils.isInstalled(GatewayPayActivity.this, "com.tencent.mm")
                ) {
            if (!useCoupon) {
                mCheckBtnWechat = setProviderStyle(providerContainer, "微信支付", ResourceManager.findDrawableByName(this, "kwai_pay_wechat"), "wechat");
            } else {
                mCheckBtnWechat = setCouponProviderStyle(providerContainer, "微信支付", ResourceManager.findDrawableByName(this, "kwai_coupon_pay_wechat"), "wechat");
            }
            mCheckBtnWechat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The selection is exclusive: the chosen check button is selected and the
                    // others, when they exist, are cleared; the pay button reads
                    // mSelectedProvider.
                    mSelectedProvider = "wechat";
                    mCheckBtnWechat.setSelected(true);
                    if (mCheckBtnAlipay != null)
                        mCheckBtnAlipay.setSelected(false);
                    if (mCheckBtnKwai != null) {
                        mCheckBtnKwai.setSelected(false);
                    }
                }
            });
            return true;
        }
        return false;
    }

    private boolean addAliPay(ViewGroup providerContainer, boolean isShowSplitLine) {
        // Alipay needs only an ALIPAY config entry, with no install check. In the coupon layout no
        // split line is added before it.
        if (mPayConfigResponse.mProviderConfig.
                get("alipay".toUpperCase()) != null) {
            if (!useCoupon) {
                if (isShowSplitLine) {
                    addSplitLine(providerContainer);
                }
                mCheckBtnAlipay = setProviderStyle(providerContainer, "支付宝支付", ResourceManager.findDrawableByName(this, "kwai_pay_alipay"), "alipay");
            } else {
                mCheckBtnAlipay = setCouponProviderStyle(providerContainer, "支付宝支付", ResourceManager.findDrawableByName(this, "kwai_coupon_pay_alipay"), "alipay");
            }
            mCheckBtnAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedProvider = "alipay";
                    mCheckBtnAlipay.setSelected(true);
                    if (mCheckBtnWechat != null)
                        mCheckBtnWechat.setSelected(false);
                    if (mCheckBtnKwai != null) {
                        mCheckBtnKwai.setSelected(false);
                    }
                }
            });
            return true;
        }
        return false;
    }

    private boolean addKwaiPay(ViewGroup providerContainer, boolean isShowSplitLine) {
        // kscoin needs a KSCOIN config entry and a resolvable Kwai pay intent. Its row always uses
        // the plain provider layout, with a split line when alipay was shown.
        if (mPayConfigResponse.mProviderConfig.
                get("kscoin".toUpperCase()) != null
                && GatewayPayUtils.getKwaiPayIntent(GatewayPayActivity.this) != null
                ) {
            if (isShowSplitLine) {
                addSplitLine(providerContainer);
            }
            mCheckBtnKwai = setProviderStyle(providerContainer, "快币支付", ResourceManager.findDrawableByName(this, "kwai_pay_kwai"), "kscoin");
            mCheckBtnKwai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedProvider = "kscoin";
                    mCheckBtnKwai.setSelected(true);
                    if (mCheckBtnWechat != null)
                        mCheckBtnWechat.setSelected(false);
                    if (mCheckBtnAlipay != null) {
                        mCheckBtnAlipay.setSelected(false);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Inflates without attaching, then adds the row itself. The first row added while nothing is
     * selected becomes the default selection. A tap on the row is forwarded to the check button,
     * whose click listener the caller sets after this returns.
     */
    private View setProviderStyle(ViewGroup container, String name, int iconRes, final String provider) {
        View providerView = LayoutInflater.from(this).inflate(ResourceManager.findLayoutByName(this, "gateway_pay_provider"), container, false);
        TextView nameView = (TextView) ResourceManager.findViewByName(this, providerView, "provider_name");
        nameView.setText(name);
        ImageView iconView = (ImageView) ResourceManager.findViewByName(this, providerView, "provider_icon");
        iconView.setImageResource(iconRes);
        final View checkBtn = ResourceManager.findViewByName(this, providerView, "check_btn");
        if (TextUtils.isEmpty(mSelectedProvider)) {
            mSelectedProvider = provider;
            checkBtn.setSelected(true);
        }
        providerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBtn.performClick();
            }
        });
        container.addView(providerView);
        return checkBtn;
    }

    /**
     * Same steps as setProviderStyle, but with the coupon row layout.
     */
    private View setCouponProviderStyle(ViewGroup container, String name, int iconRes, final String provider) {
        View providerView = LayoutInflater.from(this).inflate(ResourceManager.findLayoutByName(this, "gateway_coupon_pay_provider"), container, false);
        TextView nameView = (TextView) ResourceManager.findViewByName(this, providerView, "provider_name");
        nameView.setText(name);
        ImageView iconView = (ImageView) ResourceManager.findViewByName(this, providerView, "provider_icon");
        iconView.setImageResource(iconRes);
        final View checkBtn = ResourceManager.findViewByName(this, providerView, "check_btn");
        if (TextUtils.isEmpty(mSelectedProvider)) {
            mSelectedProvider = provider;
            checkBtn.setSelected(true);
        }
        providerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBtn.performClick();
            }
        });
        container.addView(providerView);
        return checkBtn;
    }

    private View addSplitLine(ViewGroup container) {
        // Inflated against the container for its layout params, then added at the current end,
        // between the previous row and the next one.
        View splitLine = LayoutInflater.from(this).inflate(ResourceManager.findLayoutByName(this, "gateway_pay_split_line"), container, false);
        container.addView(splitLine);
        return splitLine;
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending post also drops any onPayFinish runnable not yet run, so without
        // a reported result a new runnable reports UNKNOWN (5) without calling finish again. The
        // second check covers a result that lands before it runs.
        mHandler.removeCallbacksAndMessages(null);
        if (!mIsPayFinish) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mIsPayFinish) {
                        onPayFinish(5, "UNKNOWN", "支付异常结束", null, false);
                    }
                }
            });
        }
        super.onDestroy();
    }
}
