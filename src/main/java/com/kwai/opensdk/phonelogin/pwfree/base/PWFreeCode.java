/*
 * Defines the negative error codes used by the password-free phone login flow, from -10010 to
 * -10017. It also packs a code and its message into a JSON string for callers that need a single
 * text value.
 */
package com.kwai.opensdk.phonelogin.pwfree.base;

import com.kwai.opensdk.allin.internal.log.Log;

import org.json.JSONObject;

public class PWFreeCode {
    private static final String TAG = "PWFreeCode";
    /**
     * 未调用init时,内部调用释放
     */
    public static final int ERROR_CODE_HAS_RELEASE = -10011;

    /**
     * 手机号请求接口,返回response is null
     */
    public static final int ERROR_CODE_RESPONSE_IS_NULL = -10012;

    /**
     * 免密登录失败
     */
    public static final int ERROR_CODE_PWFREE_LOGIN_FAILD = -10013;

    /**
     * 异常
     */
    public static final int ERROR_CODE_EXCEPTION = -10014;

    /**
     * 无运营商 eg:在国外使用
     */
    public static final int ERROR_CODE_NO_OPERATOR = -10015;

    /**
     * 无 phone state 权限
     */
    public static final int ERROR_CODE_NO_PHONE_STATE_PERMISSION = -10016;

    /**
     * 未初始化或参数非法
     */
    public static final int ERROR_CODE_PARAM_INVALID = -10010;

    /**
     * 手机号不支持移动认证
     */
    public static final int ERROR_CODE_MOBILE_UNABLE = -10017;

    /**
     * Returns a string such as {"errorCode":-10012,"errorMsg":"..."}. With org.json, putting a
     * null errorMsg removes that key, so the output then holds only errorCode. If put throws, the
     * error is logged and the object is returned with whatever it held by then.
     */
    public static String toErrorMsg(int errorCode, String errorMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put("errorCode", errorCode);
            object.put("errorMsg", errorMsg);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return object.toString();
    }

}
