/*
 * Hosts a QR-code payment page in a web view and reports whether the order was paid.
 * attachActivity inflates the layout and registers a JS bridge that hands the order id and QR
 * content to the page. It then reads the launch bundle and builds the views; onNewIntent repeats
 * that read-and-build on the same layout. Payment is detected in two ways: a redirect URL whose
 * code parameter is 2 shows the success panel, and closing without a seen success queries the
 * status in the background. Either way the result goes to the router callback as "2" or "0", and
 * the view finishes, tearing down the web view and the bridge state.
 */
package com.kwai.opensdk.view.pay;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.internal.view.FrameView;
import com.kwai.common.internal.web.AllInDefaultWebView;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.WebViewJsBridgeProxyManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.kwaigame.client.pay.constants.PayConstant;
import com.kwai.opensdk.kwaigame.client.pay.manager.PayManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class QrPayView extends FrameView
{
    private static final String TAG = "QrPayView";

    public static final String PARAM_PAY_QR_URL = "pay_qr_url";
    public static final String PARAM_ORDER_ID = "order_id";
    public static final String PARAM_SUBJECT = "subject";

    /**
     * Created in attachActivity and used again in finish.
     */
    protected WebViewJsBridgeProxyManager webViewJsBridgeProxyManager;
    final private String root_layout = "gateway_pay_qr";
    private View mView;
    private Bundle mParams;

    /**
     * Page URL loaded into the web view, fixed at construction; it is also the key under which
     * bridge state is released in finish.
     */
    private String mShowQrUrl;
    private String mQrPayUrl;
    private String mOderId;
    private String mSubject;
    private ImageView closeBtn;
    private TextView qrPayTipTv;
    private RelativeLayout mPaySuccessView;
    /**
     * Set only by showSuccessView and cleared by processIntent or by a redirect whose code is not
     * 2. It decides whether closing reports payment at once or first asks for the status.
     */
    private boolean mHavePaySuccess;
    private boolean mIsLandScape;
    private AllInDefaultWebView mQrWebView;


    public QrPayView(Activity activity, Bundle data)
    {
        super(activity, data);
        mShowQrUrl = PayConstant.getQrPayUrl();
        // Kept because the bundle is only read at attach time, through processIntent.
        mParams = data;
    }



    @Override
    public void onNewIntent(Bundle intent)
    {
        super.onNewIntent(intent);

        processIntent(intent);
        // Reuses the existing layout: views are looked up again, listeners replaced, the success
        // panel hidden and the page reloaded for the new order.
        initView();
    }


    @Override
    public void processIntent(Bundle intent)
    {
        super.processIntent(intent);
        mQrPayUrl = intent.getString(PARAM_PAY_QR_URL);
        mOderId = intent.getString(PARAM_ORDER_ID);
        mSubject = intent.getString(PARAM_SUBJECT);
        // A new order starts unpaid, so a success from an earlier order is not reported for this
        // one.
        mHavePaySuccess = false;
    }


    @Override
    public View getView()
    {
        return mView;
    }


    @Override
    public void attachActivity(Activity activity)
    {
        super.attachActivity(activity);

        mIsLandScape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        LayoutInflater inflater = LayoutInflater.from(activity);
        mView = inflater.inflate(ResourceManager.findLayoutByName(activity, root_layout), null);

        // Registered before initView loads the page, so the page's onload request can be answered.
        webViewJsBridgeProxyManager = new WebViewJsBridgeProxyManager();
        webViewJsBridgeProxyManager.registerJSBridge(new BaseJSBridge()
        {
            @Override
            public void executeIFrameJS(final BaseWebView webView, final String url)
            {
                Flog.e(TAG, "executeIFrameJS url:" + url);
                // A weak reference to the underlying web view, passed to evaluateJavascript.
                WeakReference webViewWeakReference = new WeakReference<>(webView.getWebView());

                JSONObject jsonObject = new JSONObject();
                try
                {
                    // The payload holds mOderId and mQrPayUrl as they are when the page asks, so
                    // it follows the latest processIntent.
                    jsonObject.put("orderId", mOderId);
                    jsonObject.put("qrContent", mQrPayUrl);
                    jsonObject.put("app_id", DataUtil.getAppId());


                    Uri uri = Uri.parse(url);
                    // The page names its JS callback in the bridge URL's callback query parameter.
                    // For example, a URL ending in ?callback=onQr passes onQr, with the JSON, to
                    // evaluateJavascript.
                    String callback = uri.getQueryParameter("callback");
                    evaluateJavascript(webViewWeakReference, callback, jsonObject, null);
                } catch (JSONException e)
                {
                    // A JSON error leaves the page without a reply; only a stack trace is printed.
                    e.printStackTrace();
                }
            }


            @Override
            public String getBridgeCommand()
            {
                // The command name this bridge is registered under.
                return "getPayQRCodeFromOnload";
            }
        });

        // processIntent must run before initView, which sets the subject text and loads the page
        // for the order it just read.
        processIntent(mParams);
        initView();
    }


    private void initView()
    {
        closeBtn = (ImageView) ResourceManager.findViewByName(getActivity(), mView, "qr_pay_close_btn");
        qrPayTipTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "qr_pay_tip");
        mQrWebView = (AllInDefaultWebView) ResourceManager.findViewByName(getActivity(), mView, "qr_pay_webview");
        mPaySuccessView = (RelativeLayout) ResourceManager.findViewByName(getActivity(), mView, "qr_pay_success");
        // Hidden on every build; showSuccessView is the only place that shows it.
        mPaySuccessView.setVisibility(View.GONE);
        TextView qrPaySubjectTv = (TextView) ResourceManager.findViewByName(getActivity(), mView, "qr_pay_subject");
        qrPaySubjectTv.setText(mSubject);

        mQrWebView.setOverrideUrlCallback(new AllInDefaultWebView.OverrideUrlCallback()
        {
            @Override
            public boolean loadUrl(String url)
            {
                Flog.e(TAG, "loadUrl url:" + url);
                // Only URLs starting with the redirect prefix are inspected, and every other URL
                // returns false.
                if (!TextUtils.isEmpty(url) && url.startsWith(KwaiGameConstant.getQrPayRedirectUrl()))
                {
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter("code");
                    boolean hasPay = false;
                    // For example, prefix?code=2 shows the success panel and returns true, while
                    // prefix?code=1 clears mHavePaySuccess and returns false. With no code
                    // parameter the flag is unchanged and false is returned.
                    if (!TextUtils.isEmpty(code))
                    {
                        if (code.equals("2"))
                        {
                            showSuccessView();
                            hasPay = true;
                        }
                        else
                        {
                            mHavePaySuccess = false;
                        }
                    }
                    return hasPay;

                }
                return false;
            }
        });
        mQrWebView.loadUrl(mShowQrUrl);


        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Flog.d(TAG, "qr click close");
                // With a success already seen, payment is reported at once; otherwise the status
                // is fetched before closing, so closing always sends a result.
                if (mHavePaySuccess)
                {
                    onRouterBack(true);
                }
                else
                {
                    getQrPayStatus();
                }
            }
        });

    }


    private void showSuccessView()
    {
        mPaySuccessView.setVisibility(View.VISIBLE);
        mHavePaySuccess = true;
        // Hides the tip text but keeps its space, since INVISIBLE still takes up layout.
        if (qrPayTipTv != null)
        {
            qrPayTipTv.setVisibility(View.INVISIBLE);
        }
    }


    private void getQrPayStatus()
    {
        Flog.d(TAG, "begin getQrPayStatus");
        // The status call runs on a background thread, and its result is posted to the main looper
        // so onRouterBack and finish run on the UI thread.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String status = PayManager.getQrPayStatus(getActivity(), mOderId);
                Flog.e(TAG, "getQrPayStatus:" + status);
                final boolean hasPay;
                // A null, empty or any other status than "2" counts as unpaid.
                if (TextUtils.isEmpty(status) || !"2".equals(status))
                {
                    hasPay = false;
                }
                else
                {
                    hasPay = true;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onRouterBack(hasPay);
                    }
                });
            }
        });

    }


    private void onRouterBack(boolean hasPay)
    {
        // Reports "2" for paid and "0" otherwise to the callback registered under VIEW_QR_PAY,
        // then closes.
        KwaiRouter.getInstance().get(KwaiRouterCatalog.VIEW_QR_PAY).callback((hasPay ? "2" : "0"));
        finish();
    }


    @Override
    public void finish()
    {
        // The web view is nulled right after being destroyed, so a second finish skips this
        // teardown block.
        if (mQrWebView != null)
        {
            try
            {
                mQrWebView.onDestroy();
            } catch (IllegalArgumentException e)
            {
                // An IllegalArgumentException while destroying is logged and teardown continues.
                Log.e(TAG, Log.getStackTraceString(e));
            }
            mQrWebView = null;
            if (CommonConfigManager.getJSBridgeProxy() != null)
            {
                // Releases the bridge state keyed by the page URL, first in the global proxy when
                // one exists, then in this view's own manager.
                CommonConfigManager.getJSBridgeProxy().onDestory(mShowQrUrl);
            }
            webViewJsBridgeProxyManager.onDestory(mShowQrUrl);
        }
        super.finish();
        webViewJsBridgeProxyManager.onFinish();
    }


}
