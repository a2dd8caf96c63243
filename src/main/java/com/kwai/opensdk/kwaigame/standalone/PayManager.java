/*
 * Runs a standalone payment. pay turns the caller's PayInfo into a PayModel and fills in channel,
 * app id and user IP on a background thread, then returns to the main thread to run executePay.
 * executePay checks for a game id and a private key, and signs the order with SHA512WithRSA when
 * the model has no signature yet. It then hands the order to AllInSDKClient.pay. On finish, the
 * order is checked against the server off the main thread, checked once more after a second if
 * unpaid, and the listener gets finish or error 3002 on the main thread.
 */
package com.kwai.opensdk.kwaigame.standalone;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class PayManager {
    /**
     * Kept across calls. pay overwrites it only with a non-null argument, so a later call can pass
     * null and reuse the earlier key.
     */
    private static String             sPrivateKey;
    private static Handler            sMainThreadHandler;
    /**
     * Read once when the class loads.
     */
    private static String             PAY_URL               = KwaiGameConstant.getOrderQueryUrl();
    public static final String        KEY_ALGORITHM         = "RSA";
    public static final String        SIGN_ALGORITHMS       = "SHA512WithRSA";

    static {
        // Every listener callback from the payment flow is posted here, so results reach callers
        // on the main thread.
        sMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行支付
     */
    private static void executePay(final PayModel payModel, final PayListener payListener) {
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {
            payListener.onError(2004, "pay fail with not login");
            Flog.e("paymananger", " pay fail with not login");
            return;
        }

        if (TextUtils.isEmpty(sPrivateKey)) {
            payListener.onError(3021, " please set privatekey");
            Flog.e("paymananger", " pay fail  please set privatekey");
            return;
        }

        // A signature set beforehand is kept as is. Otherwise one is computed from the model,
        // which already holds the IP and notify URL filled in by pay. Any failure in getSign, such
        // as a key that cannot be decoded, ends the payment with 3021.
        if (TextUtils.isEmpty(payModel.getSign())) {
            try {
                payModel.setSign(getSign(sPrivateKey, payModelToMap(payModel)));
            } catch (Exception e) {
                payListener.onError(3021, " invalid privatekey");
                Flog.e("paymananger", " pay fail  invalid privatekey");
                return;
            }
        }

        AllInSDKClient.pay(payModel, new AllInPayListener() {
            @Override
            public void finish(final PayResultModel payResultModel) {
                final String outTradeNo = payModel.getOrderId();
                //执行耗时操作,将回调放入子线程。
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        // At most two server checks, one second apart, and each check may itself
                        // send the request twice.
                        boolean isPayed = queryPayResult(outTradeNo);
                        if (!isPayed) {
                            try {
                                Thread.currentThread();
                                Thread.sleep(1000);
                                isPayed = queryPayResult(outTradeNo);
                            } catch (Exception e) {
                                Flog.e("paymananger", e.getMessage());
                            }
                        }
                        if (payListener != null) {
                            //回调结果
                            final boolean finalIsPayed = isPayed;
                            sMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The PayResultModel from AllInSDKClient is passed on
                                    // unchanged only when the server confirmed payment. Otherwise
                                    // a fixed 3002 error replaces it.
                                    if (finalIsPayed) {
                                        Flog.v("testData", "支付完成,准备回调");
                                        payListener.finish(payResultModel);
                                    } else {
                                        payListener.onError(3002, "支付失败");
                                    }
                                }
                            });
                        }
                    }

                });
            }

            @Override
            public void onError(final int code, final String msg) {
                // Errors from AllInSDKClient pass through with their own code and message, and no
                // server query is made.
                if (payListener != null) {
                    sMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onError(code, msg);
                        }
                    });
                }
            }
        });
    }

    private static String getIpAddressString() {
        return AllInSdkUtil.getIpFromNet();
    }

    /**
     * Builds the text to sign: each non-empty entry becomes name=value, the pairs are sorted and
     * joined with &. Example: {money=6, app_id=a, extension=} gives app_id=a&money=6, because the
     * empty extension is dropped.
     */
    private static String getSign(String priKey, Map<String, String> args) {
        List<String> keys = new ArrayList<String>();

        for (Map.Entry<String, String> entry : args.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                keys.add(name + "=" + value);
            }
        }

        // Sorting with plain String comparison removes the HashMap iteration order, so the same
        // fields always give the same string.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String paramString1, String paramString2) {
                return paramString1.compareTo(paramString2);
            }
        });
        String str = TextUtils.join("&", keys);
        String sign = sign(str, priKey, "utf-8");
        return sign;
    }

    /**
     * The model is built on the caller's thread. Filling in the remaining fields, including the IP
     * lookup, runs on the AsyncTask executor.
     */
    public static void pay(String privateKey, PayInfo payinfo, PayListener listener) {
        if (privateKey != null) {
            sPrivateKey = privateKey;
        }
        final PayModel payModel = toPayModel(payinfo);
        // toPayModel returns null for a null PayInfo, or when building the extension JSON throws.
        if (payModel == null) {
            listener.onError(3021, "pay fail ,please set payinfo");
            Flog.e("paymananger", " pay fail with not login");
            return;
        }

        final PayListener payListener = listener;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // A notify URL that is empty or does not start with https is replaced by a fixed
                // https default.
                if (TextUtils.isEmpty(payModel.getPayNotifyUrl()) || !payModel.getPayNotifyUrl().startsWith("https")) {
                    payModel.setPayNotifyUrl("https://c.pay.example/rest/n/pay/notify/allin");
                }
                payModel.setChannel(AllInSDKClient.getChannel());
                payModel.setAppID(DataUtil.getAppId());
                payModel.setUserIp(getIpAddressString());

                sMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        executePay(payModel, payListener);
                    }
                });
            }
        });
    }

    /**
     * Fields to sign. App id, channel and game id come from SDK state at call time, not from the
     * model. Null values are dropped later by getSign, because TextUtils.isEmpty treats null as
     * empty.
     */
    private static Map<String, String> payModelToMap(PayModel model){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", DataUtil.getAppId());
        paramsMap.put("channel_id", AllInSDKClient.getChannel());
        paramsMap.put("role_id", model.getRoleId());
        paramsMap.put("role_name", model.getRoleName());
        paramsMap.put("role_level", model.getRoleLevel());
        paramsMap.put("server_id", model.getServerId());
        paramsMap.put("server_name", model.getServerName());
        paramsMap.put("product_id", model.getProductId());
        paramsMap.put("product_name", model.getProductName());
        paramsMap.put("product_desc", model.getProductDesc());
        paramsMap.put("money", String.valueOf(model.getPrice()));
        paramsMap.put("currency_type", model.getCoinName());
        paramsMap.put("notify_url", model.getPayNotifyUrl());
        paramsMap.put("user_ip", model.getUserIp());
        paramsMap.put("extension", model.getExtension());
        paramsMap.put("game_id", AllInSDKClient.getGameId());
        return paramsMap;
    }

    /**
     * 向服务端查询订单的支付状态，失败时重试一次
     */
    private static boolean queryPayResult(final String tradNo) {
        boolean isPayed = false;
        // Without an order id no request is sent and the order counts as unpaid.
        if (TextUtils.isEmpty(tradNo)) {
            return isPayed;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("allin_trade_no", tradNo);
        map.put("app_id", DataUtil.getAppId());
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : map.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        final Request request = OkHttpManager.getDefaultRequestBuild().post(builder.build()).url(PAY_URL).build();
        try {
            Response response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();
             // The request is resent once when the first response is not successful. An exception
             // from the first call skips the resend and goes to the catch.
             if (response == null || !response.isSuccessful()) {
                 response = OkHttpManager.getOkHttpClient(null).newCall(request).execute();
             }

            if (response != null && response.isSuccessful()) {
                JSONObject jObject = new JSONObject(response.body().string());
                // code is compared as the string 1, and data is a JSON string that is parsed
                // again. Status 2 or 3 counts as paid. Any other status, a missing field or a
                // parse error counts as unpaid.
                if ("1".equals(jObject.optString("code"))) {
                    JSONObject data = new JSONObject(jObject.optString("data"));
                    isPayed = (data.getInt("status") == 3) || (data.getInt("status") == 2);
                }
            }
        } catch (Exception e) {
            Flog.e("PayManager", e.getMessage());
        }
        return isPayed;
    }

    /**
     * The key is Base64-encoded PKCS#8. The signature comes back as Base64 with all line breaks
     * stripped. Any failure is rethrown as RuntimeException, which executePay turns into error
     * 3021.
     */
    public static String sign(String content, String privateKey, String input_charset) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            // Uses literal algorithm names instead of KEY_ALGORITHM and SIGN_ALGORITHMS, which
            // hold the same values.
            java.security.Signature signature = java.security.Signature.getInstance("SHA512WithRSA");

            signature.initSign(priKey);
            signature.update(content.getBytes(input_charset));

            byte[] signed = signature.sign();

            return Base64.encodeToString(signed, Base64.DEFAULT).replaceAll("(\r\n|\r|\n|\n\r)", "");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static PayModel toPayModel(PayInfo info) {
        if (info == null) {
            return null;
        }
        try {
            PayModel model = new PayModel();
            model.setRoleId(info.getRoleId());
            model.setRoleName(info.getRoleName());
            model.setRoleLevel(info.getRoleLevel());
            model.setServerId(info.getServerId());
            model.setServerName(info.getServerName());
            model.setProductId(info.getProductId());
            model.setProductName(info.getProductName());
            model.setProductDesc(info.getProductDesc());
            model.setPrice(info.getPrice());
            model.setCoinName(info.getCoinName());
            // 把游戏用户ID放入扩展参数
            info.putExtensions("game_user_id", info.getUserId());
            // The extensions, now including the game_user_id just added to the caller's own
            // PayInfo, are written as one flat JSON object of strings.
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : info.getExtensions().entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            model.setExtension(json.toString());
            return model;
        } catch (Exception e) {
            Flog.e("paymananger", e.getMessage());
        }
        return null;
    }
}
