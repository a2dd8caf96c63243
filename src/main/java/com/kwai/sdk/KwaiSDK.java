/*
 * Bridges the host framework's AllInServer layer to a channel SDK held in the shared static sApi.
 * initSDK must run first: it loads properties, configures KwaiAPIFactory with callback proxies,
 * creates sApi and registers the login, bind, pay, anti-addiction and cash listeners. Static entry
 * points such as login, pay, bind and cash pick the last valid activity, register mWxHandler where
 * a third-party flow may follow, and pass the request to sApi. Results return through those
 * listeners and are forwarded to AllInServer with converted codes. Instance methods implement the
 * IAddicted, ICustomUI and ISdk hooks, and activity lifecycle callbacks show or hide the float
 * view unless closeFloat has set isClose.
 */
package com.kwai.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.kwai.allin.annotation.ForCheck;
import com.kwai.allin.annotation.NeedCheck;
import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.AllInExitListener;
import com.kwai.common.AllInServer;
import com.kwai.common.AppForegroundStatusTracker;
import com.kwai.common.GlobalConfigListener;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.action.ActionTask;
import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.AllInAntiAddictDelegate;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.cash.ICashListener;
import com.kwai.common.cloudgame.CloudRunMode;
import com.kwai.common.communityrn.CommunityRNManager;
import com.kwai.common.communityrn.IKwaiCommunityMessageListener;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.config.JSBridgeProxy;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.model.PWFreeParam;
import com.kwai.common.internal.model.PWFreeType;
import com.kwai.common.internal.net.HttpProxy;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.model.StaticsRelation;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.IWebViewClientProxy;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.login.GameToken;
import com.kwai.common.login.ILoginListener;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.pay.model.PayOrder;
import com.kwai.common.pay.model.PayParams;
import com.kwai.common.plugins.interfaces.IAddicted;
import com.kwai.common.plugins.interfaces.ICustomUI;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.UserType;
import com.kwai.common.user.gift.KwaiGameCertInfo;
import com.kwai.common.user.gift.KwaiGameGiftItem;
import com.kwai.common.user.gift.KwaiGiftFetchListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.kwai.common.internal.web.bridge.QRCodeLoginBridge;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.IKwaiAPI;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;
import com.kwai.opensdk.allin.client.floatview.FloatViewInitLocation;
import com.kwai.opensdk.allin.internal.bind.IBindListener;
import com.kwai.opensdk.allin.internal.log.ILog;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.bind.KwaiBindView;
import com.kwai.opensdk.kwaigame.client.certification.AnonymousBindAccountListener;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGameGiftsResponse;
import com.kwai.opensdk.kwaigame.client.certification.CertificationGlobalData;
import com.kwai.opensdk.kwaigame.client.certification.CertificationManager;
import com.kwai.opensdk.kwaigame.client.certification.CustomUICertificationView;
import com.kwai.opensdk.kwaigame.client.certification.OnBindListener;
import com.kwai.opensdk.kwaigame.client.face.IWXHandler;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackClient;
import com.kwai.opensdk.kwaigame.client.feedback.AllInFeedBackListener;
import com.kwai.opensdk.kwaigame.client.pay.AllInPay;
import com.kwai.opensdk.kwaigame.client.pay.cash.CashGlobalData;
import com.kwai.opensdk.kwaigame.client.pay.cash.OnWxAppIdRequest;
import com.kwai.common.internal.report.Statics;
import com.kwai.opensdk.kwaigame.internal.manager.WxManager;
import com.kwai.opensdk.login.IKwaiOauthErrorListener;
import com.kwai.opensdk.login.IKwaiOauthRefreshListener;
import com.kwai.opensdk.manager.KwaiBindManager;
import com.kwai.opensdk.phonelogin.PhoneCodeLoginManager;
import com.kwai.opensdk.phonelogin.phonecode.PhoneCodeListener;
import com.kwai.opensdk.view.FloatView;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快手开放平台
 */
@NeedCheck
public class KwaiSDK implements IAddicted, ICustomUI ,ISdk{

    /**
     * Channel name passed to AllInServer.checkUserInfo on login and account switch, and returned
     * by getChannel.
     */
    public static final String CHANNEL = "ks";

    private static final String TAG = "KwaiSDK";
    /**
     * Set only by closeFloat and never cleared here; once true, login success and the lifecycle
     * listener stop showing or hiding the float view for the rest of the process.
     */
    private static boolean isClose;

    /**
     * These listener objects are built in initSDK and registered with sApi there; they stay null
     * until initSDK has run.
     */
    private static ILoginListener sLoginListener;
    private static IBindListener sBindListener;
    private static KwaiPay.PayListener sPayListener;
    private static CertificationCallback sCertificationCallback;
    private static ICashListener sCashListener;
    /**
     * Consumes the pending sListener when the cloud auth code changes; added to CloudRunMode in
     * initSDK.
     */
    private CloudRunMode.CloudAuthCodeChangeListener mCloudAuthCodeChangeListener;

    //游戏内防沉迷代理
    private AllInAntiAddictDelegate mAllinAddictedStatusListener;

    /**
     * Pending refresh callback from the last cloud-mode oauth error, set in login or loginV2. It
     * is used once and cleared, either by mCloudAuthCodeChangeListener or by the background
     * refresh when that fails. A second error arriving before either happens replaces the earlier
     * callback.
     */
    private static IKwaiOauthRefreshListener sListener;

    /**
     * Channel SDK instance shared by all static methods; created lazily by initSDK, getVersion or
     * login, while most other methods assume it already exists.
     */
    private static IKwaiAPI sApi;
    /**
     * Handler with empty bodies, registered with WxManager before login, switch and cash flows and
     * unregistered again in the login and cash result callbacks.
     */
    private static IWXHandler mWxHandler = new IWXHandler() {
        @Override
        public void onReq(Activity activity, Object object) {
        }

        @Override
        public void onResp(Activity activity, Object object) {
        }

        @Override
        public void onActivityCreate(Activity activity) {
        }
    };

    /**
     * Configuration read from GlobalData in initSDK and later read by updateFloatViewInitLocation.
     */
    private static Properties sParams;

    /**
     * 是否允许开放平台托管防沉迷逻辑
     */
    private static final boolean sTakeOverAntiAddictServer = true;

    /**
     * Bridge manager that most callbacks of the JSBridgeProxy below delegate to.
     */
    private WebViewJsBridgeProxyManager manager = new WebViewJsBridgeProxyManager();

    /**
     * Handed to the SDK through GlobalConfigListener.getJsBridgeProxy; forwards web view events to
     * manager and relays title-bar requests to whichever listener the latest jsParser or
     * onPageLoaded call supplied.
     */
    private JSBridgeProxy mJSBridgeProxy = new JSBridgeProxy() {

        // Latest title-bar listener from jsParser or onPageLoaded; each of those calls replaces
        // it.
        private WebViewJsBridgeProxyManager.TitleBarListener mOpensdkListener;
        // Stable wrapper given to manager.onPageLoaded; it looks up mOpensdkListener at call time,
        // so title-bar updates reach the newest listener and are dropped while none is set.
        private WebViewJsBridgeProxyManager.TitleBarListener mTitleBarListener = new WebViewJsBridgeProxyManager.TitleBarListener() {
            @Override
            public void setRightBtnText(String myText, View.OnClickListener listener) {
                if (mOpensdkListener != null) {
                    mOpensdkListener.setRightBtnText(myText, listener);
                }
            }

            @Override
            public void setRightRedDotVisible(boolean visible) {
                if (mOpensdkListener != null) {
                    mOpensdkListener.setRightRedDotVisible(visible);
                }
            }
        };

        @Override
        public boolean jsParser(BaseWebView webView, WebViewJsBridgeProxyManager.TitleBarListener listener, Activity context, String url, String postData) {
            mOpensdkListener = listener;
            return manager.iFrameJSParser(webView, url, postData);
        }

        @Override
        public void onActivityResult(WebView webView, Activity context, int requestCode, int resultCode, Intent data) {
            manager.onActivityResult(webView, context, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(WebView webView, Activity context, int requestCode, String[] permissions, int[] grantResults) {
            manager.onRequestPermissionsResult(webView, context, requestCode, permissions, grantResults);
        }

        @Override
        public void onDestory(String url) {
            manager.onDestory(url);
        }

        @Override
        public void syncCookie(String url) {
            // Uses the static cookie sync with true as its second argument, not the manager
            // instance.
            WebViewJsBridgeProxyManager.syncCookie(url, true);
        }

        @Override
        public void onBackPressed(WebView view, Activity context) {
            manager.onBackPress(view, context);
        }

        @Override
        public void onPageLoaded(WebView view, WebViewJsBridgeProxyManager.TitleBarListener listener) {
            mOpensdkListener = listener;
            manager.onPageLoaded(view, mTitleBarListener);
        }
    };
    /**
     * HTTP calls the SDK makes through getHttpProxy are routed to OkHttpManager.HttpProxyImpl with
     * arguments unchanged, and its result is returned as is.
     */
    private HttpProxy mHttpProxy = new HttpProxy() {
        @Override
        public String get(String url, Map<String, String> headers, Map<String, String> query) {
            return OkHttpManager.HttpProxyImpl.get(url, headers, query);
        }


        @Override
        public String postData(String url, Map<String, String> headers, String body, Map<String, String> query) {
            return OkHttpManager.HttpProxyImpl.postData(url, headers, body, query);
        }

        @Override
        public String postFrom(String url, Map<String, String> headers, Map<String, String> query) {
            return OkHttpManager.HttpProxyImpl.postFrom(url, headers, query);
        }

        @Override
        public String postFormJSON(String url, Map<String, String> keyValuePairs, Map<String, String> params) {
            return OkHttpManager.HttpProxyImpl.postFormJSON(url, keyValuePairs, params);
        }

        @Override
        public void setOnceCookie(Map<String, String> cookie) {
            OkHttpManager.HttpProxyImpl.setOnceCookie(cookie);
        }
    };
    /**
     * Log bridge passed to KwaiAPIFactory.init, so SDK log calls go through Flog at the same
     * level.
     */
    private ILog mLog = new ILog() {
        @Override
        public void v(String s, String s1) {
            Flog.v(s, s1);
        }

        @Override
        public void d(String s, String s1) {
            Flog.d(s, s1);
        }

        @Override
        public void i(String tag, String s) {
            Flog.i(tag, s);
        }

        @Override
        public void w(String s, String s1) {
            Flog.w(s, s1);
        }

        @Override
        public void e(String s, String s1) {
            Flog.e(s, s1);
        }
    };

    @Override
    public void initSDK(Application application) {
        AuthnHelper.getInstance(application);
        UniAccountHelper.getInstance();
        // Everything later in this method and updateFloatViewInitLocation read configuration from
        // this Properties object.
        sParams = GlobalData.getProperties();

        // On a new cloud auth code, hands the code to the pending refresh callback and clears it,
        // so the callback runs at most once; nothing happens when no refresh is pending.
        mCloudAuthCodeChangeListener = new CloudRunMode.CloudAuthCodeChangeListener() {
            @Override
            public void onAuthCodeChanged() {
                if (sListener != null) {
                    String authCode = CloudRunMode.getAuthCode();
                    sListener.oauthCodeReLogin(authCode);
                    sListener = null;
                }
            }
        };
        CloudRunMode.addCloudAuthCodeChangeListener(mCloudAuthCodeChangeListener);

        Flog.d("kwai", "initSDK");
        // Boolean.valueOf yields true only for the text "true" in any case. A missing
        // kwai_tourist_allow or a value such as "yes" therefore means false, while the other two
        // flags default to "false" explicitly.
        KwaiAPIFactory.init(GlobalData.getContext(), sParams.getProperty("kwai_app_id"),
                Boolean.valueOf(sParams.getProperty("kwai_tourist_allow")),
                Boolean.valueOf(sParams.getProperty("kwai_debug", "false")),
                Boolean.valueOf(sParams.getProperty("kwai_account_switch", "false")),
                mLog, new GlobalConfigListener() {

                    @Override
                    public boolean needFollowing() {
                        return CommonConfigManager.needFollowing();
                    }

                    @Override
                    public Collection<String> getTempScope() {
                        return CommonConfig.getInstance().getScope();
                    }

                    @Override
                    public String getGlobalId() {
                        return DataUtil.getGlobalId();
                    }

                    @Override
                    public String getAllInSDKVersion() {
                        return DataUtil.getSDKVersion();
                    }

                    @Override
                    public boolean isTestEnv() {
                        return  KwaiGameConstant.isUserTest;
                    }

                    @Override
                    public String getDeviceId() {
                        return DataUtil.getDeviceId();
                    }

                    @Override
                    public void onStatistics(String key, Map<String, String> keyValues) {
                        SDKReport.report(key, keyValues);
                    }

                    // Routes events by relation. Null goes to the generic report, and
                    // RELATION_LOGIN and RELATION_PAY go to their dedicated Statics loggers. Any
                    // other relation is not reported at all.
                    @Override
                    public void onStatistics(String key, Map<String , String> keyValues, StaticsRelation relation) {
                        if (relation == null) {
                            SDKReport.report(key, keyValues);
                        } else {
                            if (relation.equals(StaticsRelation.RELATION_LOGIN)) {
                                Statics.logAllinLoginShowOrClickEvent(key, keyValues);
                            } else if (relation.equals(StaticsRelation.RELATION_PAY)) {
                                Statics.logAllinPayEvent(key, keyValues);
                            }
                        }

                    }

                    // Turns the adult query result into an AllInServer query result. 0 gives code
                    // 5001 with status "0", 1 gives code 0 with status "2", and 2 gives code 0
                    // with status "1". Any other value reports nothing, so a waiting caller gets
                    // no answer.
                    @Override
                    public void onGetAdultResult(int i) {
                        switch (i) {
                            case 0:
                                AllInServer.getInstance().onQueryResult(5001, "{\"status\":\"0\"}" );
                                break;
                            case 1:
                                AllInServer.getInstance().onQueryResult(0, "{\"status\":\"2\"}" );
                                break;
                            case 2:
                                AllInServer.getInstance().onQueryResult(0, "{\"status\":\"1\"}" );
                                break;
                        }

                    }

                    @Override
                    public JSBridgeProxy getJsBridgeProxy() {
                        return mJSBridgeProxy;
                    }

                    @Override
                    public HttpProxy getHttpProxy() {
                        return mHttpProxy;
                    }

                    @Override
                    public Collection<String> getWechatPayBugOsVersion() {
                        return CommonConfigManager.getWechatPayBugOsVersion();
                    }

                    // Lists the operators whose numeric value appears as a key in the operator
                    // config, always in CMCC, CUCC, CTCC order. For example, a config holding only
                    // the CTCC and CMCC keys yields [CMCC, CTCC]. No config gives an empty array,
                    // unlike getPWFreeParams, which returns null.
                    @Override
                    public PWFreeType[] getPWFreeOperators() {
                        JSONObject jsonObject = CommonConfigManager.getCommunicationOperator();
                        if (jsonObject != null) {
                            List<PWFreeType> operatorList = new ArrayList<PWFreeType>();
                            if (jsonObject.has(String.valueOf(PWFreeType.CMCC.getValue()))) {
                                operatorList.add(PWFreeType.CMCC);
                            }
                            if (jsonObject.has(String.valueOf(PWFreeType.CUCC.getValue()))) {
                                operatorList.add(PWFreeType.CUCC);
                            }
                            if (jsonObject.has(String.valueOf(PWFreeType.CTCC.getValue()))) {
                                operatorList.add(PWFreeType.CTCC);
                            }
                            return operatorList.toArray(new PWFreeType[operatorList.size()]);
                        } else {
                            return new PWFreeType[0];
                        }
                    }

                    // optString gives an empty string for a missing key, so a partial entry still
                    // produces a PWFreeParam with blank fields; only a null object gives null.
                    private PWFreeParam toParams(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            return new PWFreeParam(jsonObject.optString("app_id"),
                                    jsonObject.optString("app_key"), jsonObject.optString("passport_app_id"));
                        }
                        return null;
                    }

                    // Builds one PWFreeParam per operator key present. An entry that is not a JSON
                    // object makes getJSONObject throw; that is logged and skips only that
                    // operator, while the others are still added.
                    @Override
                    public Map<PWFreeType, PWFreeParam> getPWFreeParams() {
                        JSONObject jsonObject = CommonConfigManager.getCommunicationOperator();
                        if (jsonObject != null) {
                            Map<PWFreeType, PWFreeParam> result = new HashMap<PWFreeType, PWFreeParam>();
                            if (jsonObject.has(String.valueOf(PWFreeType.CMCC.getValue()))) {
                                try {
                                    JSONObject cmccJsonObject = jsonObject.getJSONObject(String.valueOf(PWFreeType.CMCC.getValue()));
                                    result.put(PWFreeType.CMCC, toParams(cmccJsonObject));
                                } catch (Exception e) {
                                    Flog.e(TAG, String.valueOf(e.getMessage()));
                                }

                            }
                            if (jsonObject.has(String.valueOf(PWFreeType.CUCC.getValue()))) {
                                try {
                                    JSONObject cucc = jsonObject.getJSONObject(String.valueOf(PWFreeType.CUCC.getValue()));
                                    result.put(PWFreeType.CUCC, toParams(cucc));
                                } catch (Exception e) {
                                    Flog.e(TAG, String.valueOf(e.getMessage()));
                                }
                            }
                            if (jsonObject.has(String.valueOf(PWFreeType.CTCC.getValue()))) {
                                try {
                                    JSONObject ctcc = jsonObject.getJSONObject(String.valueOf(PWFreeType.CTCC.getValue()));
                                    result.put(PWFreeType.CTCC, toParams(ctcc));
                                } catch (Exception e) {
                                    Flog.e(TAG, String.valueOf(e.getMessage()));
                                }
                            }
                            return result;
                        }
                        return null;
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        // Permission results are forwarded with the last tracked activity, since
                        // this callback receives no activity of its own.
                        AllInSDKClient.onRequestPermissionsResult(ActivityLifeCycleManager.getInstance().getLastActivity(), requestCode, permissions, grantResults);

                    }

                    @Override
                    public boolean isEnableCertActivity() {
                        return ConfigTask.isCertActivityEnable();
                    }
                });

        // getVersion creates sApi if needed, so the null check just below normally finds it
        // already set.
        CertificationGlobalData.init(GlobalData.getContext(), "kwai", getVersion());
        // When an anonymous user must bind, opens the bind view on the current foreground
        // activity. With no foreground activity, or one that is finishing, it returns without ever
        // invoking the OnBindListener.
        CertificationGlobalData.setAnonymousBindAccountListener(new AnonymousBindAccountListener() {
            @Override
            public void gotoBind(boolean isRegister, OnBindListener listener) {
                Activity activity = AppForegroundStatusTracker.getInstance().getCurrentForegroundActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                KwaiBindView.bind(activity, null, isRegister, listener);
            }
        });

        if (sApi == null) {
            sApi = KwaiAPIFactory.createKwaiAPI();
        }

        // Calls into sApi, so it must follow the creation of sApi above.
        updateFloatViewInitLocation();
        Flog.d("kwai-version",  sApi.getSdkVersion());
        // Login result handler shared by login, loginV2 and both switchLogin overloads. Every path
        // first unregisters mWxHandler, so the handler registered before the flow does not stay
        // attached.
        sLoginListener = new ILoginListener() {

            @Override
            public void onSuccess(final GameToken loginResult) {
                WxManager.getManager().unRegister(mWxHandler);
                Flog.v(TAG, " loginResult " + loginResult.getGameId()
                        + " tourist " + loginResult.isTourist() + " isRefresh:" + loginResult.isLoginByRefreshToken());
                Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
                // After login, the float view appears only when the last activity is valid and
                // closeFloat has not been called.
                if (NoneUtil.isValidActivity(activity) && !isClose) {
                    showFloatView(activity);
                }
                loginResult.setResultCode(1);
                loginResult.isLoginByRefreshToken();
                // false marks a normal login; onSwitchAccount sends the same token, result code 1,
                // with true.
                AllInServer.getInstance().checkUserInfo(CHANNEL, loginResult, false);
            }

            @Override
            public void onFail(int errorCode, final String errorMsg) {
                WxManager.getManager().unRegister(mWxHandler);

                Flog.v(TAG, " onFail " + errorCode + " " + errorMsg);
                // Both the code and the message are converted by ErrorCodeUtils before they reach
                // AllInServer.
                AllInServer.getInstance().onLoginFail(ErrorCodeUtils.toAllInErrorCode(errorCode), ErrorCodeUtils.toAllInMsg(errorCode, errorMsg));

            }

            @Override
            public void onSwitchAccount(final GameToken loginResult) {
                WxManager.getManager().unRegister(mWxHandler);

                Flog.v(TAG, " onSwitchAccount ");
                loginResult.setResultCode(1);
                AllInServer.getInstance().checkUserInfo(CHANNEL, loginResult, true);

                // After the switch is forwarded, a switch-account event with result "1" is
                // reported.
                Map<String, String> params = new HashMap<>();
                params.put("result", "1");
                SDKReport.report("allin_sdk_switchaccount", params);

            }
        };

        // Bind results go to onBindSuccess or onBindFail. The message is converted by
        // ErrorCodeUtils first, while the raw code is left for onBindFail to remap.
        sBindListener = new IBindListener() {
            @Override
            public void onSuccess() {
                Flog.v(TAG, " onBindAccount success");
                onBindSuccess();
            }

            @Override
            public void onFail(int errorCode, final String errorMsg) {
                Flog.v(TAG, " onBindAccount onFail:" + errorCode + "/" + errorMsg);
                onBindFail(errorCode, ErrorCodeUtils.toAllInMsg(errorCode, errorMsg));
            }
        };


        // pay and qrPay set this shared listener's model field just before each payment call.
        sPayListener = new KwaiPay.PayListener();


        // Anti-addiction callbacks from the SDK are forwarded to the delegate set through
        // registerAntiAddictDelegate. Before a delegate is registered, isGaming reports false and
        // the other events are dropped.
        sGameAntiAddictListener = new GameAntiAddictListener() {
            @Override
            public boolean isGaming() {
                if (mAllinAddictedStatusListener != null) {
                    return mAllinAddictedStatusListener.isGaming();
                }
                return false;
            }

            @Override
            public void onForceLogout() {
                if (mAllinAddictedStatusListener != null) {
                    mAllinAddictedStatusListener.forceLogout();
                }
            }

            @Override
            public void onAddictInfoUpdate(AddictionInfo info) {
                if (mAllinAddictedStatusListener != null) {
                    mAllinAddictedStatusListener.didAddictInfoUpdate(info);
                }
            }

            @Override
            public void syncAntiAddict() {
                syncAntiAddictStatus();
            }
        };


        // Used only by realNameRegister. Success reports onRealNameResult with code 0; a failure
        // keeps the SDK code and sends a converted message.
        sCertificationCallback = new CertificationCallback() {
            @Override
            public void onCertificationSuccess() {
                Flog.v(TAG, " realNameRegister onCertificationSuccess");
                AllInServer.getInstance().onRealNameResult(0, "success");

            }

            @Override
            public void onCertificationFailure(int i, final String errorMsg) {
                Flog.v(TAG, " realNameRegister  error,i : " + i + " errorMsg:" + errorMsg + " " + this);
                AllInServer.getInstance().onRealNameResult(i, ErrorCodeUtils.toAllInMsg(i, errorMsg));
            }
        };


        // Each withdraw outcome is forwarded to AllInServer, and then mWxHandler, registered in
        // cash, is unregistered.
        sCashListener = new ICashListener() {
            @Override
            public void onWithdrawSuccess(String cashId) {
                Flog.d("cash", "cash success");
                AllInServer.getInstance().onCashSuccess(cashId);
                WxManager.getManager().unRegister(mWxHandler);

            }

            @Override
            public void onWithdrawFailure(int code, String errorMsg) {
                Flog.d("cash", "cash fail:" + code + " " + errorMsg);
                AllInServer.getInstance().onCashFail(code, errorMsg);
                WxManager.getManager().unRegister(mWxHandler);

            }

            @Override
            public void onWithdrawCancel(String cashId) {
                Flog.d("cash", "cash cancel:" + cashId);
                AllInServer.getInstance().onCashCancel(cashId);
                WxManager.getManager().unRegister(mWxHandler);
            }
        };


        // Registration happens only after every listener above has been built, so the SDK is never
        // given a null listener.
        sApi.registerLoginListener(sLoginListener);
        sApi.registerBindListener(sBindListener);
        sApi.registerPayListener(sPayListener);
        sApi.registerGameAntiAddictListener(sGameAntiAddictListener);
        // Passes the constant true, so anti-addiction requests are handled by this layer. The
        // "addiction" action processor registered next feeds the responses back through
        // setAntiAddictResponseIfTakeOver.
        sApi.takeOverAntiAddictRequest(sTakeOverAntiAddictServer);
        ActionTask.registerActionProcess("addiction", mAddictionProcesser);
        sApi.registerCashListener(sCashListener);


        // 绑定生命周期
        GlobalData.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {

            // The loading activity is skipped by class name, so opening or closing it does not
            // toggle the float view. Every other activity shows the view on resume and hides it on
            // pause until closeFloat is called.
            @Override
            public void onResume(Activity activity) {
                if ("com.kwai.opensdk.sdk.LoadingActivity".equals(activity.getClass().getName())) {
                    return;
                }

                if (!isClose) {
                    showFloatView(activity);
                }
            }

            @Override
            public void onPause(Activity activity) {
                if ("com.kwai.opensdk.sdk.LoadingActivity".equals(activity.getClass().getName())) {
                    return;
                }
                if (!isClose) {
                    hideFloatView(activity);
                }
            }
        });
        // New feedback replies toggle the float view red dot; the update is posted to the UI
        // thread with ThreadUtil.executeUI before it touches the float view.
        AllInFeedBackClient.setAllInFeedBackListener(new AllInFeedBackListener() {
            @Override
            public void onNewReplyChange(final boolean hasNewMessage) {
                ThreadUtil.executeUI(new Runnable() {
                    @Override
                    public void run() {
                        sApi.setFloatViewRedIconStatus(hasNewMessage);
                    }
                });
            }
        });


        // Community message counts go straight to FloatView without a thread switch.
        CommunityRNManager.getInstance().registerMessageListener(new IKwaiCommunityMessageListener() {
            @Override
            public void receiveMsg(int count) {
                Flog.d(TAG,"receive community msg: "+count);
                FloatView.setCommunityMsg(count);
            }
        });

        // Intercepts payment-scheme URLs in SDK web views and opens them as external intents.
        // Returning true stops the web view from loading them; false leaves every other URL to the
        // web view.
        KwaiAPIFactory.registerWebViewClientProxy(new IWebViewClientProxy() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("weixin://wap/pay?")) {
                    if (view.getContext() instanceof Activity) {
                        try {
                            ((Activity) view.getContext()).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 100010);
                        } catch (ActivityNotFoundException e) {
                            Flog.e(TAG, String.valueOf(e.getMessage()));
                        }
                    }
                    return true;
                }

                if (url.startsWith("alipay")) {
                    Activity context = (Activity) view.getContext();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Flog.e(TAG, String.valueOf(e.getMessage()));
                    }
                    return true;
                }
                return false;
            }
        });
        // Registers the QR code login bridge on a new manager instance, not on the manager field.
        new WebViewJsBridgeProxyManager()
                .registerJSBridge(new QRCodeLoginBridge());
        // Global certification callback, separate from sCertificationCallback. Success reports
        // completion code 1; failure passes the SDK code and message unchanged.
        CertificationGlobalData.registerCertificationCallback(new CertificationCallback() {
            @Override
            public void onCertificationSuccess() {

                AllInServer.getInstance().onCertificationCompletion(1, "certification success");
            }

            @Override
            public void onCertificationFailure(int i, final String errorMsg) {

                AllInServer.getInstance().onCertificationCompletion(i, errorMsg);
            }
        });
    }

    @Override
    public void onInit() {
        AllInPay.getInstance().init();
    }

    /**
     * Maps a host login type to the SDK's type. For example, PHONE becomes H5, and CHANNEL or KS
     * becomes APP. WEIXIN and QQ map only when sApi supports them, so an unsupported choice or an
     * unlisted type yields null, which callers pass on to sApi as is.
     */
    private static KwaiLoginType userType2KwaiLogin(UserType.Login loginType) {
        KwaiLoginType type = null;
        if (loginType == UserType.Login.VISITOR) {
            type = KwaiLoginType.VISITOR;
        } else if (loginType == UserType.Login.STAND_ALONE) {
            type = KwaiLoginType.STAND_ALONE;
        } else if (loginType == UserType.Login.PHONE) {
            type = KwaiLoginType.H5;
        } else if (((loginType == UserType.Login.CHANNEL) || (loginType == UserType.Login.KS))) {
            type = KwaiLoginType.APP;
        } else if (loginType == UserType.Login.WEIXIN) {
            if (sApi.isSupportAPI(KwaiLoginType.WEIXIN)) {
                type = KwaiLoginType.WEIXIN;
            }
        } else if (loginType == UserType.Login.QQ) {
            if (sApi.isSupportAPI(KwaiLoginType.QQ)) {
                type = KwaiLoginType.QQ;
            }
        } else if (loginType == UserType.Login.QRCODE) {
            type = KwaiLoginType.QRCODE;
        }

        // APP falls back to H5 when the installed client cannot log in, so CHANNEL on such a
        // device ends as H5.
        if (type == KwaiLoginType.APP && !sApi.isKwaiAppSupportAPI()) { // 客户端不支持登录，走H5
            type = KwaiLoginType.H5;
        }

        return type;
    }


    @ForCheck(current = "call_channel_login", expect = {"login_success"}, next = {"parse_result"}, model = "登录", function = "login_with_ui")
    public static void login() {
        // Uses the last tracked activity and falls back to the main activity. If neither is valid,
        // the login fails with 1005 before mWxHandler is registered.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            activity = GlobalData.getMainActivity();
        }
        if (!NoneUtil.isValidActivity(activity)) {
            Flog.v(TAG, " login cancel , lastActivity is null" + activity);
            AllInServer.getInstance().onLoginFail(1005, "activity is null");
            return;
        }
        Flog.v(TAG, " show loginActivity");

        // Registered before the SDK call; the login listener unregisters it on success, failure or
        // account switch.
        WxManager.getManager().register(mWxHandler);
        if (sApi == null) {
            sApi = KwaiAPIFactory.createKwaiAPI();
        }
        // In cloud mode, the login uses the current cloud auth code. If the SDK rejects the code,
        // its refresh callback is stored in sListener and a refresh is tried on a background
        // thread. A new code then reaches sListener through mCloudAuthCodeChangeListener; a failed
        // refresh calls it with an empty code and clears it.
        if (CloudRunMode.isOn()) {
            sApi.login(activity, CloudRunMode.getAuthCode(), new IKwaiOauthErrorListener() {
                @Override
                public void onOauthCodeError(String scope, IKwaiOauthRefreshListener kwaiOauthRefreshListener) {
                    sListener = kwaiOauthRefreshListener;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!CloudRunMode.refreshAuthCode(DataUtil.getAppId(), scope)) {
                                sListener.oauthCodeReLogin("");
                                sListener = null;
                            }
                        }
                    });
                }
            });
        } else {
            sApi.login(activity);
        }

    }

    @ForCheck(current = "call_channel_logoff", expect = {"logoff_success"},  next = {"logoff_success"}, model = "登出", function = "logoff")
    public static void logoff() {
     // The SDK logoff and the AllInServer notification run on the AsyncTask executor, so the
     // "logoff end" log line and the return happen before the logoff finishes.
     AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Flog.d(TAG, "login off 调用");
                sApi.logoff();
                AllInServer.getInstance().onLoginOut();
            }
        });
        Flog.v(TAG, " logoff end");
    }


    /**
     * Unlike logoff, this runs synchronously and does nothing when sApi has not been created.
     */
    public static void logoffAccount() {
        Flog.d(TAG, "logoffAccount 调用");
        if (sApi != null) {
            sApi.logoffAccount();
        }
        Flog.v(TAG, " logoffAccount end");
    }

    /**
     * Any exception from the SDK is logged and swallowed, so the lifecycle and login callbacks
     * that call this keep running.
     */
    public static void showFloatView(Activity activity) {
        Flog.d(TAG, "kwai call showFloat");
        try {
            sApi.showFloatView(activity);
        } catch (Exception error) {
            Flog.d("float", error.getMessage());
        }
    }

    public static void hideFloatView(Activity activity) {
        Flog.d(TAG, "kwai call hideFloat");
        try {
            sApi.hideFloatView(activity);
        } catch (Exception error) {
            Flog.d("float", error.getMessage());
        }
    }

    @ForCheck(current = "call_channel_pay", expect = {"pay_finish"},  next = {"pay_finish"}, model = "支付", function = "pay")
    public static void pay(PayModel payModel) {
        Flog.d("PAY", "快手SDK支付开始");
        // Fails with 1005 when no activity is tracked; validity is checked again after the order
        // has been parsed.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null) {
            AllInServer.getInstance().onPayFail(1005, "activity error");
            return;
        }
        PayParams payParams = new PayParams();
        PayOrder payOrder = new PayOrder();

        // QR orders take the price and name from the model and only merchantId from the data JSON.
        // For example, price 600 and name "gem" give the biz content
        // {"total_amount":600,"subject":"gem"}.
        if (payModel.isQrPayType()) {
            try {
                JSONObject object = new JSONObject();
                object.put("total_amount", payModel.getPrice());
                object.put("subject", payModel.getProductName());
                JSONObject orderObj = new JSONObject(payModel.getData());
                payOrder.mMerchantId = orderObj.getString("merchantId");
                payOrder.mBizContent = object.toString();
                payOrder.mOrderId = payModel.getOrderId();
                payOrder.mCouponInfo = payModel.getCouponInfo();
                payParams.mOrder = payOrder;
                payParams.isQrPayType = true;
            } catch (JSONException e) {
                Flog.logException(e);
                AllInServer.getInstance().onPayFail(3013, "orderInfo:" + payModel.getData());
                return;
            }
        } else {
            // Regular orders must already carry every signed field in the data JSON. A missing key
            // throws JSONException, and the payment fails with 3013 along with the raw data.
            try {
                JSONObject orderInfo = new JSONObject(payModel.getData());
                payOrder.mBizContent = orderInfo.getString("biz_content");
                payOrder.mMerchantId = orderInfo.getString("merchant_id");
                payOrder.mTimestamp = Long.valueOf(orderInfo.getString("timestamp"));
                payOrder.mSign = orderInfo.getString("sign");
                payOrder.mVersion = orderInfo.getString("version");
                payOrder.mFormat = orderInfo.getString("format");
                payOrder.mCouponInfo = payModel.getCouponInfo();
                payParams.mOrder = payOrder;
                payParams.isQrPayType = false;
            } catch (JSONException e) {
                Flog.logException(e);
                AllInServer.getInstance().onPayFail(3013, "orderInfo:" + payModel.getData());
                return;
            }
        }
        Flog.d("PAY", "快手SDK支付参数正常");
        Activity activity1 = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (NoneUtil.isValidActivity(activity1)) {
            // The model is stored on the shared pay listener just before the call; a second
            // payment started before the first finishes replaces it.
            sPayListener.model = payModel;
            sApi.pay(ActivityLifeCycleManager.getInstance().getLastActivity(), payParams);
        } else {
            Flog.d("PAY", "Activity 异常" + activity1);
            AllInServer.getInstance().onPayFail(1005, "activity error");
        }
    }

    /**
     * Like the QR branch of pay, except the order carries only merchantId and coupon info, and
     * isQrPayType is not set.
     */
    public static void qrPay(PayModel payModel) {
        Flog.d("PAY", "快手SDK二维码支付开始");
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null) {
            AllInServer.getInstance().onPayFail(1005, "activity error");
            return;
        }
        PayParams payParams = new PayParams();
        PayOrder payOrder = new PayOrder();
        try {
            JSONObject orderInfo = new JSONObject(payModel.getData());
            payOrder.mMerchantId = orderInfo.getString("merchantId");
            payOrder.mCouponInfo = payModel.getCouponInfo();
            payParams.mOrder = payOrder;
        } catch (JSONException e) {
            Flog.logException(e);
            AllInServer.getInstance().onPayFail(3013, "orderInfo:" + payModel.getData());
            return;
        }
        Flog.d("PAY", "快手SDK支付参数正常");
        Activity activity1 = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (NoneUtil.isValidActivity(activity1)) {
            sPayListener.model = payModel;
            sApi.pay(activity1, payParams);
        } else {
            Flog.d("PAY", "Activity 异常" + activity1);
            AllInServer.getInstance().onPayFail(1005, "activity error");
        }
    }


    @ForCheck(current = "call_channel_login", expect = {"login_success"}, next = {"parse_result"}, model = "登录", function = "login_with_type")
    public static void loginV2(final UserType.Login loginType) {
        // The type is mapped before the activity check. Unlike login, there is no main-activity
        // fallback and no lazy creation of sApi.
        KwaiLoginType type = userType2KwaiLogin(loginType);

        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            AllInServer.getInstance().onLoginFail(1005, "activity is null");
            return;
        }

        WxManager.getManager().register(mWxHandler);


        // In cloud mode the requested type is ignored, and the auth-code login with the same
        // refresh handling as login is used instead.
        if (CloudRunMode.isOn()) {
            sApi.login(activity, CloudRunMode.getAuthCode(), new IKwaiOauthErrorListener() {
                @Override
                public void onOauthCodeError(String scope, IKwaiOauthRefreshListener kwaiOauthRefreshListener) {
                    sListener = kwaiOauthRefreshListener;
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (!CloudRunMode.refreshAuthCode(DataUtil.getAppId(), scope)) {
                                sListener.oauthCodeReLogin("");
                                sListener = null;
                            }
                        }
                    });
                }
            });
        } else {
            sApi.login(activity, type);
        }


    }


    /**
     * Reports whether sApi supports the APP login type; sApi must already exist.
     */
    public static boolean isSupportAPI() {
        return sApi.isSupportAPI(KwaiLoginType.APP);
    }

    /**
     * Disables the float view for the rest of the process: the flag blocks later show and hide
     * calls, and the current view is hidden now when the last activity is valid.
     */
    public static void closeFloat() {
        isClose = true;
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (NoneUtil.isValidActivity(activity)) {
            hideFloatView(activity);
        }
    }

    /**
     * Binds with the temporary scope from BuzConfig. With no valid activity it returns silently,
     * without reporting a failure.
     */
    public static void bind() {
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (NoneUtil.isValidActivity(activity)) {
            String scope = BuzConfig.getTempScope();
            sApi.bind(activity, scope);
        }
    }

    public static void bind(final UserType.Login loginType) {
        Flog.d(TAG, "call bind:" + loginType);
        if (sApi == null) {
            // Bind preconditions are reported through onLoginFail: 1002 for a missing sApi and
            // 1005 for no valid activity.
            AllInServer.getInstance().onLoginFail(1002, " kwai api init failt");
            return;
        }
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            AllInServer.getInstance().onLoginFail(1005, "activity is error");
            return;
        }
        // This mapping covers only VISITOR, PHONE, CHANNEL and STAND_ALONE. Any other type,
        // including KS, WEIXIN or QQ, gives null, which is still passed to sApi.bind.
        final KwaiLoginType type =
                loginType == UserType.Login.VISITOR ? KwaiLoginType.VISITOR :
                        (loginType == UserType.Login.PHONE ? KwaiLoginType.H5 :
                                (loginType == UserType.Login.CHANNEL ? KwaiLoginType.APP :
                                        (loginType == UserType.Login.STAND_ALONE ? KwaiLoginType.STAND_ALONE : null)));
        KwaiLoginType finalType = type;
        // Same APP-to-H5 fallback as in userType2KwaiLogin.
        if (type == KwaiLoginType.APP && !sApi.isKwaiAppSupportAPI()) { // 客户端不支持登录，走H5
            finalType = KwaiLoginType.H5;
        }

        sApi.bind(
                activity,
                finalType);
    }

    @ForCheck(current = "call_channel_cash", expect = {"cash_success", "cash_cancel"}, next = {"cash_success", "cash_cancel"}, model = "提现", function = "cash")
    public static void cash(Activity activity, String cashId, int cashType) {
        // With no sApi, the call returns without any callback and without registering mWxHandler.
        if (sApi != null) {
            WxManager.getManager().register(mWxHandler);

            Flog.d("cash", "call_cash:" + cashId + "  " + cashType);
            // Negative cash types are clamped; for example, -2 becomes 0.
            if (cashType < 0) {
                cashType = 0;
            }

            // One-shot hook: the first app id received is stored in WxManager, and then the hook
            // unregisters itself. Each cash call registers it again before calling sApi.
            CashGlobalData.registerWxAppID(new OnWxAppIdRequest() {
                @Override
                public void onWxAppIdRequest(String s) {
                    WxManager.getManager().setAppId(s);
                    Flog.d("cash", "get wx app_id:" + s);
                    CashGlobalData.registerWxAppID(null);
                }
            });
            sApi.cash(activity, cashId, cashType);
        }
    }

    @ForCheck(current = "call_channel_cash_show", expect = {"cash_success", "cash_cancel"}, next = {"cash_success", "cash_cancel"}, model = "提现", function = "show_cash_list")
    public static void showCashList(Activity activity, String key) {
        if (sApi != null) {
            Flog.d("cash", "call showCashList");
            sApi.showCashList(activity, key);
        }
    }

    public static void realNameRegister() {
        // Returns silently when AllInSDKClient has no game id.
        if (TextUtils.isEmpty(AllInSDKClient.getGameId())) {

            return;
        }
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            activity = GlobalData.getMainActivity();
        }
        // Null is checked on its own first because the log line below reads the activity's class
        // name.
        if (activity == null) {
            return;
        }

        if (!NoneUtil.isValidActivity(activity)) {
            Flog.v(TAG, " realNameRegister cancel , lastActivity is null" + activity.getClass().getName());
            return;
        }
        // The result arrives at sCertificationCallback, which forwards it as a real-name result.
        sApi.startUserCertification(activity, sCertificationCallback);
    }

    @Override
    public String getVersion() {
        // Creates sApi on first use, so the version can be read before initSDK has created it;
        // initSDK relies on this when it calls getVersion.
        if (sApi == null) {
            sApi = KwaiAPIFactory.createKwaiAPI();
        }
        return sApi.getSdkVersion();
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }


    public static void switchLogin() {
        Flog.d(TAG, "call sdk switch");
        // Both failures use code 2011 and the same message, even when the cause is a missing sApi.
        if (sApi == null) {
            AllInServer.getInstance().onLoginFail(2011, "activity is error");
            return;
        }
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            AllInServer.getInstance().onLoginFail(2011, "activity is error");
            return;
        }
        WxManager.getManager().register(mWxHandler);
        sApi.switchLogin(activity);
    }

    public static void showUserCenter(Activity activity) {
        Flog.d(TAG, "call sdk switch");
        // Requires sApi and a non-empty game id, and reports 2004 otherwise. Unlike most methods
        // here, it validates the activity passed in rather than the last tracked one.
        if (sApi == null || !NoneUtil.isValidString(AllInSDKClient.getGameId())) {
            AllInServer.getInstance().onLoginFail(2004, "not login");
            return;
        }
        if (!NoneUtil.isValidActivity(activity)) {
            AllInServer.getInstance().onLoginFail(1005, "activity is error");
            return;
        }
        sApi.showUserCenter(activity);
    }

    public static void refreshToken() {
        Flog.d(TAG, "call refresh token");
        // Failures before the SDK call are reported as login failures: 1002 for a missing sApi and
        // 1005 for no valid activity.
        if (sApi == null) {
            AllInServer.getInstance().onLoginFail(1002, " kwai api init failt");
            return;
        }
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            AllInServer.getInstance().onLoginFail(1005, "activity is error");
            return;
        }
        sApi.refreshToken(activity);
    }

    public static void switchLogin(final UserType.Login loginType) {
        Flog.d(TAG, "call switch account " + loginType);
        if (sApi == null) {
            AllInServer.getInstance().onLoginFail(1002, " kwai api init failt");
            return;
        }
        final Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        if (!NoneUtil.isValidActivity(activity)) {
            AllInServer.getInstance().onLoginFail(1005, "activity is error");
            return;
        }

        // Mapped after the same checks as refreshToken, so an unsupported or unlisted type reaches
        // sApi.switchLogin as null.
        KwaiLoginType type = userType2KwaiLogin(loginType);

        WxManager.getManager().register(mWxHandler);
        sApi.switchLogin(
                activity,
                type);
    }


    /** Applies the float view start position configured in "kwai_float_view_location". */
    private void updateFloatViewInitLocation(){

        // Returns when initSDK has not loaded properties yet.
        if(sParams==null){
            return;
        }

        // The default "0" and the trim mean a missing key selects location 0 and " 2 " selects 2.
        // The first enum value whose getLocation matches is applied, and no match leaves the SDK
        // default. A non-numeric value is only logged.
        String location = sParams.getProperty("kwai_float_view_location", "0");
        try {
            int initLocation = Integer.valueOf(location.trim());
            FloatViewInitLocation[] floatViewlLocation = FloatViewInitLocation.values();
            if (floatViewlLocation != null && floatViewlLocation.length > 0) {
                for (FloatViewInitLocation item : floatViewlLocation) {
                    if (item.getLocation() == initLocation) {
                        sApi.setFloatViewInitLocation(item);
                        break;
                    }
                }
            }
        } catch (NumberFormatException number) {
            Flog.e(TAG, " NumberFormatException " + "location value is " + location + "  please set right value");
        }

    }





    public static void queryAntiAddiction() {
        // Needs sApi to have been created by initSDK, getVersion or login.
        sApi.queryAdult();
    }


    /**
     * Built in initSDK and registered with sApi; relays SDK anti-addiction events to
     * mAllinAddictedStatusListener.
     */
    private static GameAntiAddictListener sGameAntiAddictListener;


    @Override
    @ForCheck(current = "call_channel_exit", expect = {"call_channel_exit"}, model = "退出", function = "exitApp")
    public boolean onExit(AllInExitListener exitListener) {
        // Always returns false and does nothing with exitListener.
        return false;
    }


    @Override
    public void enableCustomUI(final boolean enable) {
        // Ignored until sApi exists.
        if (sApi != null) {
            sApi.enableCustomUI(enable);
        }
    }


    /**
     * Processor for the "addiction" action. It parses the payload's text as JSON into an
     * AddictionInfo and passes it to sApi, which accepts it because takeOverAntiAddictRequest was
     * given true. Missing fields take the opt defaults: false, an empty string or 0.
     */
    private ActionTask.ActionProcesser mAddictionProcesser = new ActionTask.ActionProcesser() {
        @Override
        public void process(Object o) {
            // Null payloads are ignored; any parse failure is logged together with the raw value.
            if (o == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(o.toString());
                AddictionInfo info = new AddictionInfo();

                info.setCanClose(jsonObject.optBoolean("canClose"));
                info.setMessage(jsonObject.optString("message"));
                info.setStatus(jsonObject.optInt("status"));
                info.setAnonymous(jsonObject.optBoolean("anonymous"));
                info.setRemindStatus(jsonObject.optInt("remind_status"));
                info.setGameTimeLeft(jsonObject.optInt("gameTimeLeft"));
                // remind_way is optional. A missing or non-object value throws and is ignored, and
                // a type of 0 is skipped too, so in both cases the info keeps its own default.
                try {
                    int remindWay = jsonObject.getJSONObject("remind_way").optInt("type");
                    if (remindWay != 0) {
                        info.setRemindWay(remindWay);
                    }
                } catch (Exception e) {

                }

                sApi.setAntiAddictResponseIfTakeOver(info);

            } catch (Exception e) {
                Flog.e(TAG, e.getMessage() + "  value " + o);
            }

        }

        @Override
        public void onNoConfig() {

        }

        @Override
        public void onFailed() {

        }
    };

    @Override
    public void syncAntiAddictStatus() {
        // Starts only the first ActionTask in the dispatcher's list immediately. Later ActionTasks
        // are not touched, and nothing happens when the list is null or empty.
        List<TaskDespatchManager.Task> tasks = TaskDespatchManager.getTasks();
        if (tasks == null || tasks.size() <= 0) {
            return;
        }
        for (TaskDespatchManager.Task task : tasks) {
            if (task instanceof ActionTask) {
                ((ActionTask) task).onImmediateStart();
                break;
            }
        }
    }

    @Override
    public void registerAntiAddictDelegate(AllInAntiAddictDelegate listener) {
        // Replaces any earlier delegate; passing null stops sGameAntiAddictListener from
        // forwarding events.
        mAllinAddictedStatusListener = listener;
    }

    private void onBindSuccess() {
        AllInServer.getInstance().onBindSuccess();
    }


    /**
     * Maps the SDK's bind error codes to AllIn error codes.
     *
     * @param code
     * @param errorMsg
     */

    private void onBindFail(int code, String errorMsg) {
        // For example, SDK code 1014 reaches AllInServer as 2007 "cancel by user" and 1013 as
        // 1000. Every other code passes through with the message already converted by
        // sBindListener.
        if (code == 1014) {
            AllInServer.getInstance().onBindFail(2007, "cancel by user");
        } else if (code == 1013) {
            AllInServer.getInstance().onBindFail(1000, "net work error");
        } else {
            AllInServer.getInstance().onBindFail(code, errorMsg);
        }

    }

    @Override
    public void fetchGiftActivityCustomUI(final String type, final KwaiGiftFetchListener callback) {
        // The gift request is synchronous, so it runs on the AsyncTask executor, and the callback
        // is invoked on that background thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Flog.d(TAG, "fetchGiftActivityCustomUI:" + type);
                // The request uses the current parasitic app id, game id and token from MultiGame.
                final String parasite_app_id = MultiGame.getInstance().getCurrentParasiticAppId();
                final String parasite_game_id = MultiGame.getInstance().getCurrentParasiticGameId();
                final String parasite_game_token = MultiGame.getInstance().getCurrentParasiticGameToken();
                final CertificationGameGiftsResponse giftsResponse =  CertificationManager.requestCertificationGameGiftsSync(GlobalData.getContext(), parasite_app_id, type, parasite_game_id, parasite_game_token);
                   if (callback != null) {
                    // Result 1 turns each config bean into a gift item with name, icon and worth,
                    // and reports code 0. Anything else reports -1 with a null list. The request
                    // is made even when callback is null.
                    if (giftsResponse.getResult() == 1) {
                        ArrayList<KwaiGameGiftItem> gifts = new ArrayList<>();
                        for (CertificationGameGiftsResponse.CertActivityConfigBean bean : giftsResponse.getCertActivityConfig()) {
                            gifts.add(new KwaiGameGiftItem(bean.getName(), bean.getIcon(), bean.getWorth()));
                        }
                        callback.giftResult(0, gifts);
                    } else {
                        callback.giftResult(-1, null);
                    }

                }
            }
        });

    }

    /**
     * Created on the first SMS request and reused afterwards, so its hasSendSmsCode state carries
     * across calls.
     */
    private PhoneCodeLoginManager phoneCodeLoginManager;

    @Override
    public void getVerifyCodeCustomUI(String phoneNum, final ICustomUI.Listener listener) {
        Flog.d(TAG, "getVerifyCodeCustomUI:" + phoneNum);
        if (phoneCodeLoginManager == null) {
            phoneCodeLoginManager = new PhoneCodeLoginManager();
        }

        // A number that already has a code sent gets -1 "has send sms code" and no new request.
        if (phoneCodeLoginManager.hasSendSmsCode(phoneNum)) {
            Flog.d(TAG, "getVerifyCodeCustomUI: has send sms code: " + phoneNum);
            if (listener != null) {
                listener.onResult(-1, "has send sms code");
            }
            return;
        }

        PhoneCodeListener phoneCodeListener = new PhoneCodeListener() {
            @Override
            public void onSendSuccess() {
                if (listener != null) {
                    listener.onResult(0, "send success");
                }
            }

            @Override
            public void onSendFailure(int code, String msg) {
                if (listener != null) {
                    listener.onResult(code, msg);
                }
            }
        };
        // Loading and toast dialogs are turned off before sending, since a custom UI drives this
        // flow.
        phoneCodeLoginManager.setShowLoadView(false); //内部不需要loading&toast弹窗
        // Config chooses between the two send paths. Both report through the same listener: 0 on
        // success, otherwise the SDK's code and message.
        if (CommonConfig.getInstance().isShowBlackTagLogin()) {
            phoneCodeLoginManager.sendBlackTagSmsCode(phoneNum, phoneCodeListener);
        } else {
            phoneCodeLoginManager.sendKwaiSmsCode(phoneNum, phoneCodeListener);
        }

    }

    @Override
    public void bindPhoneCustomUI(final String phoneNum, final String verifyCode) {
        Flog.d(TAG, "bindPhoneCustomUI: phoneNum: " + phoneNum);
        // Routes a bind request to the account manager view with the current game id, token,
        // number and code, flagged as PHONE_CUSTOMUI. The raw router response goes to
        // KwaiBindManager.callbackBindResult.
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        KwaiRouter.RouterOperator operator = KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_ACCOUNT_MANAGER)
                .with("game_id", gameId)
                .with("game_token", gameToken)
                .with("phone_num", phoneNum)
                .with("verify_code", verifyCode);
        operator.with("user_type", "PHONE_CUSTOMUI");
        operator.request(new KwaiRouter.RouterResponse() {
            @Override
            public void handleResponse(String response) {
                KwaiBindManager.callbackBindResult(response);
            }
        });
    }

    @Override
    public KwaiGameCertInfo getCertCustomUIInfo() {
        Flog.d(TAG, "getCertCustomUIInfo...");
        // Builds the custom certification view through the router without its own certification
        // callback, then reads the cert info from the frame view the router produced.
        KwaiRouter.RouterOperator operator = KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_CERTIFICATION_CUSTOM);
        String parasite_app_id = MultiGame.getInstance().getCurrentParasiticAppId();
        String parasite_gameid = MultiGame.getInstance().getCurrentParasiticGameId();
        String parasite_game_token = MultiGame.getInstance().getCurrentParasiticGameToken();
        operator.with("extra_force_cert", ConfigTask.isCertRequired())
                .with("extra_appid", parasite_app_id)
                .with("extra_game_token", parasite_game_token)
                .with("extra_game_id", parasite_gameid)
                .with(CustomUICertificationView.EXTRA_NEED_CALLBACK_CERT, false)
                    .request(new KwaiRouter.RouterResponse() {

                        @Override
                        public void handleResponse(String response) {
                            try {
                                JSONObject jResult = new JSONObject(response);
                                String code = jResult.optString("code");
                                // Any code other than "1" while certification is required forces a
                                // logout through the registered delegate. A missing code reads as
                                // an empty string, which also triggers it.
                                if (!code.equals("1") && ConfigTask.isCertRequired()) {
                                    AllInAntiAddictDelegate delegate = KwaiAntiAddictionDispatcher.getIns().getDelegate();
                                    if (delegate != null) {
                                        delegate.forceLogout();
                                    }
                                }
                            } catch (JSONException e) {
                                Flog.e(TAG, Log.getStackTraceString(e));
                            }
                        }
                    });

        FrameView view = operator.getFrameView();

        KwaiGameCertInfo kwaiGameCertInfo = null;
        // Returns null unless the router produced a CustomUICertificationView; instanceof already
        // excludes null.
        if (view != null && view instanceof CustomUICertificationView) {
            kwaiGameCertInfo = ((CustomUICertificationView) view).getKwaiGameCertInfo();
        }
        return kwaiGameCertInfo;
    }


    @Override
    public boolean needHostingAddictionByAllIn() {
        // Always false, while the SDK is still told through takeOverAntiAddictRequest to leave
        // anti-addiction requests to this layer.
        return false;
    }

}
