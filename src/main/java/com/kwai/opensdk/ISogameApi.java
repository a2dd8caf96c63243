/*
 * Declares the contract for a client covering user certification with a callback and an option to
 * force the UI. It also covers anti-addiction listener registration, status sync and request
 * takeover, login-success and logoff notices, and setting the server time. Further methods send a
 * request from an activity, handle a returned intent, check installation and API support, and show
 * or hide a float view, reporting the outcome of each as a boolean.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.content.Intent;

import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.opensdk.allin.client.certificaiton.CertificationCallback;
import com.kwai.opensdk.allin.client.certificaiton.GameAntiAddictListener;
import com.kwai.opensdk.data.BaseReq;

public interface ISogameApi {

    void startUserCertification(Activity activity,
                                CertificationCallback callback,
                                boolean forceUiShow);

    void registerGameAntiAddictListener(GameAntiAddictListener listener);

    void syncAntiAddictStatus();

    void queryAdult();
    
    //获取sdk版本号
    String getSdkVersion();
    
    //账号login成功回调
    void onAllLoginSuccess(String userId, String token, String tokenSign);
    
    void logoff();
    
    void setAntiAddictResponseIfTakeOver(AddictionInfo addictionInfo);
    
    void takeOverAntiAddictRequest(boolean take);
    
    void setServerTime(long serverTime);

    /**
     * 发送请求
     *
     * @param activity 调用方Activity
     * @param req      请求数据
     * @return 请求发送是否成功
     */
    boolean sendRequest(Activity activity, BaseReq req);

    boolean handleResponse(Intent intent, Activity activity);

    /**
     * @return 是否已安装且支持API
     */
    boolean isSogameAppSupportAPI();

    /**
     * @return 是否已安装
     */
    boolean isSogameAppInstalled();

    void enableCustomUI(boolean enableController);

    boolean showFloatView(Activity pActivity);

    boolean hideFloatView(Activity pActivity);
}
