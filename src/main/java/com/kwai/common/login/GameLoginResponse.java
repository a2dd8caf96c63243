/*
 * Carries the result of a game login, adding the game token, switch-account flag and certification
 * data to what the base Response holds. It moves these through Android Bundles and Intents.
 * fromBundle reads the three GAME_* keys and rebuilds a GameToken from its JSON. toIntent writes
 * the same keys back, but takes the certification JSON from the token rather than from this
 * object's own field. Channel, service token, OAuth code and extras live only in memory and are
 * written by neither.
 */
package com.kwai.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.common.antiaddict.CertificationInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameLoginResponse extends Response {
    public static final String GAME_LOGIN_RESPONSE_GAME_TOKEN =
            "game_token";
    public static final String GAME_IS_SWITCH_ACCOUNT = "switch_account";
    public static final String GAME_CERTIFICATION_INFO = "certification";

    private GameToken gameToken;
    private String mChannel = "";
    private String mServiceToken = "";
    private String mOAuthCode = "";
    private boolean isSwitchAccount;
    /**
     * Starts as an empty raw Map; setExtras stores the caller's map reference itself.
     */
    private Map mExtras = new HashMap<>();
    /**
     * Starts as an empty CertificationInfo, so a bundle without certification JSON keeps this
     * default rather than null.
     */
    private CertificationInfo certificationInfo = new CertificationInfo();

    public GameLoginResponse() {
    }

    public GameLoginResponse(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        // bundle must not be null, since the getString call below would throw.
        super.fromBundle(bundle);
        String key = bundle
                .getString(GAME_LOGIN_RESPONSE_GAME_TOKEN);
        isSwitchAccount = bundle.getBoolean(GAME_IS_SWITCH_ACCOUNT);
        String certificationInfoJson = bundle.getString(GAME_CERTIFICATION_INFO);
        // Certification is parsed before the token so the token built below can carry it.
        // Malformed JSON is swallowed and the previous value stays.
        if (!TextUtils.isEmpty(certificationInfoJson)) {
            try {
                certificationInfo = CertificationInfo.toCertificationInfo(new JSONObject(certificationInfoJson));
            } catch (Exception e) {
            }
        }
        // Without a token key, gameToken keeps whatever it held, which is null on a fresh object.
        if (!TextUtils.isEmpty(key)) {
            gameToken = new GameToken(key);
            gameToken.setCertificationInfo(certificationInfo);
        }
    }

    public CertificationInfo getCertificationInfo() {
        // Never returns null, even after setCertificationInfo(null).
        return certificationInfo == null ? new CertificationInfo() : certificationInfo;
    }

    public String getCertificationMsg() {
        return certificationInfo != null && !TextUtils.isEmpty(certificationInfo.getCertificateMessage()) ?
                certificationInfo.getCertificateMessage() : "";
    }

    public String getChannel() {
        return mChannel;
    }

    public Map getExtras() {
        return mExtras;
    }

    public GameToken getGameToken() {
        return gameToken;
    }

    public String getOAuthCode() {
        return mOAuthCode;
    }

    public String getServiceToken() {
        return mServiceToken;
    }

    public boolean isForceCertification() {
        // True only when a reminder is due and cannot be dismissed, e.g. remind true with canClose
        // false.
        return certificationInfo != null && certificationInfo.isRemind() && !certificationInfo.isCanClose();
    }

    public boolean isSuccess() {
        return getErrorCode() == 1;
    }

    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }

    public void setCertificationInfo(CertificationInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setExtras(Map extras) {
        mExtras = extras;
    }

    public void setGameToken(GameToken gameToken) {
        this.gameToken = gameToken;
    }

    public void setOAuthCode(String OAuthCode) {
        mOAuthCode = OAuthCode;
    }

    public void setServiceToken(String serviceToken) {
        mServiceToken = serviceToken;
    }

    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
    }

    public void toIntent(Intent intent) {
        intent.putExtra("kwai_command", getCommand());
        Bundle extras = new Bundle();
        extras.putInt("kwai_response_error_code", getErrorCode());
        extras.putString("kwai_response_error_msg", getErrorMsg());
        if (null != gameToken) {
            extras.putString(GAME_LOGIN_RESPONSE_GAME_TOKEN, gameToken.toJSON());
        }
        extras.putBoolean(GAME_IS_SWITCH_ACCOUNT, isSwitchAccount);
        // Without a token, no certification JSON is written, so fromBundle on these extras falls
        // back to an empty CertificationInfo.
        if (gameToken != null && gameToken.getCertificationInfo() != null) {
            extras.putString(GAME_CERTIFICATION_INFO, CertificationInfo.toJson(gameToken.getCertificationInfo()));
        }
        intent.putExtras(extras);
    }
}
