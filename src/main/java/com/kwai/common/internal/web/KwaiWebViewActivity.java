/*
 * Hosts a web page in a full-screen activity whose behavior depends on the request code passed in
 * the intent extras. onCreate reads the extras through processIntent and fixes the orientation. It
 * then either uses the named XML layout or builds one in code, and initView wires the views,
 * clears cookies and loads the URL by GET or POST. The URL override callback catches redirect
 * prefixes for each request code and turns them into activity results or router callbacks, and
 * finish reports success for REQUEST_CODE_ALI_PAY. Activity results, permission results and
 * destruction are passed on to the JS bridge proxies, and a logout event closes the page.
 */
package com.kwai.common.internal.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.event.KwaiEventHandler;
import com.kwai.common.internal.event.event.LogoutEvent;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.common.login.GameToken;
import com.kwai.common.utils.FilePicker;
import com.kwai.common.utils.KwaiUtil;
import com.kwai.common.utils.SystemUtil;
import com.kwai.opensdk.kwaigame.client.face.IWXHandler;
import com.kwai.opensdk.kwaigame.internal.manager.WxManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侧边用户中心
 *
 * 通用类
 */

public class KwaiWebViewActivity extends Activity {
    private static final String TAG = "KwaiWebViewActivity";

    //支付
    public static final int REQUEST_CODE_WX_PAY = 1001;
    public static final int REQUEST_CODE_ALI_PAY = 1002;

    //用户中心url
    public static final int REQUEST_CODE_USER_CENTER = 1003;

    //登录页面到该页面的手机号登录回调
    public static final int REQUEST_CODE_LOGIN = 1000;

    //绑定手机、邮箱
    public static final int REQUEST_CODE_BIND = 2001;

    //切换账号
    public static final int REQUEST_CODE_SWITCH_ACCOUNT = 3001;
    //请求新权限
    public static final int REQUEST_CODE_REQUEST_NEW_AUTHORITY = 3002;

    //注销账号
    public static final int REQUEST_CODE_LOGOFF_ACCOUNT = 3003;

    /**
     * Intent key whose int picks the branch of the URL override callback; when absent it reads as
     * 0, which matches none of the request codes, so no URL is intercepted.
     */
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";

    public static final String EXTRA_URL = "extra_url"; //必须的
    public static final String EXTRA_TITLE = "extra_title";

    public static final String EXTRA_GAME_WEBVIEW_ID = "game_webview_id"; //游戏侧回调

    public static final String EXTRA_LOAD_URL_METHOD = "extra_load_url_method";

    public static final String EXTRA_POST_PARAM = "extra_post_param";

    public static final String EXTRA_REFERER = "extra_referer";

    public static final String EXTRA_NEED_SHOW_TITLE = "extra_need_show_title";

    public static final String EXTRA_RIGHT_TITLE = "right_title";

    /**
     * Values for EXTRA_LOAD_URL_METHOD; POST is used only when EXTRA_POST_PARAM is also non-empty,
     * otherwise initView does a plain load.
     */
    public static final int METHOD_LOAD_URL = 0;
    public static final int METHOD_POST_URL = 1;
    public static final String EXTRA_CODE_LOGIN_V2_TYPE = "EXTRA_CODE_LOGIN_V2_TYPE";
    public static final String EXTRA_CODE = "EXTRA_CODE";

    public static final String IS_TOURIST_ALLOW = "IS_TOURIST_ALLOW";
    /**
     * Extras key, default true; when false, onCreate leaves the activity's orientation as it is.
     */
    public static final String KEY_IS_REQUESTED_ORIENTATION = "isRequestedOrientation";
    /**
     * Query parameter read from the URL: kwai_orientation=0 (SCREEN_ORIENTATION_LANDSCAPE) selects
     * landscape, 1 or a missing value selects portrait, and any other number leaves mOrientation
     * unchanged.
     */
    public static final String KEY_ORIENTATION = "kwai_orientation";

    private TextView titleTv;  //标题
    private TextView rightTv;
    private ImageView backIv;
    private ProgressBar progressBar;
    private RelativeLayout titleBar;

    private AllInDefaultWebView mAllInDefaultWebView;  //webview

    private LinearLayout mRootLinearLayout;
    private String title; //标题
    private String rightTitle; //标题
    private ImageView redDotIv; //红点

    private int requestCode;
    /**
     * True when the named layout resource is not found (id 0), so initView creates the views in
     * code instead of looking them up by name.
     */
    private boolean mIsDynamicBuildLayout;

    /**
     * Prefix of the result page for REQUEST_CODE_ALI_PAY; a loaded URL starting with it is stored
     * in result_ali and ends the activity.
     */
    private String mReferer = ""; //支付宝 referer
    /**
     * Set to a URL only after the result page is reached; finish checks it to decide whether to
     * report success.
     */
    private String result_ali;    //支付宝

    protected WebViewJsBridgeProxyManager webViewJsBridgeProxyManager;
    private String url = ""; //需要加载的URL
    //0:不使用post url，1：使用post url
    private int method = METHOD_LOAD_URL;
    //POST_URL模式需要的 额外参数
    private String postExtraParam = "";
    //头
    private Map<String, String> head = null;

    private boolean needShowTitle; //是否显示标题栏
    private boolean mIsAllowSSL;

    private int gameWebViewId;     //游戏webview需要
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//默认竖屏
    /**
     * Copied from KEY_IS_REQUESTED_ORIENTATION; defaults to true when the key is absent.
     */
    private boolean isSetRequestedOrientation = true;

    private EventHandler mEventHandler;

    /**
     * Handler with empty bodies, registered with WxManager when the switch-account login starts
     * and unregistered in onDestroy; as a static field the same instance is shared by all
     * instances of this activity.
     */
    private static IWXHandler mWxHandler = new IWXHandler() {
        @Override
        public void onActivityCreate(Activity activity) {

        }

        @Override
        public void onReq(Activity activity, Object data) {

        }

        @Override
        public void onResp(Activity activity, Object data) {

        }
    };

    /**
     * Lets the JS bridge set the right-hand title button: empty text hides the button, drops its
     * click listener and also hides the red dot, while non-empty text shows it with the given
     * listener.
     */
    private WebViewJsBridgeProxyManager.TitleBarListener titleBarListener = new WebViewJsBridgeProxyManager.TitleBarListener() {
        @Override
        public void setRightBtnText(String text, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                rightTv.setVisibility(View.GONE);
                rightTv.setOnClickListener(null);
                redDotIv.setVisibility(View.GONE);
            } else {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(text);
                rightTv.setOnClickListener(listener);
            }
        }

        @Override
        public void setRightRedDotVisible(boolean visible) {
            if (visible) {
                redDotIv.setVisibility(View.VISIBLE);
            } else {
                redDotIv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * While the web view has history, this steps back one page instead of closing.
     */
    private void closeAct(boolean success) {
        if (mAllInDefaultWebView != null && mAllInDefaultWebView.getWebView() != null && mAllInDefaultWebView.getWebView().canGoBack()) {
            mAllInDefaultWebView.getWebView().goBack();
        } else {
            // Only a failed close sets RESULT_CANCELED; with success true, any result set earlier
            // is kept.
            if (!success) {
                setResult(RESULT_CANCELED, null);
            }
            // For REQUEST_CODE_ALI_PAY the router receives code 0 and FAIL before finishing;
            // finish still adds a SUCCESS callback if result_ali was already set.
            if (REQUEST_CODE_ALI_PAY == requestCode) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", 0);
                    json.put("msg", "FAIL");
                    KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).callback(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    private void initView() {
        // The XML path looks up views by resource name; the else path builds the title bar,
        // progress bar and web view inside mRootLinearLayout, which onCreate must create first.
        if (!mIsDynamicBuildLayout) {
            mAllInDefaultWebView = (AllInDefaultWebView) ResourceManager.findViewByName(this, "activity_kwai_wb");
            backIv = (ImageView) ResourceManager.findViewByName(this, "back_iv");
            titleTv = (TextView) ResourceManager.findViewByName(this, "title_tv");
            titleBar = (RelativeLayout) ResourceManager.findViewByName(this, "title_bar");
            progressBar = (ProgressBar) ResourceManager.findViewByName(this, "progressBar");
            rightTv = (TextView) ResourceManager.findViewByName(this, "right_tv");
            // A right title from the extras shows the button, and a click sends the string
            // right_click through the ACTIVITY_WEB route's callbackUnRemove.
            if (!TextUtils.isEmpty(rightTitle)) {
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(rightTitle);
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).callbackUnRemove("right_click");
                    }
                });
            }
            redDotIv = (ImageView) ResourceManager.findViewByName(this, "red_dot_iv");
            progressBar.setVisibility(View.VISIBLE);
        } else {
            titleBar = new RelativeLayout(this);
            // Title bar is full width and 49dp high, as in the code-built layout the web view
            // fills the rest below it.
            LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, KwaiUtil.dp2px(49.0f));
            titleBar.setBackgroundColor(Color.WHITE);
            titleBar.setLayoutParams(titleBarLayoutParams);
            backIv = new ImageButton(this);
            RelativeLayout.LayoutParams backBtnLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            backBtnLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            backIv.setLayoutParams(backBtnLayoutParams);
            titleBar.addView(backIv);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAct(false);
                }
            });
            titleTv = new TextView(this);

            titleTv.setTextColor(Color.BLACK);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextSize(KwaiUtil.dp2px(8.0f));

            RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            titleTv.setLayoutParams(titleBarLayoutParams);
            titleBar.addView(titleTv);
            mRootLinearLayout.addView(titleBar);

            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgress(0);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(SystemUtil.getScreenWidth(this), KwaiUtil.dp2px(3.0f));
            progressBar.setLayoutParams(lp2);
            mRootLinearLayout.addView(progressBar);

            mAllInDefaultWebView = new AllInDefaultWebView(this);
            mAllInDefaultWebView.setLayoutParams(new LinearLayout.LayoutParams(SystemUtil.getScreenWidth(this), LinearLayout.LayoutParams.MATCH_PARENT));
            mRootLinearLayout.addView(mAllInDefaultWebView);

            // In the code-built layout these views are created but never added to a parent, so the
            // title bar listener can still call them without null checks.
            rightTv = new TextView(this);
            redDotIv = new ImageView(this);
        }

        // A title from the extras takes priority: the handler below changes titleTv only when this
        // title is empty or the bar is hidden.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (needShowTitle) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // Set on both layout paths; in the code-built path it replaces the listener attached
        // above, so back also reports the click event.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAct(false);
                SDKReport.report("allin_sdk_user_center_back_click", null);
            }
        });

        // Cookies are wiped on every initView, including after onNewIntent, before the page loads;
        // CookieSyncManager.createInstance is called first because older Android versions need it
        // before CookieManager is used.
        removeAllCookie();


        // For REQUEST_CODE_WX_PAY a Referer header is kept in head and sent with each URL the
        // override callback reloads; the first load at the end of initView goes without it.
        if (REQUEST_CODE_WX_PAY == requestCode) {
            head = new HashMap<>(1);
            head.put("Referer", "https://pay.example");
        }

        // Returning true means the URL was handled here and the web view does not load it itself;
        // false lets normal loading continue.
        mAllInDefaultWebView.setOverrideUrlCallback(new AllInDefaultWebView.OverrideUrlCallback() {
            @Override
            public boolean loadUrl(final String url) {
                Log.d(TAG, "url:" + url);
                // A URL starting with the login redirect prefix becomes the RESULT_OK result under
                // the extra result, carrying the full redirect URL with its query, and then the
                // activity finishes.
                if (REQUEST_CODE_LOGIN == requestCode) {//拦截登录回跳
                    if (url.startsWith(KwaiGameConstant.getLoginRedirectUrl(KwaiWebViewActivity.this))) {
                        // The result is attached before finish so it is in place when the
                        // activity finishes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent data = new Intent();
                                data.putExtra("result", url);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        });
                        return true;
                    }

                } else if (REQUEST_CODE_WX_PAY == requestCode) {//微信支付

                    // An optional proxy from CommonConfigManager gets the first chance at the URL;
                    // otherwise it is reloaded with the Referer header, and both ways return true.
                    IWebViewClientProxy viewClientProxy = CommonConfigManager.getWebViewClientProxy();
                    if (viewClientProxy != null && viewClientProxy.shouldOverrideUrlLoading(mAllInDefaultWebView.getWebView(), url)) {
                        return true;
                    } else {
                        mAllInDefaultWebView.loadUrl(url, head);
                        return true;
                    }
                } else if (REQUEST_CODE_ALI_PAY == requestCode) {//支付宝支付
                    Log.d(TAG, "mock alipay pay:" + url);
                    try {
                        // URLs starting with alipay are handed to another app through ACTION_VIEW;
                        // if startActivity throws, the empty catch absorbs it and true is still
                        // returned.
                        if (url.startsWith("alipay")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else {
                            if (url.startsWith(mReferer)) {//结果页
                                Log.d(TAG, "call result ali");
                                result_ali = url;
                                finish();
                            } else if (url.startsWith("http")) {  //进入到了请求web
                                mAllInDefaultWebView.getWebView().loadUrl(url);
                            }
                        }
                    } catch (Exception e) {
                    }
                    return true;
                } else if (REQUEST_CODE_USER_CENTER == requestCode) {//用户中心回跳
                    // The switch-account prefix opens the login view with
                    // REQUEST_CODE_SWITCH_ACCOUNT. Its JSON response is parsed into
                    // GameLoginResponse, and when it carries a token, the user center URL built
                    // from app id, game id and token is loaded after cookies are synced for it.
                    if (url.startsWith(KwaiGameConstant.getSwitchAccountRedirectUrl())) {
                        //切换账号注册回调
                        WxManager.getManager().register(mWxHandler);
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_LOGIN).with(EXTRA_CODE, REQUEST_CODE_SWITCH_ACCOUNT).request(new KwaiRouter.RouterResponse() {
                            @Override
                            public void handleResponse(String response) {
                                try {
                                    //获取到新账号之后直接跳转
                                    GameLoginResponse gameLoginResponse = new Gson().fromJson(response , GameLoginResponse.class);
                                    if (gameLoginResponse != null) {
                                        GameToken token = gameLoginResponse.getGameToken();
                                        if (token != null) {
                                            String redirectUrl = KwaiGameConstant.getGameRedirectUrl(CommonConfig.getInstance().
                                                    getAppId(), token.getGameId(), token.getGameToken(), KwaiGameConstant.getUserCenterUrl(CommonConfig.getInstance().getHasChange()));
                                            if (CommonConfigManager.getJSBridgeProxy() != null) {
                                                CommonConfigManager.getJSBridgeProxy().syncCookie(redirectUrl);
                                            }
                                            //加载到用户中心连接
                                            mAllInDefaultWebView.loadUrl(redirectUrl);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, Log.getStackTraceString(e));
                                }
                            }
                        });
                        return true;
                    } else if (url.startsWith(KwaiGameConstant.getBindRedirectUrl())) {
                        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_BIND)
                                .with("channel", "ks")
                                .request();
                        return true;
                    } else if (url.startsWith(KwaiGameConstant.getLoginManageRedirectUrl())) {
                        return true;
                    }
                } else if (REQUEST_CODE_LOGOFF_ACCOUNT == requestCode) {
                    // Query values are copied into JSON, with missing numeric values as -1; a
                    // non-numeric value makes parseInt throw, which the catch logs while still
                    // returning true.
                    if (url.startsWith(KwaiGameConstant.getLogoffAccountRedirectUrl())) {
                        Log.d("All_", "logoffAccount:" + url);
                        try {
                            Uri uri = Uri.parse(url);
                            String backFlag = uri.getQueryParameter("backFlag");
                            String code = uri.getQueryParameter("code" );
                            String msg = uri.getQueryParameter("msg");
                            String page = uri.getQueryParameter("page");
                            String pageType = uri.getQueryParameter("pageType");

                            JSONObject data = new JSONObject();

                            data.put("backFlag", TextUtils.isEmpty(backFlag) ? -1 : Integer.parseInt(backFlag));
                            data.put("code", TextUtils.isEmpty(code) ? -1 : Integer.parseInt(code));
                            data.put("msg", msg);
                            data.put("page", TextUtils.isEmpty(page) ? -1 : Integer.parseInt(page));
                            data.put("pageType", pageType);

                            // Example: backFlag=1 closes with a final callback, as does
                            // page=3&pageType=click; code=0&page=2 only sends callbackUnRemove and
                            // the page stays open.
                            boolean isCancelLogOff = data.optInt("backFlag", 0) == 1;
                            boolean isAccountInformationPage = data.optInt("page", -1) == 3 && "click".equals(data.optString("pageType", ""));

                            if (isCancelLogOff || isAccountInformationPage) {
                                KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).callback(data.toString());
                                finish();
                            } else {
                                KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).callbackUnRemove(data.toString());
                            }
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "注销账号异常：" + e.getMessage());
                            return true;
                        }
                    }
                }
                // URLs and request codes not matched above fall through to normal loading.
                return false;
            }
        });
        mAllInDefaultWebView.setTitleBarHandler(new AllInDefaultWebView.TitleBarHandler() {
            @Override
            public void handleSetTitleText(final String titleText) {
                // Page titles apply only when no extras title was given or the title bar is
                // hidden; an empty page title hides titleTv.
                if (TextUtils.isEmpty(title) || !needShowTitle) {

                    if (titleTv != null) {
                        titleTv.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
                        titleTv.setText(titleText);
                    }

                }
            }
        });

        // POST sends postExtraParam as UTF-8 bytes; if encoding or posting throws, the activity
        // finishes.
        if (method == METHOD_POST_URL && !TextUtils.isEmpty(postExtraParam)) {
            try {
                mAllInDefaultWebView.postUrl(url, postExtraParam.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            mAllInDefaultWebView.loadUrl(url);
        }
    }

    /**
     * Without extras every field keeps its value; on first creation url stays empty, so onCreate
     * closes the activity.
     */
    private void processIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        gameWebViewId = bundle.getInt(EXTRA_GAME_WEBVIEW_ID, 0);
        url = bundle.getString(EXTRA_URL);
        Flog.d(TAG, "url:" + url);
        title = bundle.getString(EXTRA_TITLE);
        rightTitle = bundle.getString(EXTRA_RIGHT_TITLE);
        requestCode = bundle.getInt(EXTRA_REQUEST_CODE, 0);
        needShowTitle = bundle.getBoolean(EXTRA_NEED_SHOW_TITLE, true);
        method = bundle.getInt(EXTRA_LOAD_URL_METHOD, METHOD_LOAD_URL);
        postExtraParam = bundle.getString(EXTRA_POST_PARAM);
        mReferer = bundle.getString(EXTRA_REFERER, "");
        isSetRequestedOrientation = bundle.getBoolean(KEY_IS_REQUESTED_ORIENTATION, true);
        if (!TextUtils.isEmpty(url)) {
            // parseInt throws on a non-numeric value; in onCreate the surrounding catch absorbs
            // it, leaving portrait as the default.
            String ori = Uri.parse(url).getQueryParameter(KEY_ORIENTATION);
            if (TextUtils.isEmpty(ori) || Integer.parseInt(ori) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (Integer.parseInt(ori) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    private void removeAllCookie() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Sends code 1 and SUCCESS for REQUEST_CODE_ALI_PAY only when result_ali was set by reaching
     * the result page, then tells the JS bridge manager the page is finishing.
     */
    @Override
    public void finish() {
        if (REQUEST_CODE_ALI_PAY == requestCode && !TextUtils.isEmpty(result_ali)) {
            try {
                JSONObject json = new JSONObject();
                json.put("code", 1);
                json.put("msg", "SUCCESS");
                KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).callback(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.finish();
        webViewJsBridgeProxyManager.onFinish();
    }

    public String getCurrentTitleText() {
        return title;
    }

    /**
     * The file picker and both bridge proxies see every result; only RESULT_OK for
     * REQUEST_CODE_BIND reloads the original url to refresh the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FilePicker.ins().onActivityResult(requestCode, resultCode, data);
        //处理绑定刷新页面
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_BIND) {
                mAllInDefaultWebView.loadUrl(url);
            }
        }
        if (CommonConfigManager.getJSBridgeProxy() != null) {
            CommonConfigManager.getJSBridgeProxy().onActivityResult(mAllInDefaultWebView.getWebView(), this, requestCode, resultCode, data);
        }
        webViewJsBridgeProxyManager.onActivityResult(mAllInDefaultWebView.getWebView(), this, requestCode, resultCode, data);
    }

    /**
     * Back is handed to the web view wrapper rather than finishing the activity here.
     */
    @Override
    public void onBackPressed() {
        if (mAllInDefaultWebView != null) {
            mAllInDefaultWebView.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means the resource is missing and the UI is built in code.
        int layoutId = ResourceManager.findLayoutByName(this, "activity_kwai_web");
        try {
            // Errors while reading extras or setting orientation are ignored, so the activity
            // still opens with the defaults.
            processIntent(getIntent());
            if (isSetRequestedOrientation) {
                // Any mOrientation other than landscape maps to portrait.
                setRequestedOrientation(mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
        mIsDynamicBuildLayout = (layoutId == 0);
        if (mIsDynamicBuildLayout) {
            mRootLinearLayout = new LinearLayout(this);
            mRootLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mRootLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.setContentView(mRootLinearLayout);
        } else {
            setContentView(ResourceManager.findLayoutByName(this, "activity_kwai_web"));
        }

        // Created before the empty-URL check because closeAct can call finish, which uses this
        // manager.
        webViewJsBridgeProxyManager = new WebViewJsBridgeProxyManager();

        if (TextUtils.isEmpty(url)) {
            closeAct(false);
            return;
        }
        initView();
        mEventHandler = new EventHandler();
        mEventHandler.register();
        // Reset so success is reported only after this activity reaches the result page.
        result_ali = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销微信回调处理
        WxManager.getManager().unRegister(mWxHandler);
        // Bridge proxies hear of destruction, with the URL, only when the web view exists; its own
        // destroy may throw IllegalArgumentException, which is logged.
        if (mAllInDefaultWebView != null) {
            try {
                mAllInDefaultWebView.onDestroy();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            mAllInDefaultWebView = null;

            if (CommonConfigManager.getJSBridgeProxy() != null) {
                CommonConfigManager.getJSBridgeProxy().onDestory(url);
            }
            webViewJsBridgeProxyManager.onDestory(url);
        }
        if (mEventHandler != null) {
            mEventHandler.unRegister();
        }
    }

    /**
     * Re-reads the new extras into the same fields and runs initView again, which clears cookies
     * and loads the new url; an empty url steps back or closes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
        if (TextUtils.isEmpty(url)) {
            closeAct(false);
            return;
        }
        initView();
    }

    /**
     * Permission results go to the file picker and the global bridge proxy only, not to
     * webViewJsBridgeProxyManager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FilePicker.ins().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CommonConfigManager.getJSBridgeProxy() != null) {
            CommonConfigManager.getJSBridgeProxy().onRequestPermissionsResult(mAllInDefaultWebView.getWebView(), this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Registered in onCreate only once a url is present, and unregistered in onDestroy; a logout
     * event finishes this page.
     */
    private class EventHandler extends KwaiEventHandler implements LogoutEvent {

        @Override
        public void logout() {
            finish();
        }
    }
}
