/*
 * Runs a QR-code checkout screen that shows an order's amount and subject, asks a server for a
 * payment QR code and reports the outcome to every registered pay listener. onCreate picks a
 * coupon or plain layout, reads the order from the Intent and shows the cashier desk; the pay
 * button then calls loadPrepayInfo, whose server reply opens the routed QR view through
 * showQrPayView. Every exit path (success, failure, cancel, destroy) goes through onPayFinish,
 * which posts to the main-thread handler, sets mIsPayFinish and notifies listeners before
 * finishing. The overridden finish() relies on that flag, so listeners are told of a cancel before
 * the activity really closes.
 */
package com.kwai.opensdk.kwaigame.client.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.utils.GatewayPayUtils;
import com.kwai.common.utils.SystemUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.kwaigame.client.pay.PayGlobalData;
import com.kwai.opensdk.kwaigame.client.pay.params.GatewayPayInputParams;
import com.kwai.opensdk.kwaigame.client.pay.request.QrPayRequest;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayConfigResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayPayPrepayResponse;
import com.kwai.opensdk.kwaigame.client.pay.response.GatewayQrPayResponse;
import com.kwai.sdk.NotchUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GatewayQrPayActivity extends Activity {
    private static final String TAG = "GatewayQrPayActivity";
    /**
     * Gap in dp, converted with dip2px, kept between the loading indicator and the top of the
     * cashier desk.
     */
    private static final float OFFSET_OF_TIP = 20;
    private View mCheckBtnQr;
    private View mLoadingView;
    private ViewGroup mCashierDeskView;
    private View mCloseBtn;
    private TextView payBtn;
    private ViewGroup mRootView;
    /**
     * Main-looper handler; onPayFinish and the delayed loading runnable both run through it, so
     * onDestroy can drop them together.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only inside the onPayFinish runnable; finish() and onDestroy read it to decide whether
     * listeners still need a result.
     */
    private boolean mIsPayFinish;
    private GatewayPayInputParams mPayInputParams;
    private GatewayPayConfigResponse mPayConfigResponse;
    private boolean useCoupon = true;
    /**
     * JSON of the order's coupon, taken from the input params; an empty string means no coupon and
     * changes how close and outside taps behave.
     */
    private String mCouponInfo = "";
    private String orderId = "";
    private String merchantId = "";
    /**
     * Set true by showCashierDesk; it decides whether onActivityResult restores the desk or ends
     * the payment.
     */
    private boolean mIsShowCashierDesk;
    private String mSubject = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coupon flag picks both this layout and the provider row layout in addQrPay, so the
        // two must stay consistent.
        this.useCoupon = ConfigTask.isCouponEnable();
        if (useCoupon) {
            setContentView(ResourceManager.findLayoutByName(this, "gateway_coupon_pay"));
        } else {
            setContentView(ResourceManager.findLayoutByName(this, "gateway_pay"));
        }
        NotchUtils.fullScreen(this);
        int statusBarHeight = SystemUtil.getStatusBarHeight(this);
        // Pads the root view by the status bar height so content is not drawn under it after the
        // full-screen call.
        ResourceManager.findViewByName(this, "gateway_pay_activity").setPadding(0, statusBarHeight, 0, 0);
        GatewayPayUtils.init(this);
        // Order matters: initView binds the views that showCashierDesk fills, and initGatewayPay
        // must load mPayInputParams before showCashierDesk parses its biz content.
        initView();
        initGatewayPay();
        showCashierDesk();
        Statics.logPayEvent("allin_pay_page_show", new HashMap<>());
    }

    @Override
    public void finish() {
        // An unfinished payment is first reported as a cancel (code 3); onPayFinish then sets
        // mIsPayFinish and calls finish() again from the handler, which takes the else branch and
        // really closes.
        if (!mIsPayFinish) {
            onPayFinish(3, "CANCEL", null, null);
            overridePendingTransition(0, 0);
        } else {
            // Clears the dimmed 0x33000000 overlay so it is not drawn during the closing
            // transition.
            mRootView.setBackgroundColor(Color.TRANSPARENT);
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With the desk shown, a returning activity only restores the desk and close button;
        // otherwise the returned resultCode is passed on as a cancel.
        if (mIsShowCashierDesk) {
            GatewayPayUtils.setViewVisibility(mCashierDeskView, View.VISIBLE);
            GatewayPayUtils.setViewVisibility(mCloseBtn, View.VISIBLE);
        } else {
            onPayFinish(resultCode, "CANCEL", null, null);
        }
    }

    private void initView() {
        mLoadingView = ResourceManager.findViewByName(this, "loading_container");
        // Tapping the loading overlay hides it; this is the only way to dismiss it by hand.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setVisibility(View.GONE);
            }
        });

        mCashierDeskView = (ViewGroup) ResourceManager.findViewByName(this, "cashier_desk");
        mCloseBtn = ResourceManager.findViewByName(this, "close");
        payBtn = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "pay_btn");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disables the button for 1500 ms so a double tap cannot start two QR requests for
                // the same order.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 1500);
                loadPrepayInfo();
                HashMap<String, String> reportParams = new HashMap<String, String>();
                // Pay mode "4" tags these events as the QR mode; showCashierDesk logs the same
                // value.
                reportParams.put("pay_mode", "4");
                Statics.logPayEvent("allin_sdk_pay_button_click", reportParams);
            }
        });


        ResourceManager.findViewByName(this, "close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without coupons, close cancels at once; with coupons it first tries to keep the
                // user, as below.
                if (!useCoupon) {
                    userCancelPay();
                } else {
                    CouponUsableResult.CouponsBean bean = null;
                    if (!TextUtils.isEmpty(mCouponInfo)) {
                        // mCouponInfo holds JSON for one coupon; the bean stays null when no
                        // coupon is attached.
                        bean = new Gson().fromJson(mCouponInfo, CouponUsableResult.CouponsBean.class);
                    }
                    // A coupon with a time limit gets the routed countdown view, and only its
                    // "close" answer cancels; any other answer keeps the checkout open.
                    if (bean != null && bean.isShowTimeLief()) {
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_TIMELEFT)
                                .with("coupon_info", mCouponInfo)
                                .with("order_id", orderId)
                                .request(new KwaiRouter.RouterResponse() {
                                    @Override
                                    public void handleResponse(String res) {
                                        if ("close".equals(res)) {
                                            userCancelPay();
                                        }
                                    }
                                });
                    } else {
                        // AtomicInteger lets the listener callbacks below capture a value set
                        // after declaration; state is 2 when there is no coupon bean and 1 when a
                        // coupon without a time limit exists.
                        final AtomicInteger state = new AtomicInteger();
                        state.set(bean == null ? 2 : 1);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("traceId", "");
                        params.put("state", state.get());
                        SDKReport.report("allin_sdk_pay_reconfirmation_show", params);
                        // Confirm dialog: the first button keeps paying and only logs, the second
                        // logs and cancels through userCancelPay.
                        TipDialog.showTipWithoutIcon(GatewayQrPayActivity.this, "提示", "真的要放弃支付吗？", "继续支付",
                                "狠心离开", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("traceId", "");
                                        params.put("state", state.get());
                                        SDKReport.report("allin_sdk_pay_reconfirmation_pay", params);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("traceId", "");
                                        params.put("state", state.get());
                                        SDKReport.report("allin_sdk_pay_reconfirmation_leave", params);
                                        userCancelPay();
                                    }
                                });
                    }
                }
            }
        });

        mRootView = (ViewGroup) ResourceManager.findViewByName(this, "gateway_pay_activity");
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An outside tap cancels only while the desk is visible and no coupon is attached,
                // so coupon users must go through the close button and its confirmation.
                if (mCashierDeskView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mCouponInfo)) {
                    onPayFinish(3, "CANCEL", null, null);
                }
            }
        });
    }

    /**
     * Cancels the payment, first releasing the order's coupon when both coupon info and order id
     * are present so the coupon is not left held by the dropped order.
     */
    private void userCancelPay() {
        if (!TextUtils.isEmpty(mCouponInfo) && !TextUtils.isEmpty(orderId)) {
            // release coupon
            CouponManager.getInstance().releaseCoupon(orderId);
        }
        Statics.logPayEvent("allin_sdk_pay_cancel_click", new HashMap<>());
        onPayFinish(3, "CANCEL", null, null);
    }

    /**
     * Reads the input params and order id from the Intent; any exception is only printed, leaving
     * orderId, merchantId and mCouponInfo at their empty defaults.
     */
    private void initGatewayPay() {
        try {
            mPayInputParams = (GatewayPayInputParams) this.getIntent().getSerializableExtra("gateway_input_params");
            orderId = getIntent().getStringExtra("gateway_order_id");
            if (mPayInputParams != null && mPayInputParams.mOrder != null) {
                merchantId = mPayInputParams.mOrder.mMerchantId;
                mCouponInfo = mPayInputParams.mOrder.mCouponInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result code 4 with code "FAILURE" marks a failed request or thrown exception.
     */
    private void onPayFailure(String msg) {
        onPayFinish(4, "FAILURE", msg, null);
    }

    /**
     * Convenience overload that always finishes the activity after notifying.
     */
    private void onPayFinish(int resultCode, String code, String msg, GatewayPayPrepayResponse payParams) {
        onPayFinish(resultCode, code, msg, payParams, true);
    }

    /**
     * resultCode conventions seen here: 1 success, 3 cancel, 4 failure, 5 unknown on destroy, -1
     * with the server's own code on a rejected QR request.
     */
    private void onPayFinish(int resultCode, String code, String msg, GatewayPayPrepayResponse payParams, final boolean finish) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set before notifying and finishing so the nested finish() call closes for real
                // instead of reporting a second cancel.
                mIsPayFinish = true;
                if (PayGlobalData.getClientPayListenerList() != null) {
                    for (IPayListener payListener : PayGlobalData.getClientPayListenerList()) {
                        // Only code "SUCCESS" reaches onCallPayClientSuccess; every other code,
                        // including "CANCEL", is sent to onPayFailure with the message.
                        if (code.equals("SUCCESS")) {
                            // The merchant id falls back to "" when the input params or order are
                            // missing.
                            payListener.onCallPayClientSuccess("qr_pay", mPayInputParams != null && mPayInputParams.mOrder != null ? mPayInputParams.mOrder.mMerchantId : "");
                        } else {
                            payListener.onPayFailure(code, msg, "qr_pay", mPayInputParams != null && mPayInputParams.mOrder != null ? mPayInputParams.mOrder.mMerchantId : "");
                        }
                    }
                }
                if (finish) {
                    finish();
                }
            }
        });
    }

    private void showCashierDesk() {
        try {
            // If mPayInputParams or its order is null, the exception is caught here and money and
            // subject keep their layout text while the provider list is still built below.
            JSONObject orderBizContent = new JSONObject(mPayInputParams.mOrder.mBizContent);
            mSubject = orderBizContent.optString("subject");
            TextView money = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "money");
            if (money != null) {
                // total_amount is read with optInt, which yields 0 when the key is absent, then
                // widened to long for formatting.
                money.setText("¥" + GatewayPayUtils.getMoneyStrWithTwoDecimal(Long.valueOf(orderBizContent.optInt("total_amount")).longValue()));
            }
            TextView subject = (TextView) ResourceManager.findViewByName(this, mCashierDeskView, "subject");
            if (subject != null) {
                subject.setText(orderBizContent.optString("subject"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ViewGroup mPayProviderContainer = (ViewGroup) ResourceManager.findViewByName(this, mCashierDeskView, "provider_container");
        // Clears the container before adding, so calling this again does not duplicate the QR row.
        mPayProviderContainer.removeAllViews();
        addQrPay(mPayProviderContainer);

        HashMap<String, String> reportParams = new HashMap<String, String>();
        reportParams.put("pay_mode", "4");
        Statics.logPayEvent("allin_pay_mode_show", reportParams);
        mIsShowCashierDesk = true;
        // 0x33000000 is black with alpha 0x33 (51 of 255, about 20%), dimming the game behind the
        // desk.
        mRootView.setBackgroundColor(0x33000000);
        mCashierDeskView.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);
        ResourceManager.findViewByName(this, "close").setVisibility(View.VISIBLE);
    }


    /**
     * Adds the single QR provider row, using the coupon-styled layout and icon when coupons are
     * enabled.
     */
    private void addQrPay(ViewGroup mPayProviderContainer) {
        Flog.d(TAG, "addQrPay:" + useCoupon);
        if (!useCoupon) {
            mCheckBtnQr = setProviderStyle(mPayProviderContainer, "二维码支付", ResourceManager.findDrawableByName(this, "kwai_pay_qr"), "qrpay");
        } else {
            mCheckBtnQr = setCouponProviderStyle(mPayProviderContainer, "二维码支付", ResourceManager.findDrawableByName(this, "kwai_coupon_pay_qr"), "qrpay");
        }

    }

    private View setProviderStyle(ViewGroup mPayProviderContainer, String providerName,
                                  int iconId, String type) {
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly below.
        final View layout = LayoutInflater.from(this)
                .inflate(ResourceManager.findLayoutByName(this, "gateway_pay_provider"), mPayProviderContainer, false);
        ((TextView) ResourceManager.findViewByName(this, layout, "provider_name")).setText(providerName);
        ((ImageView) ResourceManager.findViewByName(this, layout, "provider_icon")).setImageResource(iconId);

        View checkBtn = ResourceManager.findViewByName(this, layout, "check_btn");
        final View finalCheckBtn = checkBtn;
        // The only provider is preselected so payment can start without choosing one.
        finalCheckBtn.setSelected(true);

        // Tapping anywhere on the row forwards to the check button's own click handling.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalCheckBtn.performClick();
            }
        });

        mPayProviderContainer.addView(layout);
        return checkBtn;
    }

    private View setCouponProviderStyle(ViewGroup mPayProviderContainer, String providerName,
                                        int iconId, String type) {
        // Same row setup as setProviderStyle but with the coupon layout; both must keep the same
        // view names.
        final View layout = LayoutInflater.from(this)
                .inflate(ResourceManager.findLayoutByName(this, "gateway_coupon_pay_provider"), mPayProviderContainer, false);
        ((TextView) ResourceManager.findViewByName(this, layout, "provider_name")).setText(providerName);
        ((ImageView) ResourceManager.findViewByName(this, layout, "provider_icon")).setImageResource(iconId);

        View checkBtn = ResourceManager.findViewByName(this, layout, "check_btn");
        final View finalCheckBtn = checkBtn;
        finalCheckBtn.setSelected(true);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalCheckBtn.performClick();
            }
        });

        mPayProviderContainer.addView(layout);
        return checkBtn;
    }

    private void loadPrepayInfo() {
        // Moves the loading indicator to bottom-centre, raised by the desk height plus 20 dp, so
        // it appears just above the desk instead of covering it.
        if (mIsShowCashierDesk) {
            final View loading = ResourceManager.findViewByName(this, mLoadingView, "loading");
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loading.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, 0, mCashierDeskView.getHeight() + GatewayPayUtils.dip2px(this, OFFSET_OF_TIP));
            loading.setLayoutParams(layoutParams);
        }
        // The loading overlay appears only if the request has not settled within 2000 ms, avoiding
        // a flash on fast responses.
        mHandler.postDelayed(mDelayShowLoadingRunnable, 2000);
        try {
            Flog.d(TAG, "mMerchantId=" + merchantId + "&orderId=" + orderId);
            KwaiHttp.ins().create(QrPayRequest.class).generatePayQr(orderId, merchantId)
                    .subscribe(new KwaiHttp.KwaiHttpSubscriber<GatewayQrPayResponse>() {
                        @Override
                        public void onResponse(GatewayQrPayResponse response) {
                            // On success the returned URL opens the QR view; a rejected request
                            // ends the payment with the server's code and message.
                            if (response.isSuccess()) {
                                showQrPayView(response.qrcode_url);
                            } else {
                                onPayFinish(-1, response.code, response.msg, null);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            onPayFailure(e.getMessage());
                        }
                    });
        } catch (Exception e) {
            onPayFailure(e.getMessage());
        } finally {
            // Cancels the pending loading display and hides the overlay whether the request call
            // returned or threw.
            mHandler.removeCallbacks(mDelayShowLoadingRunnable);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the routed QR view with the URL, order id and subject; the answer "2" is reported as a
     * success, while "0" and any other answer leave the activity open.
     */
    private void showQrPayView(String qrcouUrl) {
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_QR_PAY)
                .with("pay_qr_url", qrcouUrl)
                .with("order_id", orderId)
                .with("subject", mSubject)
                .request(new KwaiRouter.RouterResponse() {
                    @Override
                    public void handleResponse(String res) {
                        Flog.d(TAG, "showQrPayView res:" + res);
                        if ("2".equals(res)) {
                            onPayFinish(1, "SUCCESS", "二维码支付成功", null);
                        } else if ("0".equals(res)) {

                        }
                    }
                });

    }

    /**
     * Posted with a 2000 ms delay by loadPrepayInfo and removed in its finally block and by
     * onDestroy.
     */
    private Runnable mDelayShowLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending runnable, including posted onPayFinish calls, so none touches the
        // activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (!mIsPayFinish) {
            // Posted after the purge so it still runs; it reports code 5 without calling finish,
            // since the activity is already going away, and rechecks the flag in case a result was
            // set first.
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
