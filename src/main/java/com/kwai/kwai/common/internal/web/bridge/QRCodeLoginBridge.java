/*
 * Handles the web page's login-data command by parsing the iframe URL's "data" query parameter
 * into a login response tagged with the qrcode channel. On success it registers a one-shot
 * activity lifecycle listener and then finishes the hosting activity, so the login handler is told
 * and the QR login view is closed only once that web view activity is destroyed. On failure it
 * shows a mapped error toast. The isLoginSucess flag, shared with onFinish, decides whether
 * finishing the page must close the login view itself.
 */
package com.kwai.kwai.common.internal.web.bridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.internal.web.BaseJSBridge;
import com.kwai.common.internal.web.BaseWebView;
import com.kwai.common.internal.web.KwaiWebViewActivity;
import com.kwai.common.login.GameLoginResponse;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.KwaiLoginView;
import com.kwai.opensdk.manager.GameTokenManager;

/*
 * desc   : H5扫码登录Bridge
 */
public class QRCodeLoginBridge extends BaseJSBridge {

    private static final String TAG = "QRCodeLoginBridge";
    private boolean isLoginSucess;

    private ActivityLifeCycleListenerImpl activityLifeCycleListener;

    @Override
    public void executeIFrameJS(BaseWebView webView, String iframe) {
        try {
            String data = Uri.parse(iframe).getQueryParameter("data");
            Flog.d(TAG, "executeIFrameJS: " + data);
            final GameLoginResponse gameLoginResponse = new GameLoginResponse();
            gameLoginResponse.setChannel("qrcode");
            GameTokenManager.parseGameLoginResponse(gameLoginResponse, data, false, false);
            // Reset before checking so a success from an earlier call cannot stop onFinish from
            // closing the view after this one fails.
            isLoginSucess = false;
            if (gameLoginResponse.isSuccess()) {
                isLoginSucess = true;
                // The response is captured here and delivered later, after the web view activity
                // is gone.
                activityLifeCycleListener = new ActivityLifeCycleListenerImpl() {
                    @Override
                    public void onDestroy(Activity activity) {
                        super.onDestroy(activity);
                        if (activity instanceof KwaiWebViewActivity) {
                            if (KwaiAPIFactory.getLoginHandler() != null) {
                                KwaiAPIFactory.getLoginHandler().onLoginResponse(gameLoginResponse);
                            }
                            closeLoginView();
                            // The listener removes itself, so it handles only one destroy of a web
                            // view activity.
                            KwaiGameSDK.removeActivityLifeCycleListener(activityLifeCycleListener);
                        }
                    }
                };
                KwaiGameSDK.addActivityLifeCycleListener(activityLifeCycleListener);
                // Finishing the activity is what later fires onDestroy above; if the context is
                // not an Activity, nothing finishes it here.
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            } else {
                // No toast is shown when the mapped message is empty.
                String errorMsg = GameTokenManager.getErrorMsg(gameLoginResponse.getErrorCode(), gameLoginResponse.getErrorMsg());
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastManager.showToast(webView.getContext(), errorMsg);
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error, is only printed, so no handler is called and
            // no toast is shown.
            e.printStackTrace();
        }

    }


    @Override
    public void onFinish() {
        super.onFinish();
        // After a success, the listener closes the view, so it is skipped here to avoid a second
        // close.
        if (!isLoginSucess) {
            // 未登录成功时关闭扫码登录页面
            closeLoginView();
        }
    }

    private void closeLoginView() {
        FrameViewContainer frameViewContainer = FrameViewContainer.getCurrent();
        // Only a top frame that is a QR-type login view is finished; any other frame is left open.
        if (frameViewContainer != null
                && frameViewContainer.getTopFrame() != null
                && frameViewContainer.getTopFrame() instanceof KwaiLoginView
                && ((KwaiLoginView) frameViewContainer.getTopFrame()).getLoginType() == KwaiLoginType.QRCODE.ordinal()) {
            frameViewContainer.getTopFrame().finish();
        }
        // Cleared so a later onFinish is not suppressed by a finished login.
        isLoginSucess = false;
    }

    @Override
    public String getBridgeCommand() {
        return "kwaiGameLoginData";
    }
}
