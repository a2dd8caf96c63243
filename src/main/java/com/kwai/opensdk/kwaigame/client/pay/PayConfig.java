/*
 * Holds device, app and user values for payment requests. updateContext sets the context and
 * updateUserInfo sets user id, token and token key, while the private strings besides these keep
 * their initial values, empty text or cn for the country.
 */
package com.kwai.opensdk.kwaigame.client.pay;

import android.content.Context;

import com.kwai.common.utils.SystemUtil;

public class PayConfig {
    private Context mContext;
    private String tokenKey     = "";
    private String userToken    = "";
    private String signature    = "";
    private String userId      = "";
    public final Context getContext(){
        return mContext;
    }
    public  final  String getManufacturer(){
        return SystemUtil.getManufacturer();
    }
    public  final String getRelease(){
        return SystemUtil.getSysVersion();
    }

    /**
     * Reads the version through whatever context updateContext last stored, null before its first
     * call.
     */
    public final String getAppVersion(){
        return SystemUtil.getAppVersion(mContext);
    }
    public final String getSDKVersion()
    {
        return "2.2.6";
    }
    private String country = "cn";

    public final String getCountryIso(){
        return country;
    }

    private String deviceId = "";

    public String getDeviceID() {
        return deviceId;
    }

    private String channel = "";

    public String getChannel() {
        return channel;
    }

    protected String latitude = "";

    public String getLatitude() {
        return latitude;
    }

    protected String longitude = "";

    public String getLongitude() {
        return longitude;
    }

    public String appId = "";

    public String getKpn(){
        return appId;
    }

    public final String getUserID(){
        return userId;
    }
    public final String getUserToken(){
        return userToken;
    }
    public final String getTokenKey(){
        return tokenKey;
    }
    public final void updateContext(Context context){
        mContext = context;
    }
    public final String getUserAgent(){
        // Starts with a space and joins app id and app version, e.g. app id demo and version 1.0
        // give " demo/1.0".
        return " " + getKpn() + "/" + getAppVersion();
    }

    public final String getSignature(){
        return signature;
    }
    public final void updateUserInfo(String tokenKey, String uid, String userToken, String userName) {
        this.userToken = userToken;
        userId  = uid;
        this.tokenKey = tokenKey;
    }
}
