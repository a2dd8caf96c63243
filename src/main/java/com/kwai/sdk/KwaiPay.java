/*
 * Connects the IPay plugin interface to KwaiSDK payment and relays pay results back to
 * AllInServer. pay forwards the PayModel, and PayListener receives the outcome: a success is sent
 * for verification with provider and order details as JSON, an "UNKNOWN" failure is sent for an
 * order check, and any other failure is reported as a pay failure with a mapped code. The
 * listener's model field ties the callbacks to the order; without it only provider and merchant
 * are sent.
 */
package com.kwai.sdk;

import com.kwai.common.AllInServer;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.opensdk.allin.pay.IPayListener;
import com.kwai.opensdk.coupon.CouponManager;
import com.kwai.opensdk.view.FloatView;

import java.util.Map;

import org.json.JSONObject;

public class KwaiPay implements IPay {

    private static final String TAG = "KwaiPay";

    @Override
    public void pay(final PayModel payModel) {
        Flog.d("PAY", "快手SDK支付");
        KwaiSDK.pay(payModel);
    }

    /**
     * Method names this plugin claims to support; isMethodSupport compares against them exactly.
     */
    public static String[] sMethods = new String[]{
            "pay",
            "cash",
            "cash_list"
    };

    /**
     * Null or unlisted names return false, since each listed item is the receiver of equals.
     */
    @Override
    public boolean isMethodSupport(String method) {
        for (String item : sMethods) {
            if (item.equals(method)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Map<String, String> getExtraData() {
        return null;
    }

    /**
     * Assign model before the SDK reports back; the callbacks read it but never set it.
     */
    public static class PayListener implements IPayListener {

        public PayModel model;

        @Override
        public void onCallPayClientSuccess(String s, String s1) {
            Flog.d(TAG, " onCallPayClientSuccess " + s + s1);
            JSONObject object = new JSONObject();
            try {
                object.put("provider", s);
                object.put("merchant_id", s1);
                if (model != null) {
                    // The payment type is set to the provider first, so the paymentType entry
                    // equals the provider value.
                    model.setPaymentType(s);
                    object.put("orderId", model.getOrderId());
                    object.put("price", model.getPrice());
                    object.put("coinName", model.getCoinName());
                    object.put("productDesc", model.getProductDesc());
                    object.put("productId", model.getProductId());
                    object.put("productName", model.getProductName());
                    object.put("productDesc", model.getProductDesc());
                    object.put("productNum", model.getProductNum());
                    object.put("serverId", model.getServerId());
                    object.put("paymentType", model.getPaymentType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AllInServer.getInstance().checkPayInfo("ks", object.toString(), new PayResultModel());
            FloatView.updateCouponState();
            if (model != null) {
                CouponManager.getInstance().showPaySuccessCouponPop(model.getOrderId());
            }
        }

        @Override
        public void onPayFailure(String s, String s1, String s2, String s3) {
            Flog.d(TAG, " onPayFailure " + s + s1 + s3);
            // An unknown outcome is not reported as a failure: it goes to checkOrderInfo with code
            // 3021 and, unlike success, takes the third and fourth arguments as provider and
            // merchant.
            if ("UNKNOWN".equals(s)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("provider", s2);
                    object.put("merchant_id", s3);
                    if (model != null) {
                        model.setPaymentType(s2);
                        object.put("orderId", model.getOrderId());
                        object.put("price", model.getPrice());
                        object.put("coinName", model.getCoinName());
                        object.put("productDesc", model.getProductDesc());
                        object.put("productId", model.getProductId());
                        object.put("productName", model.getProductName());
                        object.put("productDesc", model.getProductDesc());
                        object.put("productNum", model.getProductNum());
                        object.put("serverId", model.getServerId());
                        object.put("paymentType", model.getPaymentType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AllInServer.getInstance()
                        .checkOrderInfo("ks", ErrorCodeUtils.toAllInPayErrorCode(s),
                                object.toString(), model);
                FloatView.updateCouponState();
            } else {
                // Example: status "CANCEL" with message "closed" reports 3003 and
                // "code:CANCEL-msg:closed".
                AllInServer.getInstance().onPayFail(ErrorCodeUtils.toAllInPayErrorCode(s),
                        ErrorCodeUtils.toAllInMsg(s, s1));
            }
        }
    }
}
