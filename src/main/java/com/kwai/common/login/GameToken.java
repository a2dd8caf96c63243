/*
 * Holds one login session's game token, signature and account flags, and converts it to and from
 * the JSON string that GameLoginResponse stores in Bundles and Intents. Objects come from explicit
 * values, from a GameLoginBean, or from parsed JSON; the shorter value constructors delegate to
 * the eight-argument one. toJSON and the String constructor share the KEY_* names, but not every
 * field survives a round trip. resultCode is written as "result" yet never read back, and
 * errorMsg, openId, uid, touristsUserInfo and certificationInfo are not written at all.
 */
package com.kwai.common.login;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.antiaddict.AddictionInfo;
import com.kwai.common.antiaddict.CertificationInfo;
import com.kwai.common.mock.login.bean.GameLoginBean;

import org.json.JSONObject;

public class GameToken {
    private static final String TAG = "GameToken";
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_GAME_TOKEN = "game_token";
    private static final String KEY_TOKEN_SIGN = "token_sign";
    private static final String KEY_TOURIST = "tourist";
    private static final String KEY_STANDALONE = "standalone";
    /**
     * This key and KEY_LOGIN_SCOPE are camelCase, and the parser has no snake_case fallback for
     * either.
     */
    private static final String KEY_LOGIN_TYPE_BY_REFRESH_TOKEN =
            "loginByRefreshToken";
    private static final String KEY_NEW_USER = "new_user";
    private static final String KEY_ADDICTION_INFO = "addictionInfo";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_IS_SUBMIT_DELETE = "is_submit_delete";
    private static final String KEY_DELETE_LAST_TIME = "delete_last_time";
    private static final String KEY_TOURIST_WITH_ACCOUNT = "tourist_with_account";

    private static final String KEY_LOGIN_SCOPE = "loginScope";
    private String gameId;
    private String gameToken;
    private String tokenSign;
    /**
     * errorMsg, openId and loginType start as "" rather than null; of these, only loginType is
     * restored from JSON.
     */
    private String errorMsg = "";
    private boolean isNewUser = false;
    private String openId = "";
    private String loginType = "";
    /**
     * 游客模式
     */
    private boolean isTourist;
    /**
     * 独立运营模式
     */
    private boolean isStandAlone;
    private boolean loginByRefreshToken;

    private KwaiTouristsUserInfo touristsUserInfo;
    /**
     * Defaults to 0 and changes only through setResultCode; toJSON writes it under "result".
     */
    private int resultCode;
    private AddictionInfo addictionInfo;
    private String scope;
    /**
     * Not part of the JSON form. GameLoginResponse attaches it after parsing and writes it under
     * its own key.
     */
    private CertificationInfo certificationInfo;
    private boolean isSubmitDelete;
    /**
     * Read from JSON with 0 as the default when the key is absent.
     */
    private long deleteLastTime;
    private boolean isTouristWithAccount;
    private int uid;

    /**
     * Delegates with loginByRefreshToken and isNewUser false and no AddictionInfo.
     */
    public GameToken(String gameId, String gameToken, String tokenSign,
                     boolean isTourist, boolean isStandAlone) {
        this(gameId, gameToken, tokenSign, isTourist, isStandAlone, false, false, null);
    }

    public GameToken(String gameId, String gameToken, String tokenSign,
                     boolean isTourist, boolean isStandAlone,
                     boolean loginByRefreshToken) {
        this(gameId, gameToken, tokenSign, isTourist, isStandAlone, loginByRefreshToken, false, null);

    }

    public GameToken(String gameId, String gameToken, String tokenSign,
                     boolean isTourist, boolean isStandAlone,
                     boolean loginByRefreshToken, boolean isNewUser) {
        this(gameId, gameToken, tokenSign, isTourist, isStandAlone, loginByRefreshToken, isNewUser, null);
    }

    /**
     * Of the value constructors, only this one stores addiction info. certificationInfo and scope
     * stay null, and loginType stays "".
     */
    public GameToken(String gameId, String gameToken, String tokenSign,
                     boolean isTourist, boolean isStandAlone, boolean loginByRefreshToken,
                     boolean isNewUser, AddictionInfo addictionInfo) {
        this.gameId = gameId;
        this.gameToken = gameToken;
        this.tokenSign = tokenSign;
        this.isTourist = isTourist;
        this.isStandAlone = isStandAlone;
        this.loginByRefreshToken = loginByRefreshToken;

        this.addictionInfo = addictionInfo;
        this.isNewUser = isNewUser;
    }

    /**
     * Copies the ids and the new-user flag from the bean. An AddictionInfo is always created, so
     * addictionInfo is non-null here even when the bean has no addiction block; it then keeps
     * AddictionInfo's own defaults.
     */
    public GameToken(GameLoginBean bean, boolean isTourist, boolean isStandAlone,
                     boolean loginByRefreshToken) {
        this.gameId = bean.getGame_id();
        this.gameToken = bean.getGame_token();
        this.tokenSign = bean.getToken_sign();
        this.isTourist = isTourist;
        this.isStandAlone = isStandAlone;
        this.loginByRefreshToken = loginByRefreshToken;

        GameLoginBean.AddictionBean addictionBean =
                bean.getAddiction();
        AddictionInfo addictionInfo = new AddictionInfo();
        if (addictionBean != null) {
            addictionInfo.setAnonymous(addictionBean.isAnonymous());
            addictionInfo.setCanClose(addictionBean.isCanClose());
            addictionInfo.setGameTimeLeft(addictionBean.getGameTimeLeft());
            addictionInfo.setInterval(addictionBean.getInterval());
            addictionInfo.setMessage(addictionBean.getMessage());
            addictionInfo.setRemindStatus(addictionBean.getRemind_status());
            // Reads the remind-way type directly, so the bean's remind way must be present
            // whenever an addiction block is.
            addictionInfo.setRemindWay(addictionBean.getRemind_way().getType());
            addictionInfo.setStatus(addictionBean.getStatus());
        }
        this.addictionInfo = addictionInfo;
        this.isNewUser = bean.isNew_user();
    }

    /**
     * Parses the form written by toJSON. Any exception is logged and swallowed, so fields set
     * before the failure keep their values and the rest stay at their defaults. Text that is not
     * JSON leaves every field at its default, with gameId null.
     */
    public GameToken(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.gameId = jsonObject.optString(KEY_GAME_ID);
            // Snake_case keys are tried first and camelCase second, so {"gameId":"g1"} still
            // yields g1. optString returns "" for a missing key, which is what triggers the
            // fallback.
            if (TextUtils.isEmpty(gameId)) {
                // 兼容驼峰命名的key
                this.gameId = jsonObject.optString("gameId");
            }
            this.gameToken = jsonObject.optString(KEY_GAME_TOKEN);
            if (TextUtils.isEmpty(gameToken)) {
                // 兼容驼峰命名的key
                this.gameToken = jsonObject.optString("gameToken");
            }
            this.tokenSign = jsonObject.optString(KEY_TOKEN_SIGN);
            if (TextUtils.isEmpty(tokenSign)) {
                // 兼容驼峰命名的key
                this.tokenSign = jsonObject.optString("tokenSign");
            }
            this.isSubmitDelete = jsonObject.optBoolean(KEY_IS_SUBMIT_DELETE, false);
            this.deleteLastTime = jsonObject.optLong(KEY_DELETE_LAST_TIME, 0);
            this.isTourist = jsonObject.optBoolean(KEY_TOURIST);
            this.isStandAlone = jsonObject.optBoolean(KEY_STANDALONE);
            this.isNewUser = jsonObject.optBoolean(KEY_NEW_USER);
            this.loginByRefreshToken = jsonObject.optBoolean(KEY_LOGIN_TYPE_BY_REFRESH_TOKEN);
            this.scope = jsonObject.optString(KEY_LOGIN_SCOPE);
            this.loginType = jsonObject.optString(KEY_LOGIN_TYPE, "");
            // getJSONObject throws when the value is not an object, e.g. a string. The catch then
            // also skips isTouristWithAccount, leaving it false.
            if (jsonObject.has(KEY_ADDICTION_INFO)) {
                JSONObject addictionInfoJson =
                        jsonObject.getJSONObject(KEY_ADDICTION_INFO);
                if (addictionInfoJson != null) {
                    this.addictionInfo =
                            AddictionInfo.toAddictionInfo(addictionInfoJson);
                }
            }
            this.isTouristWithAccount = jsonObject.optBoolean(KEY_TOURIST_WITH_ACCOUNT, false);
        } catch (Exception e) {
            Log.e(TAG, "GameToken parse " + e.getMessage());
        }
    }

    /**
     * Clears the tourist and standalone flags after an account bind; all other fields keep their
     * values.
     */
    public void bindSuccess() {
        this.isTourist = false;
        this.isStandAlone = false;
    }

    public AddictionInfo getAddictionInfo() {
        return addictionInfo;
    }

    public CertificationInfo getCertificationInfo() {
        return certificationInfo;
    }

    public long getDeleteLastTime() {
        return deleteLastTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameToken() {
        return gameToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getScope() {
        return scope;
    }

    public String getTokenSign() {
        return tokenSign;
    }

    public KwaiTouristsUserInfo getTouristsUserInfo() {
        return touristsUserInfo;
    }

    public int getUid() {
        return uid;
    }

    public boolean isLoginByRefreshToken() {
        return loginByRefreshToken;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isStandAlone() {
        return isStandAlone;
    }

    public boolean isSubmitDelete() {
        return isSubmitDelete;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public boolean isTouristWithAccount() {
        return isTouristWithAccount;
    }

    public void setAddictionInfo(AddictionInfo addictionInfo) {
        this.addictionInfo = addictionInfo;
    }

    public void setCertificationInfo(CertificationInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    public void setDeleteLastTime(long deleteLastTime) {
        this.deleteLastTime = deleteLastTime;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameToken(String gameToken) {
        this.gameToken = gameToken;
    }

    public void setLoginByRefreshToken(boolean loginByRefreshToken) {
        this.loginByRefreshToken = loginByRefreshToken;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setStandAlone(boolean standAlone) {
        isStandAlone = standAlone;
    }

    public void setSubmitDelete(boolean submitDelete) {
        isSubmitDelete = submitDelete;
    }

    public void setTokenSign(String tokenSign) {
        this.tokenSign = tokenSign;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    public void setTouristWithAccount(boolean touristWithAccount) {
        isTouristWithAccount = touristWithAccount;
    }

    public void setTouristsUserInfo(KwaiTouristsUserInfo touristsUserInfo) {
        this.touristsUserInfo = touristsUserInfo;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * org.json drops a key whose value is null, so a null scope is omitted and reads back as ""
     * through optString. On a JSON error this returns "" instead of throwing.
     */
    public String toJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_GAME_ID, gameId);
            jsonObject.put(KEY_GAME_TOKEN, gameToken);
            jsonObject.put(KEY_TOKEN_SIGN, tokenSign);
            jsonObject.put(KEY_TOURIST, isTourist);
            jsonObject.put(KEY_LOGIN_TYPE_BY_REFRESH_TOKEN,
                    loginByRefreshToken);
            jsonObject.put(KEY_STANDALONE, isStandAlone);
            jsonObject.put(KEY_LOGIN_SCOPE, scope);
            jsonObject.put(KEY_NEW_USER, isNewUser);
            jsonObject.put(KEY_LOGIN_TYPE, loginType);
            jsonObject.put(KEY_IS_SUBMIT_DELETE, isSubmitDelete);
            jsonObject.put(KEY_DELETE_LAST_TIME, deleteLastTime);
            if (addictionInfo != null) {
                jsonObject.put(KEY_ADDICTION_INFO,
                        addictionInfo.toJSONObject());
            }
            jsonObject.put(KEY_TOURIST_WITH_ACCOUNT, isTouristWithAccount);
            // The String constructor never reads this key, so a parsed copy has resultCode 0.
            jsonObject.put("result", getResultCode());
            return jsonObject.toString();
        } catch (Exception e) {
            Log.e(TAG, " toJson error " + e.getMessage());
            return "";
        }
    }
}
