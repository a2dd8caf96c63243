/*
 * Turns a JSON bind or unbind result into a BindResult and reports it to the listener from
 * KwaiUserDispatcher. The action field chooses bind or unbind and so which listener method runs,
 * channel chooses the Login type, and errorCode is mapped to the result code. Malformed JSON still
 * yields a callback, with result code 2012.
 */
package com.kwai.opensdk.manager;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType.Login;
import com.kwai.common.user.account.BindResult;

import org.json.JSONException;
import org.json.JSONObject;

public class KwaiBindManager {

    private static final String TAG = KwaiBindManager.class.getSimpleName();

    /**
     * With no listener registered, the result is built and then dropped.
     */
    public static void callbackBindResult(String token) {
        final AllInUserListener listener = KwaiUserDispatcher.getInstance().getListener();
        Flog.e(TAG, "showAccountManager: " + token);
        final BindResult bindResult = new BindResult();
        // isBind and type live outside the try so the catch block reports with whatever was
        // parsed; JSON that fails to parse at all leaves isBind false and is reported as an
        // unbind.
        boolean isBind = false;
        Login type = Login.CHANNEL;
        try {
            JSONObject jsonObject = new JSONObject(token);
            String action = jsonObject.optString("action");
            isBind = "bind".equals(action);
            // A missing errorCode defaults to -1, which the mapping below passes through
            // unchanged.
            int erroCode = jsonObject.optInt("errorCode", -1);
            String message = jsonObject.optString("message", isBind ? "绑定失败" : "解绑失败");
            String channel = jsonObject.optString("channel", "");
            // An unlisted or missing channel leaves type as Login.CHANNEL.
            switch (channel) {
                case "ks":
                    type = Login.KS;
                    break;
                case "wechat":
                    type = Login.WEIXIN;
                    break;
                case "qq":
                    type = Login.QQ;
                    break;
                case "passport":
                    type = Login.PHONE;
                    break;
            }

            bindResult.setMessage(message);
            bindResult.setChannel(type);
            // 1017 and 1020 become 0, 0 becomes 2012, anything else is kept: errorCode 1020 gives
            // 0, 0 gives 2012, 5 gives 5.
            if (erroCode == 1017 || erroCode == 1020) {
                bindResult.setResultCode(0);
            } else {
                bindResult.setResultCode(erroCode == 0 ? 2012 : erroCode);
            }
            if (listener != null) {
                if (isBind) {
                    listener.onBindResult(bindResult.getResultCode(), bindResult);
                } else {
                    listener.onUnBindResult(bindResult.getResultCode(), bindResult);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {

                String message = isBind ? "绑定失败" : "解绑失败";
                bindResult.setResultCode(2012);
                bindResult.setMessage(message);
                bindResult.setChannel(type);
                if (isBind) {
                    listener.onBindResult(bindResult.getResultCode(), bindResult);
                } else {
                    listener.onUnBindResult(bindResult.getResultCode(), bindResult);
                }

            }

        }
    }

}
