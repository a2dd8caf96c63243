/* Stand-in for the missing MIntegralSDK of the Mintegral ad SDK (outside code): keeps the app id, key and privacy choices; serves no ads. */
package com.mintegral.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityController;
import com.mintegral.msdk.base.controller.authoritycontroller.AuthorityInfoBean;
import com.mintegral.msdk.base.controller.authoritycontroller.CallBackForDeveloper;
import com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity;
import com.mintegral.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_APP_KEY = "app_key";
    private int consentStatus;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context) {
        SdkController controller = SdkController.getInstance();
        controller.setContext(context);
        controller.setAppId(config.get(KEY_APP_ID));
        controller.setAppKey(config.get(KEY_APP_KEY));
    }

    public void init(Map<String, String> config, Activity activity, SDKInitStatusListener listener) {
        init(config, (Context) activity);
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    /** Nothing to preload: the stand-in serves no ads. */
    public void preload(Map<String, Object> params) {
    }

    /** Opens the consent screen; the choice comes back through the callback. */
    public void showUserPrivateInfoTips(Activity activity, CallBackForDeveloper callback) {
        AuthorityController.getInstance().popWindowListener = callback;
        activity.startActivity(new Intent(activity, MTGAuthorityActivity.class));
    }

    public void setUserPrivateInfoType(Activity activity, String key, int status) {
        AuthorityController.getInstance().getAuthorityInfoBean().setStatus(key, status);
    }

    public AuthorityInfoBean userPrivateInfo(Activity activity) {
        return AuthorityController.getInstance().getAuthorityInfoBean();
    }

    public void setConsentStatus(Activity activity, int status) {
        consentStatus = status;
    }

    public boolean getConsentStatus(Activity activity) {
        return consentStatus == 1;
    }
}
