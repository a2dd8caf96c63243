/*
 * Turns the outcomes of login, payment, logout, account binding, cash and real-name flows into
 * stats reports and callbacks to the game's listeners, all through one eager singleton. Login runs
 * from checkUserInfo on an AsyncTask to checkUserInfoAsync, which may post the user info to the
 * login URL and build a GameToken. It then goes to parseLoginResult, which fills an AccountModel,
 * updates KwaiUserDispatcher and posts the listener call to the UI thread. A failed or cancelled
 * payment goes through checkOrderInfo, which asks the server for the order status and hands paid
 * orders to checkPayInfo and everything else to onPayFail. The shared state these methods read and
 * write lives in the dispatcher singletons: the login status, the listeners and the pending pay
 * retry. Most listener calls are posted with ThreadUtil.executeUI, while stats calls are made on
 * the calling thread.
 */
package com.kwai.common;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.allin.annotation.Check;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.KwaiMonitorEvent;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.LoginResponse;
import com.kwai.common.mock.login.bean.GameLoginBean;
import com.kwai.common.mock.pay.bean.QueryOrderBean;
import com.kwai.common.mock.pay.request.QueryOrderRequest;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayResultModel;
import com.kwai.common.plugins.router.KwaiCashDispatcher;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.push.PushImpl;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.User;
import com.kwai.common.user.UserInfoManager;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.login.model.LoginStatusType;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own apart from the singleton. Everything it changes sits in
 * KwaiUserDispatcher, KwaiPayDispatcher and KwaiCashDispatcher, so calls arriving from network,
 * AsyncTask and UI threads all share that state.
 */
@NeedCheck
public class AllInServer {
    /**
     * Built when the class loads. With the private constructor below, getInstance always hands
     * back this one object.
     */
    private static final AllInServer server = new AllInServer();
    public static final String TAG = "SERVER";
    private AllInServer() {

    }

    public static AllInServer getInstance() {
        return server;
    }

    /**
     * Maps the server's login type string. "ks_game_cloud" and "visitor" both map to VISITOR. An
     * empty or unknown string gives null, and that null is stored in the AccountModel.
     */
    private UserType.Login getLoginType(String type) {
        // The raw value is logged before it is mapped, so a type that maps to null can still be
        // seen in the log.
        Flog.d(TAG, "getLoginType: " + type);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "ks":
                    return UserType.Login.KS;
                case "passport":
                    return UserType.Login.PHONE;
                case "wechat":
                    return UserType.Login.WEIXIN;
                case "qrcode":
                    return UserType.Login.QRCODE;
                case "qq":
                    return UserType.Login.QQ;
                case "ks_game_cloud":
                case "visitor":
                    return UserType.Login.VISITOR;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Success end of a payment. It records stats with result "1", posts finish to the pay listener
     * on the UI thread, and then sends the pay monitor event. The extension argument overwrites
     * any extension already set on the model. A null model is replaced by an empty one, so the
     * listener never receives null.
     */
    @ForCheck(current = "pay_finish", expect = "pay_finish", function = "pay", model = "\u652f\u4ed8")
    public void checkPayInfo(String channel, String extension, PayResultModel model) {
        // The JSON passed to Check.write repeats the fields of the @ForCheck annotation above.
        Check.write("{\"expect\":[\"pay_finish\"],\"current\":\"pay_finish\",\"_method\":\"checkPayInfo\",\"function\":\"pay\",\"model\":\"\u652f\u4ed8\"}");
        if (model == null) {
            model = new PayResultModel();
        }
        model.setExtension(extension);

        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        // The stats extension is the whole model serialized after setExtension, not the raw
        // extension string.
        params.put("extension", model.toJSON());
        Statics.logPayResult(params);

        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and model may have been reassigned above.
        final PayResultModel finalModel = model;
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInPayListener listener = KwaiPayDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.finish(finalModel);
                }
            }
        });

        // Runs right after the listener call is posted, not after it finishes. It receives the raw
        // extension string, so a monitor event goes out only if that string is a JSON object.
        reportPayEvent(channel, extension);
    }

    /**
     * Hands the work to AsyncTask's default executor and discards the returned LoginResponse.
     * Callers learn the outcome only through the user listener.
     */
    public void checkUserInfo(final String channel, final GameToken gameToken, final boolean isSwitchAccount) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                checkUserInfoAsync(channel, gameToken, isSwitchAccount);
            }
        });
    }

    /**
     * This overload blocks on a network call, which is why it must be moved off the caller's
     * thread.
     */
    public void checkUserInfo(final String channel, final String userInfo, final boolean isSwitchAccount) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                checkUserInfoAsync(channel, userInfo, isSwitchAccount);
            }
        });
    }

    /**
     * With no network the listener gets error 1000. Only "ks" and "google" are parsed. Any other
     * platform returns null without a callback.
     */
    public LoginResponse checkUserInfoAsync(final String platForm, final GameToken gameToken, boolean isSwitchAccount) {
        // A null network type counts as offline. Only the GameToken overload checks this; the
        // String overload goes straight to the request.
        if (NetworkUtil.getNetWorkType(GlobalData.getContext()) == null) {
            onLoginFail(1000, "net error");
        } else if ("ks".equals(platForm) || "google".equals(platForm)) {
            // The token is already in hand here, so this branch makes no network call and only
            // parses the result.
            return parseLoginResult(gameToken, isSwitchAccount);
        }
        return null;
    }

    /**
     * Blocking network call (execute()), so it must run off the main thread; checkUserInfo wraps
     * it in AsyncTask for that. The userInfo string is posted as the JSON body unchanged. platform
     * and app_id go into the URL, and app_id is "" when "kwai_app_id" is not configured. A bean
     * that is not successful leaves gameToken null, which parseLoginResult reports as failure
     * 2010. An exception in this method is only logged and returns null, with no onLoginFail call.
     */
    public LoginResponse checkUserInfoAsync(final String platForm, final String userInfo, boolean isSwitchAccount) {
        LoginResponse response = null;
        Map<String, String> params = new HashMap<>();
        params.put("platform", platForm);
        Object appId = GlobalData.getProperties().get("kwai_app_id");
        params.put("app_id", appId == null ? "" : appId.toString());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), userInfo);

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild().post(requestBody).url(OkHttpManager.buildUrl(KwaiGameConstant.getLoginUrl(), params));
        try {
            // Blocks until the login server answers or the client gives up. An IOException from
            // here lands in the catch below.
            Response response1 = OkHttpManager.getOkHttpClient(null).newCall(builder.build()).execute();
            String content = "";
            // A non-successful HTTP status sets content to null. Gson.fromJson on a null string
            // gives null, so gameToken stays null and parseLoginResult reports 2010 through
            // onLoginFail.
            if (response1 != null && response1.isSuccessful()) {
                if (response1.body() != null) {
                    content = response1.body().string();
                }
            } else {
                if (response1 != null) {
                    Flog.e(TAG, "登录失败:" + response1.code() + "  " + response1.message());
                }
                content = null;
            }
            GameToken gameToken = null;
            GameLoginBean userInfoBean = new Gson().fromJson(content, GameLoginBean.class);
            if (userInfoBean != null && userInfoBean.isSuccess()) {
                gameToken = new GameToken(userInfoBean, false, false, false);
                // parseLoginResult checks for result code 1 to pick its success branch. Without
                // this line, a successful bean would be treated as a failed login.
                gameToken.setResultCode(1);
            } else {
                // Logs the body of a rejected login; it is null when the HTTP call itself failed.
                Flog.d("login", "" + content);
            }
            // parseLoginResult posts the listener callbacks itself. The value returned here only
            // adds the raw body before it is passed on.
            response = parseLoginResult(gameToken, isSwitchAccount);
            if (response != null) {
                // Keeps the raw server body rather than the token JSON that parseLoginResult
                // stored.
                response.setDataSrc(content);
                return response;
            }
        } catch (Exception e) {
            // Both a network error and a malformed body rejected by Gson end here, before
            // parseLoginResult runs. In that case no listener callback is made.
            Flog.e(TAG, e.getMessage());
            Flog.logException(e);
        }
        return null;
    }

    /**
     * An empty payJson is only logged. Text that is not a JSON object throws inside the try and is
     * swallowed, so no monitor event or stats are sent.
     */
    public void reportPayEvent(String channel, String payJson) {
        try {
            if (!TextUtils.isEmpty(payJson)) {
                JSONObject object = new JSONObject(payJson);
                // The parsed object is posted as a "pay_event" monitor event. The stats call after
                // it carries no params.
                KwaiEventCenter.getInstance().post(KwaiMonitorEvent.class).monitorEvent("pay_event", object);
                Statics.logAllinPayEvent("allin_sdk_pay_channel_result", null);
            } else {
                Flog.e(TAG, "reportPayEvent: payJson: " + payJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean needCertification(JSONObject jsonObject) {
        boolean result = false;
        return result;
    }

    /**
     * Both arguments are ignored. With a null PayModel the overload below finds no order id, so
     * this always ends in onPayFail(3002, "user cancel").
     */
    public void checkOrderInfo(int cancel, PayModel payModel) {

        // With a null PayModel, the order_id lookup in the overload throws inside its own try.
        // Stats then record result "2" without an extension, the order id comes out empty, and the
        // call ends in onPayFail(3002, "user cancel") on the UI thread.
        checkOrderInfo("", 3002, "", null);
    }

    /**
     * Always logs a pay result of "2" first, then checks the order on the server. Only statuses 2,
     * 3 and 4 count as paid and go to checkPayInfo. Any other status, an unparsable data field, or
     * a failed query all end in onPayFail with the caller's code and "user cancel".
     */
    public void checkOrderInfo(String channel, int cancel, final String msg, final PayModel payModel) {
        {
            // Result "2" is recorded before the server check. Each call therefore logs this event,
            // even when the order turns out to be paid and checkPayInfo later logs "1".
            Map<String, String> orderParams = new HashMap<>();
            orderParams.put("result", String.valueOf(2));
            // A null payModel or a JSON error is only logged. The extension is then left out, and
            // stats are still sent.
            try {
                JSONObject json = new JSONObject();
                json.put("order_id", payModel.getOrderId());
                orderParams.put("extension", json.toString());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            Statics.logPayResult(orderParams);

            // 有订单号时查询服务器订单状态，已到账才回调支付成功
            final String orderId = payModel != null ? payModel.getOrderId() : "";
            // Without an order id nothing is queried, and the result is reported straight away as
            // a failure with the given code.
            if (TextUtils.isEmpty(orderId)) {
                onPayFail(cancel, "user cancel");
                return;
            }

            // This path logs the channel result once with the product id. The onPayFail paths
            // below log it again, with an empty productId.
            Map<String, String> params1 = new HashMap<>();
            params1.put("result", String.valueOf(cancel));
            params1.put("productId", payModel.getProductId());
            params1.put("errorMsg", msg);
            Statics.logAllinPayEvent("allin_sdk_pay_channel_result", params1);
            // The query is started on a ThreadUtil background task. Its callbacks can arrive on
            // any thread, but checkPayInfo and onPayFail post their listener calls to the UI
            // thread themselves.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    QueryOrderRequest queryOrderRequest =
                            KwaiHttp.ins().create(QueryOrderRequest.class);
                    // Uses the current parasitic app id from MultiGame, so the order is looked up
                    // under the game being played.
                    queryOrderRequest.requestQueryOrder(orderId, MultiGame.getInstance().getCurrentParasiticAppId())
                            .subscribe(new KwaiHttp.KwaiHttpSubscriber<QueryOrderBean>() {
                                @Override
                                public void onFailure(Exception e) {
                                    // A transport failure is reported as a cancel with the
                                    // caller's own code, the same as an unpaid order.
                                    onPayFail(cancel, "user cancel");
                                }

                                @Override
                                public void onResponse(QueryOrderBean queryOrderBean) {
                                    int payStatus = 0;
                                    if (queryOrderBean.isSuccess() && queryOrderBean.getData() != null) {
                                        JSONObject data;
                                        try {
                                            // The data field is itself a JSON string and is parsed
                                            // a second time. optInt gives 0 for a missing
                                            // "status". For example, {"status":3} counts as paid,
                                            // while {"status":1} or {} goes to onPayFail.
                                            data = new JSONObject(queryOrderBean.getData());
                                            payStatus = data.optInt("status");
                                        } catch (JSONException e) {
                                            payStatus = 0;
                                        }
                                    }
                                    if (payStatus == 2 || payStatus == 3 || payStatus == 4) {
                                        // 回调给开发者
                                        PayResultModel payResultModel = new PayResultModel();
                                        // payModel cannot be null here, because an empty order id
                                        // returned earlier and a null payModel always gives an
                                        // empty id.
                                        payResultModel.setProductID(payModel.getProductId());
                                        payResultModel.setProductName(payModel.getProductName());
                                        payResultModel.setExtension(msg);

                                        // Passes the built model, so the listener receives the
                                        // product id and name with msg as its extension.
                                        checkPayInfo(channel, msg, payResultModel);
                                    } else {
                                        onPayFail(cancel, "user cancel");
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Drives the end of a login. A GameToken with result code 1 becomes a LoginResponse with an
     * AccountModel, updates the dispatcher and records stats "1". Any other code records
     * NONE_LOGIN and stats "2010". Both branches report the push token and post the listener call
     * to the UI thread. It returns the response on success and null otherwise, and an exception
     * anywhere in the body ends in onLoginFail 2008.
     */
    @ForCheck(current = "parse_result", expect = "login_success", function = "", model = "\u767b\u5f55", next = {"login_success",
            "login_cancel", "login_fail"})
    public LoginResponse parseLoginResult(GameToken result, boolean isSwitchAccount) {
        Check.write("{\"next\":[\"login_success\",\"login_cancel\",\"login_fail\"],\"expect\":[\"login_success\"],\"current\":\"parse_result\",\"_method\":\"parseLoginResult\",\"function\":\"\",\"model\":\"\u767b\u5f55\"}");
        boolean loginByRefreshToken = false;
        try {
            // The flag is read before the null check, so the try keeps a null token from throwing
            // here; the flag then stays false. It picks the stats "type": "1" for a fresh login,
            // "2" for one made by refresh token.
            loginByRefreshToken = result.isLoginByRefreshToken();
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
        }

        LoginResponse loginResponse = null;

        // Ends through onLoginFail, so the status is reset and the task manager is told. This path
        // also returns before the push token is reported, unlike the two branches below.
        if (result == null) {
            onLoginFail(2010, "result is null userInfo:" + result);
            return null;
        }
        try {
            if (result.getResultCode() == 1) {//登录成功
                loginResponse = new LoginResponse();
                loginResponse.setDataSrc(result.toJSON());
                loginResponse.setNeedCertification(false);
                AccountModel accountModel = new AccountModel();
                accountModel.setSdkUserId(result.getGameId());
                accountModel.setSdkToken(result.getGameToken());
                accountModel.setSdkTokenSign(result.getTokenSign());
                accountModel.setNewUser(result.isNewUser());
                // An unmapped type leaves the login type null in the model given to the listener.
                accountModel.setLoginType(getLoginType(result.getLoginType()));
                // Only debug builds attach the full token JSON as the model's extension.
                if (KwaiGameConstant.DEBUG) {
                    accountModel.setExtension(result.toJSON());
                }
                loginResponse.setAccountModel(accountModel);
                loginResponse.setOpenId(result.getOpenId());
                // Inside a parasitic game the user info, game token and login status are not
                // stored here. loginSuccess and the task manager still run, and the listener is
                // still called.
                if (!MultiGame.getInstance().isInParasiticGame()) {
                    User userInfo = UserInfoManager.queryUserInfo(result.getGameId(), result.getGameToken());
                    KwaiUserDispatcher.getInstance().handleUserInfo(userInfo);
                    KwaiUserDispatcher.getInstance().handleGameToken(result);
                    // 登录成功，更新标志位
                    KwaiUserDispatcher.getInstance().setLoginStatusType(LoginStatusType.LOGIN_SUCCESSED);
                }
                KwaiUserDispatcher.getInstance().loginSuccess();
                TaskDespatchManager.onLoginSuccess();
                Map<String, String> params = new HashMap<>();
                params.put("result", "1");
                // For example, a token restored by refresh token logs {"result":"1","type":"2"}.
                params.put("type", !loginByRefreshToken ? "1" : "2");
                Statics.logAllinLoginResult(params);
            } else { // 登录失败
                Map<String, String> params = new HashMap<>();
                params.put("result", "2010");
                params.put("type", !loginByRefreshToken ? "1" : "2");
                Statics.logAllinLoginResult(params);

                // This branch does not call onLoginFail, so stats always show "2010" here,
                // whatever code the token carries.
                KwaiUserDispatcher.getInstance().setLoginStatusType(LoginStatusType.NONE_LOGIN);

                TaskDespatchManager.onLoginFail(2010, "");
            }

            // 上报推送 token
            PushImpl.reportToken();

            Flog.d("登录", "登入结束，是否成功:" + (result.getResultCode() == 1)
                    + " 是否是切换帐号：" + isSwitchAccount);

            // A final copy is needed so the UI Runnable can capture the response, which is null on
            // failure.
            final LoginResponse finalModel = loginResponse;
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    // With no listener set, the outcome is dropped. onLoginSuccess and
                    // onSwitchSuccess call the listener without their own null check, so this
                    // check is what guards them.
                    if (KwaiUserDispatcher.getInstance().getListener() != null) {
                        Flog.d("login", "call listener");
                        if (finalModel != null && !finalModel.isNeedCertification()) {
                            // isSwitchAccount only chooses the listener method: onSwitchAccount or
                            // onSuccess.
                            if (isSwitchAccount) {
                                AllInServer.getInstance().onSwitchSuccess(finalModel.getAccountModel());
                            } else {
                                AllInServer.getInstance().onLoginSuccess(finalModel.getAccountModel());
                            }
                        } else if (finalModel != null && finalModel.isNeedCertification()) {
                            // 登录成功, 需实名认证
                            KwaiUserDispatcher.getInstance().getListener().onError(-100300101, "you need certification");
                        } else {
                            // The listener gets the token's own code and message, not the 2010
                            // sent to stats and the task manager.
                            KwaiUserDispatcher.getInstance().getListener().onError(result.getResultCode(), result.getErrorMsg());
                        }
                    }
                }
            });

            return loginResponse;
        } catch (Exception e) {
            // 登录异常
            Flog.d(TAG, "json error:" + result.toJSON());
            Flog.logException(e);
            e.printStackTrace();
            // The listener calls are posted only after every step above, so an exception before
            // that point means the listener hears only 2008. If the success branch had already set
            // LOGIN_SUCCESSED, onLoginFail sets it back to NONE_LOGIN.
            onLoginFail(2008, "Server result JSON error");
            return null;
        }
    }


    /**
     * While a payment waits for a retry, the real-name result goes to the pay flow. Code 0 retries
     * the payment. Any other code fails it with 3022 and the message appended, as in "pay
     * fail:<success>". Otherwise it goes to the real-name listener.
     */
    public void onRealNameResult(final int code, final String success) {

        // The retry flag is read when this method runs, not when the real-name screen was opened.
        if (KwaiPayDispatcher.getInstance().needRetry()) {
            if (code == 0) {

                // payRetry is called on the current thread, not posted to the UI thread.
                KwaiPayDispatcher.getInstance().payRetry();
            } else {
                getInstance().onPayFail(3022, "pay fail" + ":" + success);
            }

        } else {
            // 实名认证回调
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {

                    AllInRealNameListener listener = KwaiUserDispatcher.getInstance().getRealNameListener();
                    if (listener != null) {
                        if (code == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onError(code, success);
                        }
                    }
                }
            });
        }
    }

    /**
     * Code 0 passes resultJson as the query result. Any other code passes it to onError as the
     * message.
     */
    public void onQueryResult(final int code, final String resultJson) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up inside the Runnable, so it is the one set when the UI
                // thread runs it, not at call time.
                AllInRealNameListener listener = KwaiUserDispatcher.getInstance().getRealNameListener();
                if (listener != null) {
                    if (code == 0) {
                        listener.onQueryResult(resultJson);
                    } else {
                        listener.onError(code, resultJson);
                    }
                }
            }
        });
    }


    /**
     * The login status is reset and the task manager is told before stats or the listener. Stats
     * codes: 2007 and 2009 map to "100", 1000 maps to "101", and any other code is sent with its
     * own message.
     */
    public void onLoginFail(final int code, final String msg) {

        KwaiUserDispatcher.getInstance().setLoginStatusType(LoginStatusType.NONE_LOGIN);

        TaskDespatchManager.onLoginFail(code, msg);
        // The status and task manager are handled before this point, so code that reads them
        // during the listener callback already sees NONE_LOGIN.
        if (code == 2007
                || code == 2009) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "100");
            params.put("error_msg", "cancel by user");
            Statics.logAllinLoginResult(params);
        } else if (code == 1000) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "101");
            params.put("error_msg", "net work error");
            Statics.logAllinLoginResult(params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("result", String.valueOf(code));
            params.put("error_msg", msg);
            Statics.logAllinLoginResult(params);
        }

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    // The listener always gets the original code and message. For example, the
                    // 1000 "net error" from checkUserInfoAsync reaches onError unchanged, although
                    // stats record "101".
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * Calls the user listener directly on the current thread with no null check. The caller must
     * make sure a listener is set; parseLoginResult does this from its UI Runnable.
     */
    @ForCheck(current = "login_success", expect = "login_success", function = "", model = "\u767b\u5f55")
    public void onLoginSuccess(final AccountModel model) {
        Check.write("{\"expect\":[\"login_success\"],\"current\":\"login_success\",\"_method\":\"onLoginSuccess\",\"function\":\"\",\"model\":\"\u767b\u5f55\"}");
        KwaiUserDispatcher.getInstance().getListener().onSuccess(model);
    }

    /**
     * Same precondition as onLoginSuccess: the listener must be set, and the call runs on the
     * caller's thread.
     */
    public void onSwitchSuccess(final AccountModel model) {
        KwaiUserDispatcher.getInstance().getListener().onSwitchAccount(model);
    }


    /**
     * Uses the same "allin_sdk_logout" event as a successful logout; the two are told apart by the
     * result code.
     */
    public void onLoginOutFail(final int code, final String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("result", code + "");
        params.put("error_msg", msg);
        SDKReport.report("allin_sdk_logout", params);

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });

    }

    /**
     * Sets NONE_LOGIN at once and reports the logout. On the UI thread it then calls onLogout and,
     * only when a listener exists, sends a second report. cleanUserInfoWhenLogoff runs whether or
     * not a listener exists, and only after onLogout. During onLogout, the dispatcher's user info
     * has therefore not been cleared yet.
     */
    @ForCheck(current = "logoff_success", expect = "logoff_success", function = "logoff", model = "\u767b\u51fa")
    public void onLoginOut() {
        Check.write("{\"expect\":[\"logoff_success\"],\"current\":\"logoff_success\",\"_method\":\"onLoginOut\",\"function\":\"logoff\",\"model\":\"\u767b\u51fa\"}");
        KwaiUserDispatcher.getInstance().setLoginStatusType(LoginStatusType.NONE_LOGIN);


        Map<String, String> params = new HashMap<>();
        params.put("result", "1");

        SDKReport.report("allin_sdk_logout", params);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onLogout();
                    SDKReport.report("allin_sdk_logout_call", null);
                }
                KwaiUserDispatcher.getInstance().cleanUserInfoWhenLogoff();
            }
        });

    }

    /**
     * Unlike onLoginOut, this leaves the login status and the stored user info unchanged.
     */
    public void onLogoffAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        SDKReport.report("allin_sdk_logoff_account", params);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onLogoffAccount();
                }
            }
        });
    }

    /**
     * Shares the "allin_sdk_logoff_account" event with the success path; only the result field
     * tells them apart.
     */
    public void onLogoffAccountFail(final int code, final String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("result", code + "");
        params.put("error_msg", msg);
        SDKReport.report("allin_sdk_logoff_account", params);

        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * The model is built on the calling thread and carries only the user id and token from the
     * dispatcher.
     */
    public void onBindSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("result", "1");
        SDKReport.report("allin_sdk_bind", params);
        final AccountModel model = new AccountModel();
        model.setSdkUserId(KwaiUserDispatcher.getInstance().getGameId());
        model.setSdkToken(KwaiUserDispatcher.getInstance().getGameToken());
        // A successful bind reaches the listener through onSuccess, the same method a login
        // success uses.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onSuccess(model);
                }
            }
        });
    }

    /**
     * Unlike onLoginFail, only 2007 maps to "100" here; 2009 keeps its own code.
     */
    public void onBindFail(final int code, final String msg) {

        // For example, code 2009 is reported as result "2009" with the caller's message, while
        // onLoginFail would report it as "100".
        if (code == 2007) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "100");
            params.put("error_msg", "cancel by user");
            SDKReport.report("allin_sdk_bind", params);
        } else if (code == 1000) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "101");
            params.put("error_msg", "net work error");
            SDKReport.report("allin_sdk_bind", params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("result", String.valueOf(code));
            params.put("error_msg", msg);
            SDKReport.report("allin_sdk_bind", params);
        }
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * The cash listener is looked up on the UI thread, so a listener set after this call but
     * before the Runnable runs still receives the result.
     */
    @ForCheck(current = "cash_cancel", expect = {"cash_success", "cash_cancel"}, function = "", model = "\u63d0\u73b0")
    public void onCashCancel(final String result) {
        Check.write("{\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"cash_cancel\",\"_method\":\"onCashCancel\",\"function\":\"\",\"model\":\"\u63d0\u73b0\"}");
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (KwaiCashDispatcher.getInstance().getCashListener() != null) {
                    KwaiCashDispatcher.getInstance().getCashListener().onCashCancel(result);
                }
            }
        });
    }

    /**
     * The failure code and message are passed to onCashFailure unchanged; no stats are recorded
     * for cash results.
     */
    @ForCheck(current = "cash_fail", expect = {"cash_success", "cash_cancel"}, function = "", model = "\u63d0\u73b0")
    public void onCashFail(final int code, final String msg) {
        Check.write("{\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"cash_fail\",\"_method\":\"onCashFail\",\"function\":\"\",\"model\":\"\u63d0\u73b0\"}");
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (KwaiCashDispatcher.getInstance().getCashListener() != null) {
                    KwaiCashDispatcher.getInstance().getCashListener().onCashFailure(code, msg);
                }
            }
        });
    }

    /**
     * Same pattern as the two methods above: post to the UI thread, and call the cash listener
     * only if it is set.
     */
    @ForCheck(current = "cash_success", expect = {"cash_success", "cash_cancel"}, function = "", model = "\u63d0\u73b0")
    public void onCashSuccess(final String result) {
        Check.write("{\"expect\":[\"cash_success\",\"cash_cancel\"],\"current\":\"cash_success\",\"_method\":\"onCashSuccess\",\"function\":\"\",\"model\":\"\u63d0\u73b0\"}");
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (KwaiCashDispatcher.getInstance().getCashListener() != null) {
                    KwaiCashDispatcher.getInstance().getCashListener().onCashSuccess(result);
                }
            }
        });
    }

    /**
     * Inside a parasitic game the result is only logged and never reaches the listener.
     */
    public void onCertificationCompletion(final int code, final String msg) {
        if (MultiGame.getInstance().isInParasiticGame()) {
            Flog.d(TAG, "onCertificationCompletion: isInParasiticGame");
            return;
        }
        Flog.d(TAG, "onCertificationCompletion: code: " + code + " msg: " + msg);
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
                if (listener != null) {
                    listener.onCertificationCompletion(code, msg);
                }
            }
        });
    }

    /**
     * Code 3023 opens real-name registration instead of reporting an error, and it keeps the
     * pending retry. Every other code clears the retry before the pay listener sees the error.
     * Stats codes: 3003 maps to "100", 1000 and 3020 map to "101", 3024 maps to "102", and any
     * other code is sent as is.
     */
    public void onPayFail(final int cancel, final String msg) {
        // Posted first, so the stats below are recorded on the calling thread, in no fixed order
        // with the listener call.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (3023 == cancel) {
                    KwaiUserDispatcher.getInstance().realNameRegister(null);
                } else {
                    KwaiPayDispatcher.getInstance().cleanRetry();
                    AllInPayListener listener =
                            KwaiPayDispatcher.getInstance().getListener();
                    if (listener != null) {
                        listener.onError(cancel, msg);
                    }
                }
            }
        });
        if (cancel == 3003) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "100");
            params.put("error_msg", "cancel by user");
            Statics.logPayResult(params);
        } else if (cancel == 1000 || cancel == 3020) {

            Map<String, String> params = new HashMap<>();
            params.put("result", "101");
            // Both 1000 and 3020 are recorded with the message "cancel by user", not the caller's
            // message.
            params.put("error_msg", "cancel by user");
            Statics.logPayResult(params);
        } else if (cancel == 3024) {
            Map<String, String> params = new HashMap<>();
            params.put("result", "102");
            params.put("error_msg", "pay error exit");
            Statics.logPayResult(params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("result", String.valueOf(cancel));
            params.put("error_msg", msg);
            Statics.logPayResult(params);
        }
        // Sent for every code, including 3023. For example, onPayFail(3003, "x") records pay
        // result "100" with "cancel by user" and then a channel result of "3003" with message "x".
        Map<String, String> resultParams = new HashMap<>();
        resultParams.put("result", String.valueOf(cancel));
        resultParams.put("errorMsg", msg);
        resultParams.put("productId", "");
        Statics.logAllinPayEvent("allin_sdk_pay_channel_result", resultParams);

    }

}
