/*
 * Builds a Kwai login request from scope, state, authType, an optional command and a login type,
 * then starts it on the UI thread. For APP it opens the Kwai app through an OAuth scheme intent;
 * for H5 it adds a web login view to a frame container. Both paths first call toBundle, which
 * appends the configured login scope and hands serialization to LoginRequest or H5LoginRequest. If
 * the app cannot be launched, callError sends an error intent with code -1 to the host app's
 * handler activity.
 */
package com.kwai.opensdk.kwaigame.client.login.kwailogin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.internal.manager.ResourceManager;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.internal.view.FrameViewContainer;
import com.kwai.common.login.KwaiH5LoginView;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.BuzConfig;
import com.kwai.opensdk.allin.internal.log.Log;
import com.kwai.opensdk.allin.login.KwaiLoginType;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.applogin.LoginRequest;
import com.kwai.opensdk.kwaigame.client.login.kwailogin.h5login.H5LoginRequest;
import com.kwai.opensdk.manager.KwaiOauthManager;

import java.util.HashMap;

public class GameKwaiLoginRequest {

    private static final String TAG = "GameKwaiLoginRequest";

    private String scope;
    private String state;
    private String authType;

    /**
     * Both constructors overwrite this default; a null argument makes the switch in toBundle and
     * the equals call in execute throw.
     */
    private KwaiLoginType loginType = KwaiLoginType.H5;
    private String command;

    /**
     * 初始化登录请求参数
     *
     * @param scope    许可列表
     * @param state    状态
     * @param authType authType
     * @param loginType 登录类型
     */
    public GameKwaiLoginRequest(String scope, String state, String authType, KwaiLoginType loginType) {
        this.scope = scope;
        this.state = state;
        this.authType = authType;
        this.loginType = loginType;
    }


    /**
     * 初始化登录请求参数
     *
     * @param scope    许可列表
     * @param state    状态
     * @param authType authType
     * @param loginType 登录类型
     */
    public GameKwaiLoginRequest(String scope, String state, String authType, KwaiLoginType loginType, String command) {
        this.scope = scope;
        this.state = state;
        this.authType = authType;
        this.loginType = loginType;
        // Forwarded to the app or H5 request and, when non-empty, used as kwai_command in
        // callError; the four-argument constructor leaves it null.
        this.command = command;
    }

    /**
     * 将必要的参数写入bundle中
     *
     * @param context 上下文
     * @param bundle  将参数写入对于的bundle
     */
    public void toBundle(Activity context, Bundle bundle) {

        String loginScope = BuzConfig.getLoginScope();
        // The merge is written back to the field: with scope "a" and login scope "b" it becomes
        // "a,b", and a second call gives "a,b,b".
        scope = scope + ",";
        scope = scope + loginScope;
        // Only APP and H5 are handled; any other type writes nothing to the bundle.
        switch (loginType) {
            case APP:
                LoginRequest request = new LoginRequest(scope, state, authType, command);
                // Only the app request carries the caller's package name.
                request.setPackageName(context.getPackageName());
                request.toBundle(bundle);
                break;
            case H5:
                H5LoginRequest h5LoginResponse = new H5LoginRequest(scope, state, authType, command);
                h5LoginResponse.toBundle(bundle);
                break;
        }
    }

    public boolean execute(final Activity activity) {
        // The work is posted to the UI thread, so the true returned below says nothing about
        // whether login started.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (loginType.equals(KwaiLoginType.APP)) {
                    // When no scheme is cached, isKwaiAppSupportAPI is called and the scheme is
                    // read again; if it is still empty the runnable stops with a log only, without
                    // callError and without the click event.
                    if (TextUtils.isEmpty(KwaiOauthManager.getOauthScheme())) {
                        KwaiOauthManager.isKwaiAppSupportAPI(activity.getApplicationContext());
                    }

                    if (TextUtils.isEmpty(KwaiOauthManager.getOauthScheme())) {
                        Log.e(TAG, "oauthScheme is null....");
                        return;
                    }

                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(KwaiOauthManager.getOauthScheme()));

                    final Bundle bundle = new Bundle();
                    toBundle(activity, bundle);

                    intent.putExtras(bundle);
                    try {
                        // A second check just before launching; a finishing activity returns here
                        // without an error callback.
                        if (activity.isFinishing()) {
                            Log.e(TAG, "Please don't finish activity");
                            return;
                        }
                        // Request code 0; the reply arrives in this activity's onActivityResult.
                        activity.startActivityForResult(intent, 0);
                        activity.overridePendingTransition(ResourceManager.findAnimByName(activity,"kwai_fade_in"), 0);

                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "Kwai activity not found");
                        callError(activity);
                        return;
                    } catch (SecurityException e) {
                        Log.e(TAG, e.getMessage() + "");
                        callError(activity);
                        return;
                    }
                } else if (loginType.equals(KwaiLoginType.H5)) {

                    final Bundle bundle = new Bundle();
                    toBundle(activity, bundle);


                    KwaiH5LoginView h5LoginView = new KwaiH5LoginView(activity,bundle);
                    h5LoginView.setRequest(1000);

                    // Reuses the current frame container when there is one, otherwise creates one
                    // for this activity.
                    FrameViewContainer frameViewContainer = FrameViewContainer.getCurrent();
                    if (frameViewContainer == null) {
                        frameViewContainer = FrameViewContainer.newInstance(activity);
                    }
                    frameViewContainer.addFrame(h5LoginView);
                }
                // Reached after a successful APP launch, after the H5 view is added, and for types
                // that match neither branch.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("loginType", "" + KwaiLoginType.APP.value());
                Statics.logLoginShowOrClick("allin_sdk_login_loginchanel_click", hashMap);
            }
        });
        return true;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String permissions) {
        this.scope = permissions;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public KwaiLoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(KwaiLoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Reports a failed launch by starting the host app's handler activity directly with error code
     * -1 and a fixed message; it does nothing for a null or finishing activity.
     */
    private void callError(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        //这里取一个正常值，防止异常情况下cmd为空
        try {
            Intent intent_error = new Intent();
            String COMMAND_KWAI_LOGIN = "kwai.login";
            String cmd = COMMAND_KWAI_LOGIN;

            if (!TextUtils.isEmpty(command)) {
                cmd = command;
            }
            // The target is built from the package name: package com.example.game gives
            // com.example.game.kwai.KwaiHandlerActivity.
            intent_error.setClassName(activity.getPackageName(), activity.getPackageName() + ".kwai.KwaiHandlerActivity");
            intent_error.putExtra("kwai_command", cmd);
            intent_error.putExtra("kwai_response_error_code", -1);
            intent_error.putExtra("kwai_response_error_msg", " start Kwai error");
            activity.startActivity(intent_error);

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage() + "");
        }
    }
}
