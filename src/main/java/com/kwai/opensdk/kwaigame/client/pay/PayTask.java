/*
 * Starts a payment screen for an order already prepared in PayParams, or tells every registered
 * pay listener that the user is not logged in. pay picks the QR screen or the regular gateway
 * screen from isQrPayType; both copy order fields into GatewayPayInputParams and pass it in the
 * intent under gateway_input_params.
 */
package com.kwai.opensdk.kwaigame.client.pay;

import android.app.Activity;
import android.content.Intent;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.pay.model.PayParams;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayPayActivity;
import com.kwai.opensdk.kwaigame.client.pay.activity.GatewayQrPayActivity;
import com.kwai.opensdk.kwaigame.client.pay.params.GatewayPayInputParams;

public class PayTask {
    private static final String TAG="PayTask";

    PayParams payParams;


    /**
     * payParams and its mOrder are dereferenced on every pay path, so neither may be null.
     */
    public PayTask(PayParams payParams) {
        this.payParams = payParams;
    }

    public void pay(boolean isLogin, Activity context) {
        if (!isLogin) {
            if (PayGlobalData.getClientPayListenerList() != null) {
                for (IPayListener payListener : PayGlobalData.getClientPayListenerList()) {
                    // With no login no screen opens; each listener receives NOT LOGIN with the
                    // order's merchant id.
                    payListener.onPayFailure("NOT LOGIN", "user not login", "", payParams.mOrder.mMerchantId);
                }
            }
        } else {
            if (payParams.isQrPayType) {
                handleQrPay(context);
            } else {
                handlePay(context);
            }
        }
    }

    private void handlePay(Activity context) {
        GatewayPayInputParams paramsObj = new GatewayPayInputParams();
        paramsObj.mCallback = payParams.mCallback;
        // Both install flags are always sent as false.
        paramsObj.mIsInstallAlipay = false;
        paramsObj.mIsInstallWechatPay = false;
        paramsObj.mProvider = payParams.mProvider;
        GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
        order.mBizContent = payParams.mOrder.mBizContent;
        order.mFormat = payParams.mOrder.mFormat;
        order.mVersion = payParams.mOrder.mVersion;
        order.mMerchantId = payParams.mOrder.mMerchantId;
        order.mTimestamp = payParams.mOrder.mTimestamp;
        order.mSign = payParams.mOrder.mSign;
        order.mCouponInfo = payParams.mOrder.mCouponInfo;
        paramsObj.mOrder = order;

        Intent intent = new Intent(context, GatewayPayActivity.class);
        intent.putExtra("gateway_input_params", paramsObj);
        context.startActivity(intent);
    }

    private void handleQrPay(Activity context) {
        GatewayPayInputParams paramsObj = new GatewayPayInputParams();
        paramsObj.mCallback = payParams.mCallback;
        GatewayPayInputParams.GatewayPayOrder order = new GatewayPayInputParams.GatewayPayOrder();
        order.mMerchantId = payParams.mOrder.mMerchantId;
        order.mBizContent = payParams.mOrder.mBizContent;
        order.mCouponInfo = payParams.mOrder.mCouponInfo;
        paramsObj.mOrder = order;

        Flog.e(TAG, "mMerchantId=" + order.mMerchantId + "&orderId=" + payParams.mOrder.mOrderId + "&mBizContent=" + order.mBizContent);

        // The QR screen gets only merchant id, biz content and coupon info in the params, and the
        // order id travels separately under gateway_order_id.
        Intent intent = new Intent(context, GatewayQrPayActivity.class);
        intent.putExtra("gateway_input_params", paramsObj);
        intent.putExtra("gateway_order_id", payParams.mOrder.mOrderId);
        context.startActivity(intent);
    }
}
