/*
 * Tracks which game the SDK currently acts for, either the host app or a parasitic one. It also
 * holds the live room, the host OAuth code, and the parasitic login token and global options. init
 * seeds the state from CommonConfig, switchGame and switchLive move it, and the getters answer
 * from it. Global options arrive later, through GlobalOptionSubscriber.
 */
package com.kwai.opensdk;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.login.GameToken;
import com.kwai.common.option.GlobalOptionBean;
import com.kwai.common.option.GlobalOptionsRequest;
import com.kwai.common.plugins.router.KwaiUserDispatcher;

/* 处理多游戏云控等模块数据 */
public class MultiGame {
    private static final String TAG = "MultiGame";
    
    private String mCurrentParasiticAppId = ""; // 不是宿主id时，代表进入了寄生模块（包括游戏及直播等）
    private int mCurrentParasiticLiveId = 0; // 直播房间id
    private String mCurrentParasiticLiveAppName = ""; // 直播房间所属游戏name
    /**
     * Package-private so GlobalOptionSubscriber can set it. It stays null until a successful
     * response arrives and is cleared again on each switch.
     */
    GlobalOptionBean mParasiticGlobalOptionBean; // 寄生游戏的全局配置
    private String mHostOauthCode = ""; // 宿主的 oauthcode
    private GameToken mParasiticGameToken; // 寄生游戏的登录票据

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe without locking.
     */
    private static class GameHolder {
        private static MultiGame instance = new MultiGame();
    }

    public static MultiGame getInstance () {
        return GameHolder.instance;
    }

    private MultiGame () {
    }
    
    /**
     * Copies the host app id, live id and live app name from CommonConfig, so that
     * isInParasiticGame is false right afterwards.
     */
    public void init () {
        mCurrentParasiticAppId =  CommonConfig.getInstance().getAppId();
        mCurrentParasiticLiveId =  CommonConfig.getInstance().getLiveId();
        mCurrentParasiticLiveAppName = CommonConfig.getInstance().getLiveAppName();
    }

    public boolean isInParasiticGame() {
        return !mCurrentParasiticAppId.equals(CommonConfig.getInstance().getAppId());
    }

    public void switchGame(String currentAppId) {
        Flog.d(TAG, "switchGame: " + currentAppId);

        // A null or empty id is logged and ignored, and all state stays unchanged.
        if (TextUtils.isEmpty(currentAppId)) {
            Flog.e(TAG, "switch game required app id.");
            return;
        }
        
        // Only a real change of game clears WebView cookies and refetches options; calling again
        // with the current id skips this block. Cookie errors are printed and swallowed, so the
        // switch still completes.
        if (!currentAppId.equals(mCurrentParasiticAppId)) {
            // 切换游戏时清空cookie
            try {
                CookieSyncManager.createInstance(GlobalData.getContext());
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mParasiticGlobalOptionBean = null; // 先清空，请求返回后再设置
            KwaiHttp.ins().create(GlobalOptionsRequest.class)
                    .requestGlobalOptions(currentAppId)
                    .subscribe(new GlobalOptionSubscriber(this));
        }

        // Returning to the host drops the parasitic token and options and restores the configured
        // live id. Token getters then fall back to the host login token.
        if (currentAppId.equals(CommonConfig.getInstance().getAppId())) {
            mParasiticGameToken = null;
            mParasiticGlobalOptionBean = null;
            mCurrentParasiticLiveId = CommonConfig.getInstance().getLiveId();
        }
        
        // Stored last, so the checks above still compare against the previous game id.
        mCurrentParasiticAppId = currentAppId;
    }

    public void cacheParasiticGameToken(GameToken parasiticGameToken) {
        mParasiticGameToken = parasiticGameToken;
    }

    public void switchLive(int liveId, String liveAppName) {
        Flog.d(TAG, "switchLive:liveId:\t" + liveId + "\tliveAppName:\t" + liveAppName);
        mCurrentParasiticLiveId = liveId;
        // The live id is always replaced, but an empty app name keeps the previous one; for
        // example, switchLive(5, "") changes only the id.
        if (!TextUtils.isEmpty(liveAppName)) {
            mCurrentParasiticLiveAppName = liveAppName;
        }
    }

    public String getCurrentParasiticAppId() {
        return mCurrentParasiticAppId;
    }

    public int getCurrentParasiticUserId() {
        if (getParasiticGameToken() == null) {
            return 0;
        }
        return getParasiticGameToken().getUid();
    }

    /**
     * Returns an empty string rather than null when no token is held, as the token getter below
     * does.
     */
    public String getCurrentParasiticGameId() {
        GameToken parasiticGameToken = getParasiticGameToken();
        if (parasiticGameToken == null) {
            return "";
        }
        return parasiticGameToken.getGameId();
    }

    public String getCurrentParasiticGameToken() {
        GameToken parasiticGameToken = getParasiticGameToken();
        if (parasiticGameToken == null) {
            return "";
        }
        return parasiticGameToken.getGameToken();
    }

    public int getCurrentParasiticLiveId() {
        return mCurrentParasiticLiveId;
    }

    public String getCurrentParasiticLiveAppName() {
        return mCurrentParasiticLiveAppName;
    }

    public void cacheOAuthCode(String oauthCode) {
        mHostOauthCode = oauthCode;
    }

    public String getOAuthCode() {
        return mHostOauthCode;
    }

    public GlobalOptionBean getGlobalOptionBean() {
        return mParasiticGlobalOptionBean;
    }

    /**
     * Returns 0 while options are pending, after a failed or unsuccessful request, and in the host
     * game, since switching home clears the bean.
     */
    public int getPayWithCertifySwitch() {
        if (mParasiticGlobalOptionBean != null) {
            return mParasiticGlobalOptionBean.getUncer_recharge_switch();
        } else {
            return 0;
        }
    }

    /**
     * In a parasitic game this returns the cached token, which may be null until
     * cacheParasiticGameToken runs. In the host game it asks KwaiUserDispatcher for the login
     * token.
     */
    public GameToken getParasiticGameToken() {
        return isInParasiticGame() ? mParasiticGameToken : KwaiUserDispatcher.getInstance().getLoginGameToken();
    }
}
