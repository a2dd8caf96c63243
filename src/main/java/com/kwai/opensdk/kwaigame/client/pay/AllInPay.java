/*
 * Routes a game's payment request through a server order step to a pluggable payment channel, and
 * passes cash-out calls to the same plugin. init looks up the IPay plugin once, and isSupport
 * gates pay, cash and showCashList on it. pay rejects requests the plugin cannot serve, then
 * getFromServer posts the order fields as a form. A usable reply goes to channelPay, which pulls
 * the order data out and hands it to the plugin on the UI thread. Failures inside getFromServer
 * and channelPay go to AllInServer.onPayFail, not to the listener, and a static payModelTemp keeps
 * one order for payRetry.
 */
package com.kwai.opensdk.kwaigame.client.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInServer;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ICash;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.plugins.interfaces.IPlugins;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.DefaultImpl;
import com.kwai.opensdk.kwaigame.internal.Statics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AllInPay implements IPlugins {
    private static final String TAG = "AllInPay";


    /**
     * Created eagerly and the constructor is private, so getInstance always returns this one
     * object and its fields are shared by every caller.
     */
    private static AllInPay payAdapter = new AllInPay();
    /**
     * Set once the plugin lookup has run, even when it found nothing, so the lookup is never
     * repeated; pay stays null only if both the plugin and the demo fallback are absent.
     */
    protected boolean hasInit;
    protected IPay pay;
    private AllInCashListener cashListener;
    /**
     * Overwritten on each pay call, even one that is then rejected, and handed out by getListener.
     */
    private AllInPayListener payListener;

    private AllInPay() {
    }

    @Override
    public void init() {
        if (!hasInit) {
            pay = PluginsManager.getInstance().getPluginInstance(IPay.class);
            hasInit = true;
        }
        // Checked on every init call, not only the first, so while isDemo is true a missing plugin
        // is replaced by the default implementation.
        if (pay == null && DefaultImpl.getImpl().isDemo()) {
            pay = DefaultImpl.getImpl();
        }
    }

    public static AllInPay getInstance() {
        return payAdapter;
    }


    @Override
    public boolean isSupport(String method) {
        // Lazy init lets isSupport be the first call made; with no plugin every method reports
        // unsupported.
        if (!hasInit) {
            init();
        }
        if (pay == null) {
            Flog.v("PAY", " isSupport :" + method + " false ,pay is null");
            return false;
        }
        // An empty method name counts as supported whenever a plugin exists; any other name, null
        // included, is asked of the plugin, e.g. isSupport("pay") returns
        // pay.isMethodSupport("pay").
        return "".equals(method) || !"".equals(method) && (pay.isMethodSupport(method));
    }


    public void pay(PayModel model, AllInPayListener listener) {
        // Stored before any check, so a call that fails here still replaces the listener from an
        // earlier call.
        this.payListener = listener;
        Flog.d("PAY", "调用支付");
        Flog.logPay("START", null);
        // A null model or a plugin without pay support ends with code 1004 on the listener; no
        // request is sent.
        if (model == null || !isSupport("pay")) {
            if (listener != null) {
                listener.onError(1004, "This method does not support");
            }
            return;
        }

        //参数检查
        if (!checkPayModel(model)) {
            if (listener != null) {
                listener.onError(3004, "errorParams:" + model.getErrorMsg());
            }
            return;
        }

        //服务端订单不再支持
        if (!TextUtils.isEmpty(model.getData())) {
            // A model that already carries data is refused: the attempt is reported as
            // allin_sdk_pay_fail with pay_model=server and the listener gets 3004. Only models
            // with empty data reach getFromServer.
            Flog.d("PAY", "ServerInfo!=null，调用渠道支付");
            Map<String, String> params = new HashMap<>();
            params.put("pay_model", "server");
            SDKReport.report("allin_sdk_pay_fail", params);
            if (listener != null) {
                listener.onError(3004, "not support server order");
            }
        } else {
            //服务器获取下单
            Flog.d("PAY", "融合SDK下单");
            getFromServer(model);
        }
    }

    /**
     * Checks run in this order, and each failure reports its own code and stops before any
     * request: 1000 without network, 1005 without a last activity (it hosts the loading view),
     * 3016 without game id or game token.
     */
    private void getFromServer(final PayModel payModel) {
        if (!NetworkUtil.hasNetwork(GlobalData.getContext())) {
            AllInServer.getInstance().onPayFail(1000, "net error");
            return;
        }
        Activity ac = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (ac == null) {
            AllInServer.getInstance().onPayFail(1005, "Activity is null");
            return;
        }

        String game_id = KwaiUserDispatcher.getInstance().getGameId();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();


        if (TextUtils.isEmpty(game_id) || TextUtils.isEmpty(gameToken)) {
            AllInServer.getInstance().onPayFail(3016, "user info is null");
            return;
        }

        // Required fields are copied as they are, possibly empty or null, and are judged later by
        // checkOrderParams; money is the price turned into text.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", payModel.getAppID());
        map.put("channel_id", payModel.getChannel());
        map.put("role_id", payModel.getRoleId());
        map.put("role_name", payModel.getRoleName());
        map.put("role_level", payModel.getRoleLevel());
        map.put("server_id", payModel.getServerId());
        map.put("server_name", payModel.getServerName());
        map.put("product_id", payModel.getProductId());
        map.put("product_name", payModel.getProductName());
        map.put("product_desc", payModel.getProductDesc());
        map.put("money", "" + payModel.getPrice());
        map.put("currency_type", payModel.getCoinName());
        map.put("notify_url", payModel.getPayNotifyUrl());
        map.put("user_ip", payModel.getUserIp());
        map.put("extension", payModel.getExtension());
        map.put("game_id", game_id);
        map.put("sign", payModel.getSign());
        // The optional fields below are added only when they have a value (product_num only when
        // above zero), so the server never receives them empty.
        if (!TextUtils.isEmpty(payModel.getOrderId())) {
            map.put("third_party_trade_no", payModel.getOrderId());
        }
        if (!TextUtils.isEmpty(payModel.getPointId())) {
            map.put("point_id", payModel.getPointId());
        }
        if (!TextUtils.isEmpty(payModel.getPointCount())) {
            map.put("point_count", payModel.getPointCount());
        }
        if (payModel.getProductNum() > 0) {
            map.put("product_num", String.valueOf(payModel.getProductNum()));
        }


        //构造额外的信息并发送到后台
        try {
            // Plugin extra data is sent as one JSON object string under sdk_payload, e.g. a map
            // holding a=1 gives {"a":"1"}; an empty or null map adds nothing, and an exception is
            // only logged, so the order still goes out without it.
            Map<String, String> allPayparamsMap = pay.getExtraData();
            if (allPayparamsMap != null && allPayparamsMap.size() > 0) {
                JSONObject allpayparams = new JSONObject();
                for (String key : allPayparamsMap.keySet()) {
                    allpayparams.put(key, allPayparamsMap.get(key));
                }
                map.put("sdk_payload", allpayparams.toString());
            }

        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }
        // checkOrderParams reports missing fields through onPayFail itself; the order is not sent
        // when it returns false.
        boolean paramsOk = checkOrderParams(map);
        Flog.d("Pay", "check:" + paramsOk);
        if (!paramsOk) {
            return;
        }
        // Shown only after every check has passed; both callback methods remove it when they
        // finish.
        final LoadingView loading = LoadingView.show(ac, false);

        //sdk report 报告支付行为
        SDKReport.reportPayBehavior(payModel.getPrice(), payModel.getCoinName());

        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        // The order URL is followed directly by app_id=, so getOrderUrl has to end where a query
        // parameter can begin; an unset kwai_app_id property leaves the value empty.
        Request request = OkHttpManager.getDefaultRequestBuild().
                post(builder.build())
                .url(KwaiGameConstant.getOrderUrl()+"app_id="+GlobalData.getPropertieByKey("kwai_app_id",""))
                .build();

        Statics.logPayStart();
        // The request runs asynchronously; the outcome reaches the game only through onPayFail or
        // channelPay from the callbacks below.
        OkHttpManager.getOkHttpClient(null).newCall(request).enqueue(
                new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        AllInServer.getInstance().onPayFail(3009, "server order error=>" + e.getMessage());
                        Statics.logPreparePayResult(101, "" + e.getMessage(), "");
                        loading.removeSelf();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String jsonStr = response.body().string();
                            if (TextUtils.isEmpty(jsonStr)) {
                                Statics.logPreparePayResult(3009, "server order error", "");
                                AllInServer.getInstance().onPayFail(3009, "server order error");
                            } else {
                                try {
                                    JSONObject json = new JSONObject(jsonStr);
                                    // A bare order without code and message is taken as the order
                                    // data itself. Otherwise code 1 with non-empty data goes on to
                                    // channelPay, and anything else is a failure, with 3002 used
                                    // for a missing code and the whole body for a missing message,
                                    // e.g. {"code":5,"message":"x"} ends in onPayFail(5, "x").
                                    if (json.isNull("code") && json.isNull("message")) {
                                        payModel.setData(jsonStr);
                                        channelPay(payModel);
                                    } else {
                                        int code = json.isNull("code") ? 3002 : json.getInt("code");
                                        String data = json.isNull("data") ? "" : json.getString("data");
                                        if (code == 1 && !data.equals("")) {
                                            payModel.setData(data);
                                            channelPay(payModel);
                                        } else {
                                            String message = json.isNull("message") ? jsonStr : json.getString("message");
                                            if (119 == code) {
                                                Flog.v("pay", "用户未完成实名认证，调起实名认证界面");
                                                // Server code 119 keeps the order in payModelTemp so
                                                // payRetry can resend it later, and is reported as
                                                // 3023 with the server message.
                                                payModelTemp = payModel;
                                                AllInServer.getInstance().onPayFail(3023, message);
                                            } else {
                                                // Other codes are reported as allin_sdk_pay_fail
                                                // with the model text and the raw reply, then passed
                                                // on with the server's own code.
                                                String params = payModel.toString();

                                                Flog.v("pay", "pay:fail" + code + " \n params:" + params);

                                                // 发送sdk接口上报数据
                                                Map<String, String> extra = new HashMap<>();
                                                extra.put("params", params);
                                                extra.put("result", jsonStr);
                                                SDKReport.report("allin_sdk_pay_fail", extra);

                                                AllInServer.getInstance().onPayFail(code, message);
                                            }

                                        }
                                    }

                                    //flog pay result
                                    String biz_contentJsonStr = "";
                                    // Runs after every branch above, failures included: it digs
                                    // data, then biz_content, then out_trade_no out of the reply
                                    // to log the order id, e.g. a biz_content whose out_trade_no
                                    // is T1 logs T1; any parsing failure logs an empty id, and a
                                    // missing code logs 0.
                                    try {
                                        String data = json.optString("data");
                                        JSONObject dataJsonObject = new JSONObject(data);
                                        String biz_content = dataJsonObject.getString("biz_content");
                                        if (!TextUtils.isEmpty(biz_content)) {
                                            JSONObject jsonObject = new JSONObject(biz_content);
                                            String partnerOrderId = "";
                                            if (!TextUtils.isEmpty(jsonObject.optString("out_trade_no"))) {
                                                partnerOrderId = jsonObject.optString("out_trade_no");
                                            }
                                            biz_contentJsonStr = partnerOrderId;
                                        }
                                    } catch (Exception e) {
                                        // no order id available, report with an empty one
                                        biz_contentJsonStr = "";
                                    }
                                    Statics.logPreparePayResult(json.optInt("code"), json.optString("message"), biz_contentJsonStr);
                                } catch (JSONException e) {
                                    Flog.logException(e);
                                    Statics.logPreparePayResult(3013, "server order json error", "");
                                    AllInServer.getInstance().onPayFail(3013, "server order json error");
                                }

                            }
                        } else {

                            // A non-2xx reply is logged as 101 with the HTTP code and message
                            // joined by an underscore, e.g. 500_Internal Server Error, and
                            // reported as 3009.
                            Statics.logPreparePayResult(101, response.code() + "_" + response.message(), "");
                            AllInServer.getInstance().onPayFail(3009, "server order error=>" + response.code() + " " + response.message());
                        }
                        // Reached after each outcome handled above, so the loading view goes away
                        // whatever the server answered.
                        loading.removeSelf();
                    }
                }));
    }


    /**
     * Required order fields for checkOrderParams; the optional fields added conditionally in
     * getFromServer are not listed, so they are never demanded.
     */
    public static final String[] keys = new String[]{"app_id", "channel_id", "game_id", "role_id", "role_name", "role_level",
            "server_id", "server_name", "product_id", "product_name", "product_desc", "money", "currency_type",
            "notify_url", "user_ip", "extension",
    };

    /**
     * Gathers every missing key before reporting, so one 3004 failure names them all, e.g. an
     * empty role_name and money "0" give "params lose:role_name money "; a money value of zero
     * counts as missing.
     */
    private boolean checkOrderParams(HashMap<String, String> map) {
        StringBuilder buffer = new StringBuilder();
        boolean lostParams = false;
        for (String key : keys) {
            if (TextUtils.isEmpty(map.get(key))) {
                lostParams = true;
                buffer.append(key).append(" ");
            } else if (key.equals("money") && Integer.valueOf(map.get(key)) == 0) {
                lostParams = true;
                buffer.append(key).append(" ");
            }

        }
        if (lostParams) {
            String errorParams = "params lose:" + buffer.toString();
            AllInServer.getInstance().onPayFail(3004, errorParams);
            Flog.d("pay", errorParams);
            System.out.println("pay " + errorParams);
        }
        return !lostParams;
    }

    /**
     * Unwraps one level of data when present: a reply whose data field holds the order is replaced
     * by that inner value, while a bare order is left as it is. Failure to parse the outer text
     * ends in 3013.
     */
    private void channelPay(PayModel model) {
        if (KwaiGameConstant.DEBUG)
            Flog.d("PAY", "调起渠道支付:" + model.getData());
        try {
            JSONObject object = new JSONObject(model.getData());
            if (NoneUtil.isValidString(object.optString("data"))) {
                model.setData(object.getString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AllInServer.getInstance().onPayFail(3013, e.getMessage());
            return;
        }


        // biz_content must be non-empty or the raw data is reported as 3013; its out_trade_no,
        // when present, becomes the model's order id. If the data is not JSON or lacks
        // biz_content, the exception is only printed and the plugin is still called.
        try {
            JSONObject dataJsonObject = new JSONObject(model.getData());
            String biz_content = dataJsonObject.getString("biz_content");
            //不为空
            if (!NoneUtil.isValidString(biz_content)) {
                AllInServer.getInstance().onPayFail(3013, model.getData());
                return;
            }

            //获得订单号
            JSONObject jsonObject = new JSONObject(biz_content);
            if (!TextUtils.isEmpty(jsonObject.optString("out_trade_no"))) {
                model.setOrderId(jsonObject.optString("out_trade_no"));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        // The plugin is started on the UI thread through ThreadUtil.executeUI, whichever thread
        // the network reply came in on.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                Flog.d("PAY", "start");
                pay.pay(model);
            }
        });
    }

    /**
     * Static, so it outlives any one call; set only when the server answers 119 and cleared only
     * by cleanRetry, so needRetry stays true after payRetry until cleanRetry is called.
     */
    private static PayModel payModelTemp;

    /**
     * Resends the kept order straight to getFromServer, skipping pay's support check and leaving
     * the current listener unchanged; does nothing when no order is kept.
     */
    public void payRetry() {
        if (payModelTemp != null) {
            getFromServer(payModelTemp);
        }
    }

    public AllInPayListener getListener() {
        return payListener;
    }

    public boolean needRetry() {
        return payModelTemp != null;
    }

    public void cleanRetry() {
        payModelTemp = null;
    }

    @SuppressWarnings("unused")
    public AllInCashListener getCashListener() {
        return cashListener;
    }

    /**
     * 取现接口
     *
     * @param listener   回调接口
     */
    @SuppressWarnings("unused")
    public void cash(Activity activity, String selectType, int type, AllInCashListener listener) {
        Flog.d("PAY", "调用取现");

        // The listener is stored only when the plugin supports cash, and the plugin is then cast
        // to ICash, so a plugin reporting cash support has to implement it; otherwise the listener
        // alone gets 1004.
        if (isSupport("cash")) {
            this.cashListener = listener;
            ((ICash) pay).cash(activity, selectType, type);

        } else {
            if (listener != null) {
                listener.onCashFailure(1004, "This method does not support");
            }
        }
    }

    /**
     * 取现列表
     */
    @SuppressWarnings("unused")
    public void showCashList(Activity activity, String url) {
        Flog.d("PAY", "调用取现列表");
        // An unsupported cash_list call does nothing and reports nothing.
        if (isSupport("cash_list")) {
            ((ICash) pay).showCashList(activity, url);
        }
    }


    /**
     * 没有任何检查，只单纯的信任自己的游戏
     *
     * @return true
     */
    private boolean checkPayModel(PayModel model) {
        return true;
    }
}
