/*
 * Runs an in-app purchase through several server round trips before the channel payment plugin is
 * called. pay() first asks the server whether the amount is allowed, which may lead to real-name
 * certification or a blocking dialog. getCouponFromServer() may then show a coupon desk.
 * getServerOrder() posts an order form, and on success channelPay() unwraps the response and hands
 * it to the plugin on the UI thread. Failures go either to the caller's AllInPayListener or to
 * AllInServer.onPayFail. A rejected order's PayModel is kept in a static field so that
 * needRetry/payRetry/cleanRetry can replay it later.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInServer;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.GlobalData;
import com.kwai.common.ICallback;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.KwaiMonitorEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.CheckPayLimitResult;
import com.kwai.common.pay.model.CouponUsableResult;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.pay.request.CheckPayLimit;
import com.kwai.common.pay.request.CouponUsable;
import com.kwai.common.plugins.interfaces.IGooglePay;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.GatewayPayUtils;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.common.view.TipDialog;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton dispatcher; the IPay methods it implements forward to whatever plugin getPlugin()
 * returns, and do nothing or report unsupported when that is null.
 */
public class KwaiPayDispatcher extends KwaiBaseDispatcher<IPay> implements IPay {
    private static final String TAG = "KwaiPayDispatcher";
    /**
     * Overwritten by every pay(model, listener) call, so only the most recent caller's listener is
     * kept; the code-160 branch of getServerOrder reads it back through getListener().
     */
    private AllInPayListener payListener;
    /**
     * Holds the model whose order the server rejected with code 119, 506 (when visitor accounts
     * are enabled) or 1204; within this class only cleanRetry() sets it back to null, so a later
     * successful payment does not clear it.
     */
    private static PayModel payModelTemp;

    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * and without explicit locking.
     */
    public static KwaiPayDispatcher getInstance() {
        return KwaiPayDispatcherInstanceHolder.sInstance;
    }

    private KwaiPayDispatcher() {
    }

    /**
     * Entry point: a null model or a plugin without "pay" support gets 1004, a model that already
     * carries data gets 3004, and everything else starts at the server pay-limit check, whose
     * outcome decides whether the flow continues to getCouponFromServer().
     */
    public void pay(final PayModel payModel, final AllInPayListener listener) {
        payListener = listener;
        Flog.d("PAY", "调用支付");
        Flog.logPay("START", null);
        // isMethodSupport() returns false when no plugin is loaded, so a missing plugin also ends
        // in error 1004.
        if (payModel != null && isMethodSupport("pay")) {
            boolean result = checkPayModel(payModel);
            if (result) {
                // Non-empty data means the caller supplied a server-built order, which this flow
                // rejects; the rejection is reported with pay_model=server before the listener is
                // told.
                if (!TextUtils.isEmpty(payModel.getData())) {
                    Flog.d("PAY", "ServerInfo!=null，调用渠道支付");
                    Map<String, String> map = new HashMap<>();
                    map.put("pay_model", "server");
                    SDKReport.report("allin_sdk_pay_fail", map);
                    if (listener != null)
                        listener.onError(3004, "not support server order");
                } else {
                    Flog.d("PAY", "融合SDK下单");

                    // In a parasitic game the host game's ids are replaced, so the limit check is
                    // made for the game currently running.
                    String gameId = KwaiUserDispatcher.getInstance().getGameId();
                    String appId = CommonConfig.getInstance().getAppId();
                    if (MultiGame.getInstance().isInParasiticGame()) {
                        gameId = MultiGame.getInstance().getCurrentParasiticGameId();
                        appId = MultiGame.getInstance().getCurrentParasiticAppId();
                    }

                    // This failure goes through AllInServer.onPayFail, not the listener passed in,
                    // unlike the other early exits of this method.
                    if (TextUtils.isEmpty(gameId)) {
                        AllInServer.getInstance().onPayFail(3016, "user info is null");
                        return;
                    }

                    // Price is sent as text by string concatenation; if the request itself fails,
                    // onFailure still continues to the coupon step, so an unreachable limit
                    // service does not block payment.
                    KwaiHttp.ins().create(CheckPayLimit.class)
                            .checkPayLimit(appId, gameId, "" + payModel.getPrice(), payModel.getCoinName(), "1", CommonConfig.getInstance().getChannel())
                            .subscribe(new KwaiHttp.KwaiHttpSubscriber<CheckPayLimitResult>() {
                                @Override
                                public void onFailure(Exception e) {
                                    getCouponFromServer(payModel);
                                }

                                @Override
                                public void onResponse(final CheckPayLimitResult result) {
                                    // Four outcomes: success continues, uncertified leads to
                                    // certification, alert shows a blocking dialog, and anything
                                    // else fails with 3002.
                                    if (result.isSuccess()) {
                                        getCouponFromServer(payModel);
                                    } else if (result.isUnCertificated()) {
                                        // Because && binds tighter than ||, this reads as (channel
                                        // is not "ks", not "kwaimi" and does not start with
                                        // "kwaiand") or mock mode; e.g. channel "kwaiand_x"
                                        // without mock takes the else branch, while mock mode
                                        // always takes this one.
                                        if (!(DataUtil.getChannel().equals("ks"))
                                                && !(DataUtil.getChannel().equals("kwaimi"))
                                                && !(DataUtil.getChannel().startsWith("kwaiand"))
                                                || AllInSDKClient.isMock) {
                                            // On successful registration the whole pay() call is
                                            // repeated with the same model and listener, so the
                                            // limit check runs again before any order is placed.
                                            KwaiUserDispatcher.getInstance().realNameRegister(new AllInRealNameListener() {
                                                @Override
                                                public void onSuccess() {
                                                    pay(payModel, listener);
                                                }

                                                @Override
                                                public void onError(int errorCode, String errorMsg) {
                                                    if (listener != null)
                                                        listener.onError(3006, "errorParams:" + errorMsg);
                                                }

                                                @Override
                                                public void onQueryResult(String s) {

                                                }
                                            });
                                        } else {
                                            //没有完成实名，调起充值前实名认证
                                            int uncer_recharge_switch;
                                            if (MultiGame.getInstance().isInParasiticGame()) {
                                                uncer_recharge_switch = MultiGame.getInstance().getPayWithCertifySwitch();
                                            } else {
                                                uncer_recharge_switch = ConfigTask.getPayWithCertifySwitch();
                                            }
                                            if (uncer_recharge_switch != 0) {
                                                final int finalUncer_recharge_switch = uncer_recharge_switch;
                                                // The certification page is opened from the main
                                                // activity's UI thread, since this callback may
                                                // arrive on another thread.
                                                GlobalData.getMainActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The extras are always read from the parasitic-game
                                                        // accessors, even when no parasitic game is active.
                                                        KwaiRouter.getInstance().get(KwaiRouterCatalog.getUserCertificationRouter())
                                                                .with("extra_appid", MultiGame.getInstance().getCurrentParasiticAppId())
                                                                .with("extra_game_token", MultiGame.getInstance().getCurrentParasiticGameToken())
                                                                .with("extra_game_id", MultiGame.getInstance().getCurrentParasiticGameId())
                                                                .with("extra_title", "充值前需要进行实名认证")
                                                                .with("extra_sub_title", "未实名用户不能充值，请尽快完成实名认证")
                                                                .with("extra_message", result.getMessage())
                                                                .with("type", 4)
                                                                .request(new KwaiRouter.RouterResponse() {
                                                                    @Override
                                                                    public void handleResponse(String result) {
                                                                        try {
                                                                            // Code "1" means certification succeeded; the user
                                                                            // gets a toast and a 3025 error asking them to tap
                                                                            // pay again, and the payment is not resumed
                                                                            // automatically.
                                                                            JSONObject data = new JSONObject(result);
                                                                            String code = data.optString("code");
                                                                            if (code.equals("1")) {
                                                                                if (listener != null) {
                                                                                    GlobalData.getMainActivity().runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ToastManager.showToast(GlobalData.getMainActivity(), ResourceManager.getString(GlobalData.getMainActivity(), "allin_pay_retry_toast"));
                                                                                        }
                                                                                    });
                                                                                    // onError is called on the router callback's thread,
                                                                                    // while the toast is posted separately to the UI
                                                                                    // thread.
                                                                                    listener.onError(3025, "实名认证成功，请再次点击支付按钮完成支付");

                                                                                }
                                                                            } else if (code.equals("-1") || code.equals("0")) {
                                                                                // For codes -1 or 0 the switch decides: 1 continues
                                                                                // to the coupon step without certification, 2 fails
                                                                                // with 3022, and any other value gives the listener
                                                                                // no callback.
                                                                                if (finalUncer_recharge_switch == 1) {
                                                                                    getCouponFromServer(payModel);
                                                                                } else if (finalUncer_recharge_switch == 2 && listener != null) {
                                                                                    listener.onError(3022, "account no certificated");
                                                                                }
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // A response that is not JSON is only logged, so the
                                                                            // listener never hears back in this case.
                                                                            Flog.e("KwaiPayDispatcher", Log.getStackTraceString(e));
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                });
                                            } else {
                                                getCouponFromServer(payModel);
                                            }
                                        }
                                    } else if (result.isAlert()) {
                                        // With no foreground activity no dialog is shown and the
                                        // listener receives no callback at all.
                                        final Activity activity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                                        if (activity != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TipDialog.showSimpleTip(
                                                            activity, "提示", result.getMessage(),
                                                            "确定", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // The 3024 error is delivered only when the user
                                                                    // taps the dialog button, not when the dialog
                                                                    // appears.
                                                                    if (listener != null)
                                                                        listener.onError(3024, "errorParams: children forbid pay");
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                    } else {
                                        if (listener != null) {
                                            // Code and message are joined without a separator,
                                            // e.g. code 5 and "x" give "errorCode: 5errorMsgx".
                                            listener.onError(3002, "errorCode: " + result.getCode() + "errorMsg" + result.getMessage());
                                        }
                                    }
                                }
                            });
                }
            } else {
                if (listener != null)
                    listener.onError(3004, "errorParams:" + payModel.getErrorMsg());
            }
        } else {
            if (listener != null)
                listener.onError(1004, "This method does not support");
        }
    }

    /**
     * Returns true for every model, so pay() always proceeds past this check when the plugin
     * supports pay.
     */
    private boolean checkPayModel(PayModel payModel) {
        return true;
    }

    /**
     * Keys that must be present and non-empty in the order form; sign, coupon_id and the other
     * optional fields are not listed, so they may be absent.
     */
    public static final String[] keys = {
            "app_id", "channel_id", "game_id", "role_id", "role_name", "role_level", "server_id", "server_name",
            "product_id", "product_name", "product_desc", "money", "currency_type", "notify_url", "user_ip", "extension"
    };

    /**
     * 检查订单参数
     */
    private boolean checkOrderParams(HashMap<String, String> orderParams) {
        // Ends as 0 or 1; it only records whether any key failed.
        int len = 0;

        StringBuilder errorParams = new StringBuilder();
        for (String key : keys) {
            String value = orderParams.get(key);
            // Missing and empty values are treated alike and appended with a trailing space; e.g.
            // empty role_id and server_name give "params lose:role_id server_name ".
            if (TextUtils.isEmpty(value)) {
                errorParams.append(key);
                errorParams.append(" ");
            } else {
                if (key.equals("money")) {
                    // money was built from getPrice() as a decimal string, so it parses as an int
                    // here; a zero amount is reported as if the key were missing.
                    int money = Integer.valueOf(orderParams.get(key));
                    if (money == 0) {
                        errorParams.append(key);
                        errorParams.append(" ");
                    }
                }
            }
        }

        if (errorParams.length() > 0) {
            len++;
        }

        if (len > 0) {
            String errorMsg = "params lose:" + errorParams.toString();
            // The failure goes to AllInServer, and the false result makes getServerOrder return
            // before any request or loading view.
            AllInServer.getInstance().onPayFail(3004, errorMsg);
            Flog.d("pay", errorMsg);
            System.out.println("pay " + errorMsg);
        }

        return len <= 0;
    }

    /**
     * Takes the order server's response (stored in data by continuePay), unwraps it, records the
     * order id for monitoring, then either forwards it to the cloud host or calls the plugin on
     * the UI thread.
     */
    private void channelPay(final PayModel payModel) {
        if (KwaiGameConstant.DEBUG) {
            Flog.d("PAY", "调起渠道支付:" + payModel.getData());
        }
        try {
            // If the response has a non-empty "data" field, that inner string replaces the whole
            // body; e.g. {"code":1,"data":"{...}"} leaves data as "{...}".
            JSONObject dataJson = new JSONObject(payModel.getData());
            if (NoneUtil.isValidString(dataJson.optString("data"))) {
                payModel.setData(dataJson.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON ends the payment with 3013 before the cloud or plugin step.
            AllInServer.getInstance().onPayFail(3013, e.getMessage());
            return;
        }

        // In cloud mode the payload is sent with CloudRunMode.sendData off the main thread and the
        // local plugin is never called; on success checkPayInfo is given an empty PayResultModel.
        if (CloudRunMode.isOn()) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    if (!CloudRunMode.sendData("KWAI.CGAME.PAY", payModel.getData())) {
                        AllInServer.getInstance().onPayFail(3002, "pay fail");
                    } else {
                        AllInServer.getInstance().checkPayInfo(AllInSDKClient.getChannel(), "", new PayResultModel());
                    }
                }
            });
        } else {
            // The QR flag is set by getServerOrder when isQrPayType() was true; that payload is
            // expected to carry outTradeNo at its top level.
            if (payModel.isQrPayType()) {
                try {
                    if (!NoneUtil.isValidString(payModel.getData())) {
                        AllInServer.getInstance().onPayFail(3013, payModel.getData());
                    }
                    // Parse errors in this branch are only printed, so the plugin is still called
                    // afterwards.
                    JSONObject outTradeNo = new JSONObject(payModel.getData());
                    if (!TextUtils.isEmpty(outTradeNo.optString("outTradeNo"))) {
                        payModel.setOrderId(outTradeNo.optString("outTradeNo"));
                    }
                    reportPayOrderEvent(payModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject dataObj = new JSONObject(payModel.getData());
                    // getString throws when biz_content is absent, which lands in the catch below
                    // and still lets the plugin run.
                    String tmpData = dataObj.getString("biz_content");
                    if (!NoneUtil.isValidString(tmpData)) {
                        AllInServer.getInstance().onPayFail(3013, payModel.getData());
                        return;
                    }
                    // biz_content is itself a JSON string, whose out_trade_no becomes the model's
                    // order id for the monitor event.
                    JSONObject outTradeNo = new JSONObject(tmpData);
                    if (!TextUtils.isEmpty(outTradeNo.optString("out_trade_no"))) {
                        payModel.setOrderId(outTradeNo.optString("out_trade_no"));
                    }
                    reportPayOrderEvent(payModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Statics.logAllinPayEvent("allin_sdk_pay_channel_call", new HashMap<String, String>());
            // The plugin receives the model with its data already unwrapped, on the UI thread.
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    Flog.d("PAY", "start");
                    IPay plugin = getPlugin();
                    if (plugin != null) {
                        plugin.pay(payModel);
                    }
                }
            });


        }
    }

    /**
     * Stores the whole order response body in the model's data, which channelPay then unwraps.
     */
    private void continuePay(String response, final PayModel payModel) {
        payModel.setData(response);
        channelPay(payModel);
    }


    /**
     * Second stage of the flow: after the network and activity checks it either goes straight to
     * getServerOrder or first lets the user choose a coupon; every path that passes the checks
     * ends in getServerOrder, and payRetry enters the flow here too.
     */
    private void getCouponFromServer(final PayModel payModel) {
        //没有网络直接返回
        if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
            AllInServer.getInstance().onPayFail(1000, "net error");
            return;
        }
        // The activity is captured now and reused by getServerOrder for its loading view, even
        // after the coupon desk has been shown.
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null) {
            AllInServer.getInstance().onPayFail(1005, "Activity is null");
            return;
        }

        boolean needShowCoupon = ConfigTask.isCouponEnable();
        // The coupon desk is used only on the "ks" channel (compared ignoring case) outside mock
        // mode, and only when the config enables it.
        if (!"ks".equalsIgnoreCase(DataUtil.getChannel()) || AllInSDKClient.isMock) {
            needShowCoupon = false;
        }

        if (!needShowCoupon) {
            getServerOrder(payModel, activity);
            return;
        }
        // The coupon query uses the parasitic game's app id when one is active, matching the id
        // the order request will use.
        String appid = DataUtil.getAppId();
        if (MultiGame.getInstance().isInParasiticGame()) {
            Flog.d("KwaiPayDispatcher", "寄生游戏中，切换用户信息");
            appid = MultiGame.getInstance().getCurrentParasiticAppId();
        }
        // A failed request or any code other than 1 continues to the order without a coupon.
        KwaiHttp.ins().create(CouponUsable.class)
                .couponOrderUsable(appid, payModel.getProductId(), payModel.getPrice())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<CouponUsableResult>() {
                    @Override
                    public void onFailure(Exception e) {
                        getServerOrder(payModel, activity);
                    }

                    @Override
                    public void onResponse(final CouponUsableResult result) {
                        if (result.getCode() != 1) {
                            getServerOrder(payModel, activity);
                        } else {
                            // The coupon list is serialized with an explicit List type so the desk
                            // receives a JSON array of CouponsBean.
                            KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_COUPON_DESK).with("product_name", payModel.getProductName())
                                    .with("product_price", payModel.getPrice())
                                    .with("product_coupon", new Gson().toJson(result.getCoupons(), new TypeToken<List<CouponUsableResult.CouponsBean>>() {
                                    }.getType()))
                                    .request(new KwaiRouter.RouterResponse() {
                                        @Override
                                        public void handleResponse(String result1) {
                                            // An empty reply, or a coupon with useCoupon false,
                                            // leaves the model without a coupon; a chosen coupon
                                            // stores both its id and the raw JSON.
                                            if (!TextUtils.isEmpty(result1)) {
                                                CouponUsableResult.CouponsBean couponsBean = new Gson().fromJson(result1, CouponUsableResult.CouponsBean.class);
                                                if (couponsBean != null && couponsBean.isUseCoupon()) {
                                                    payModel.setCouponID(couponsBean.getId());
                                                    payModel.setCouponInfo(result1);
                                                }
                                            }
                                            // The order is placed whatever the user chose on the
                                            // coupon desk.
                                            getServerOrder(payModel, activity);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Builds the order form from the model and the current game identity, validates it, posts it
     * with the game token in headers, and turns the server's code into channelPay, a retry record,
     * a dialog, a finish callback or a failure.
     */
    private void getServerOrder(final PayModel payModel, final Activity activity) {
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        String appid = DataUtil.getAppId();
        if (MultiGame.getInstance().isInParasiticGame()) {
            Flog.d("KwaiPayDispatcher", "寄生游戏中，切换用户信息");
            // A parasitic game without a token gives empty id and token, which the check below
            // turns into 3016.
            gameId = MultiGame.getInstance().getParasiticGameToken() == null ? "" : MultiGame.getInstance().getParasiticGameToken().getGameId();
            gameToken = MultiGame.getInstance().getParasiticGameToken() == null ? "" : MultiGame.getInstance().getParasiticGameToken().getGameToken();
            appid = MultiGame.getInstance().getCurrentParasiticAppId();
        }

        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
            AllInServer.getInstance().onPayFail(3016, "user info is null");
            return;
        }

        HashMap<String, String> orderParams = new HashMap<String, String>();
        orderParams.put("app_id", appid);
        orderParams.put("channel_id", payModel.getChannel());
        orderParams.put("role_id", payModel.getRoleId());
        orderParams.put("role_name", payModel.getRoleName());
        orderParams.put("role_level", payModel.getRoleLevel());
        orderParams.put("server_id", payModel.getServerId());
        orderParams.put("server_name", payModel.getServerName());
        orderParams.put("product_id", payModel.getProductId());
        orderParams.put("product_name", payModel.getProductName());
        orderParams.put("product_desc", payModel.getProductDesc());
        // Price becomes a decimal string here; checkOrderParams parses it back to test for zero.
        orderParams.put("money", payModel.getPrice() + "");
        orderParams.put("currency_type", payModel.getCoinName());
        orderParams.put("notify_url", payModel.getPayNotifyUrl());
        orderParams.put("user_ip", payModel.getUserIp());
        orderParams.put("extension", payModel.getExtension());
        orderParams.put("game_id", gameId);
        orderParams.put("sign", payModel.getSign());
        // isQrPayType() is evaluated at order time and the result is copied into the model, which
        // channelPay later uses to choose how to read the order id.
        if (isQrPayType()) {
            orderParams.put("sdk_type", "pc");
            payModel.setQrPayType(true);
        }
        if (!TextUtils.isEmpty(payModel.getCouponID())) {
            orderParams.put("coupon_id", payModel.getCouponID());
        }
        // An order id already on the model is sent as third_party_trade_no.
        if (!TextUtils.isEmpty(payModel.getOrderId())) {
            orderParams.put("third_party_trade_no", payModel.getOrderId());
        }
        if (!TextUtils.isEmpty(payModel.getPointId())) {
            orderParams.put("point_id", payModel.getPointId());
        }
        if (!TextUtils.isEmpty(payModel.getPointCount())) {
            orderParams.put("point_count", payModel.getPointCount());
        }
        // product_num is sent only for a positive count, so 0 or a negative value leaves the
        // server's default.
        if (payModel.getProductNum() > 0) {
            orderParams.put("product_num", String.valueOf(payModel.getProductNum()));
        }


        // The plugin's extras are packed into one JSON string under sdk_payload; any exception
        // here is only logged and the order goes ahead without it.
        try {
            IPay plugin = getPlugin();
            if (plugin != null) {
                Map<String, String> extras = plugin.getExtraData();
                if (null != extras && extras.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    for (Map.Entry<String, String> entry : extras.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    orderParams.put("sdk_payload", jsonObject.toString());
                }
            }
        } catch (Exception e) {
            Flog.e("KwaiPayDispatcher", e.getMessage());
        }

        // 检查订单参数
        boolean checkState = checkOrderParams(orderParams);
        // The loading view is shown only after validation passes, so a rejected form leaves no
        // view to remove.
        Flog.d("Pay", "check:" + checkState);
        if (!checkState) {
            return;
        }
        // Shown before the request is queued; both callbacks remove it.
        final LoadingView loading = LoadingView.show(activity, false);
        SDKReport.reportPayBehavior(payModel.getPrice(), payModel.getCoinName());

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // Entries with empty values are left out of the form, so optional fields such as an empty
        // sign are not sent at all.
        for (Map.Entry<String, String> entry : orderParams.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                formBodyBuilder.add(entry.getKey(), entry.getValue());
        }
        // The app id is added to the order URL by plain string concatenation, so it also appears
        // in the query string as well as in the form body.
        Request request = OkHttpManager
                .getDefaultRequestBuild()
                .post(formBodyBuilder.build())
                .url(KwaiGameConstant.getOrderUrl() + "app_id=" + appid)
                .build();
        Statics.logPayStart();
        // These headers carry the same game id and token that passed the empty check above.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("game_token", gameToken);
        headers.put("game_id", gameId);
        OkHttpManager.getOkHttpClient(headers).newCall(request).enqueue(new OkHttpManager.OkHttpCallBack(TAG,
                new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Transport failures report 3009 with the exception message and are logged
                        // as 101 in the stats.
                        AllInServer.getInstance().onPayFail(3009, "server order error=>" + e.getMessage());
                        Statics.logPreparePayResult(101, "" + e.getMessage(), "");

                        loading.removeSelf();
                    }

                    @Override
                    public void onResponse(Call call, final Response response)
                            throws IOException {
                        // The view is removed at the start of the callback, so the early return
                        // further down still leaves no view on screen.
                        loading.removeSelf();

                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            if (TextUtils.isEmpty(result)) {
                                Statics.logPreparePayResult(3009, "server order error", "");
                                AllInServer.getInstance().onPayFail(3009, "server order error");
                            } else {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // The server's code picks the outcome: 1 continues to the
                                    // channel, 119 and 506 ask for certification, 1204 means the
                                    // coupon cannot be used, 160 finishes at once, and any other
                                    // code is reported as a failure.
                                    int code = json.optInt("code");
                                    String msg = json.optString("message");
                                    String data = json.optString("data");
                                    json.optBoolean("isAlert");

                                    if (code == 1) {
                                        // The full response body, not only its data field, is
                                        // passed on and later unwrapped by channelPay.
                                        continuePay(result, payModel);
                                    } else if (119 == code) {
                                        Flog.v("pay", "用户未完成实名认证，调起实名认证界面");
                                        // The model is kept so that payRetry can replay it after
                                        // certification, and 3023 is reported with the server's
                                        // message.
                                        payModelTemp = payModel;
                                        AllInServer.getInstance().onPayFail(3023, msg);
                                    } else if (ConfigTask.isCreateAccountForVisitor() && 506 == code) {
                                        Flog.v("pay", "游客登录，调起实名认证界面");
                                        payModelTemp = payModel;
                                        AllInServer.getInstance().onPayFail(3023, msg);
                                    } else if (1204 == code) {
                                        Flog.d("pay", "优惠券不可用");
                                        // The model is kept for a retry, and the failure with the
                                        // server's own code and message is reported only when the
                                        // user taps the dialog; without a foreground activity
                                        // nothing is reported.
                                        payModelTemp = payModel;
                                        final Activity foregroundActivity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                                        if (foregroundActivity != null) {
                                            foregroundActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TipDialog.showSimpleTip(
                                                            foregroundActivity, "提示", msg,
                                                            "确定", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    AllInServer.getInstance().onPayFail(code, msg);
                                                                }
                                                            });
                                                }
                                            });
                                        }
                                    } else if (160 == code) {
                                        // Code 160 completes the payment through the most recent
                                        // listener, passing back product name, id and extension,
                                        // without calling the channel plugin.
                                        AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
                                        if (listener != null) {
                                            PayResultModel payResultModel = new PayResultModel();
                                            payResultModel.setProductName(payModel.getProductName());
                                            payResultModel.setProductID(payModel.getProductId());
                                            payResultModel.setExtension(payModel.getExtension());
                                            listener.finish(payResultModel);
                                        }
                                    } else {
                                        // Unknown codes are reported with the model's toString and
                                        // the raw body, then passed to onPayFail unchanged.
                                        String params = payModel.toString();
                                        Flog.v("pay", "pay:fail" + code + " \n params:" + params);
                                        Map<String, String> extraParams = new HashMap<>();
                                        extraParams.put("params", params);
                                        extraParams.put("result", result);
                                        SDKReport.report("allin_sdk_pay_fail", extraParams);
                                        AllInServer.getInstance().onPayFail(code, msg);
                                    }
                                    // This step only extracts an order number for the stats. Empty
                                    // data returns early unless the code is 160, in which case
                                    // parsing "" throws and an empty number is logged.
                                    String out_trade_no = "";
                                    try {
                                        if (TextUtils.isEmpty(data) && 160 != code) {
                                            return;
                                        }
                                        JSONObject dataObj = new JSONObject(data);
                                        String tmpData = dataObj.getString("biz_content");
                                        if (!TextUtils.isEmpty(tmpData)) {
                                            JSONObject outTradeNo = new JSONObject(tmpData);
                                            if (!TextUtils.isEmpty(outTradeNo.optString("out_trade_no"))) {
                                                out_trade_no = outTradeNo.optString("out_trade_no");
                                            }

                                        }
                                    } catch (Exception e) {
                                        out_trade_no = "";
                                    }
                                    // The code and message are read again from the response for
                                    // the stats entry.
                                    Statics.logPreparePayResult(json.optInt("code"), json.optString("message"), out_trade_no);

                                } catch (JSONException e1) {
                                    // A 2xx body that is not JSON is reported as 3013.
                                    Flog.logException(e1);
                                    Statics.logPreparePayResult(3013, "server order json error", "");
                                    AllInServer.getInstance().onPayFail(3013, "server order json error");
                                }
                            }
                        } else {
                            // A non-2xx status is logged as 101 with its status code and reported
                            // as 3009.
                            Statics.logPreparePayResult(101, response.code() + "_" + response.message(), "");
                            AllInServer.getInstance().onPayFail(3009, "server order error=>"
                                    + response.code()
                                    + " "
                                    + response.message());
                        }

                        loading.removeSelf();
                    }
                }));
    }

    /**
     * 判断充值访问方式，true：PC 充值；false：手机充值
     */
    private boolean isQrPayType() {
        // Returns true only when the channel is exactly "ks" and neither app is installed; e.g.
        // the "ks" channel with either app present gives false.
        Activity context = ActivityLifeCycleManager.getInstance().getLastActivity();
        //判断是否安装微信、支付宝客户端
        boolean isWxInstalled = GatewayPayUtils.isInstalled(context, "com.tencent.mm");
        boolean isAlipayInstalled = GatewayPayUtils.isInstalled(context, "com.eg.android.AlipayGphone");
        return DataUtil.getChannel().equals("ks") && !isWxInstalled && !isAlipayInstalled;
    }

    /**
     * Posts an "order_event" monitor event with the order id and price; any Throwable is only
     * printed, so this reporting never stops the payment.
     */
    private void reportPayOrderEvent(PayModel model) {
        if (model != null) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("orderId", model.getOrderId());
                extra.put("price", model.getPrice());
                KwaiEventCenter.getInstance()
                        .post(KwaiMonitorEvent.class)
                        .monitorEvent("order_event", extra);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loaded on the first getInstance() call; class loading makes the creation happen only once.
     */
    private static class KwaiPayDispatcherInstanceHolder {
        private static KwaiPayDispatcher sInstance = new KwaiPayDispatcher();
    }

    /**
     * With no plugin every method counts as unsupported.
     */
    @Override
    public boolean isMethodSupport(String methodName) {
        IPay plugin = getPlugin();
        if (plugin == null)
            return false;
        return plugin.isMethodSupport(methodName);
    }

    /**
     * Forwards straight to the plugin, skipping the limit check, coupon desk and server order done
     * by pay(model, listener).
     */
    @Override
    public void pay(PayModel model) {
        IPay plugin = getPlugin();
        if (plugin != null) {
            plugin.pay(model);
        }
    }


    /**
     * The dispatcher adds no extras of its own; getServerOrder reads the plugin's getExtraData,
     * not this one.
     */
    @Override
    public Map<String, String> getExtraData() {
        return null;
    }

    /**
     * Returns the listener of the most recent pay(model, listener) call, or null if none was
     * given.
     */
    public AllInPayListener getListener() {
        return payListener;
    }


    /**
     * True while a model rejected with 119, 506 or 1204 is waiting to be replayed.
     */
    public boolean needRetry() {
        return payModelTemp != null;
    }

    /**
     * Replays from the coupon step, so the pay-limit and certification checks in pay() are not
     * repeated; payModelTemp stays set until cleanRetry is called.
     */
    public void payRetry() {
        if (payModelTemp != null) getCouponFromServer(payModelTemp);
    }

    /**
     * Drops the stored model, so needRetry returns false and payRetry does nothing.
     */
    public void cleanRetry() {
        payModelTemp = null;
    }

    /**
     * Available only when the loaded plugin implements IGooglePay; otherwise a non-null callback
     * gets -1 and a null callback is skipped.
     */
    public <T> void queryProductDetails(List<String> productIds, boolean isSandbox, ICallback<List<T>> callback) {
        IPay plugin = getPlugin();
        if (plugin == null || !(plugin instanceof IGooglePay)) {
            if(callback != null){
                callback.onError(-1,"current plugin queryProductDetails method not exist!!!");
            }
            return;
        }
        ((IGooglePay) plugin).queryProductDetails(productIds, isSandbox, callback);
    }
}
