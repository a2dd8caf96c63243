/*
 * Singleton that fetches the game's jump configuration from the server, caches the last successful
 * response, and keeps per-day "do not show" flags in private SharedPreferences. Saved flags carry
 * a date stamp. Both canShow and saveNotShowKeyToSP wipe the store when the stamp is not today, so
 * a flag only suppresses its key until the local calendar day changes.
 */
package com.kwai.common.quickjump;

import android.app.Activity;
import android.content.SharedPreferences;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.option.GameJumpConfigBean;
import com.kwai.common.quickjump.request.QuickJumpConfigRequest;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.MultiGame;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickJumpModel {
    private final String KEY_SP_DATE = "save_date";
    private static final String QUICK_CHECK_SP = "kwai_allin_quickjump_sp";

    private SharedPreferences sharedPreferences;

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to this nested class, once, under
     * class-initialization locking.
     */
    private static class QuickJumpModelHolder {
        private static final QuickJumpModel INSTANCE = new QuickJumpModel();
    }

    public static QuickJumpModel getInstance(){
        return QuickJumpModelHolder.INSTANCE;
    }

    private QuickJumpModel(){}


    /**
     * Opened on first use, so GlobalData.getContext() must return a context by then.
     */
    private SharedPreferences getSharedPreferences(){
        if(sharedPreferences == null){
            sharedPreferences = GlobalData.getContext().getSharedPreferences(QUICK_CHECK_SP, Activity.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * The stored stamp is compared with this local-time day string, which is what makes flags
     * expire at the day change.
     */
    private String getTodayStr(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    public boolean canShow(String key){
        String last= getSharedPreferences().getString(KEY_SP_DATE, "");
        // A missing stamp reads as the empty string, which never equals today's date, so a store
        // without a stamp is also cleared.
        if(!last.equals(getTodayStr())){
            getSharedPreferences().edit().clear().commit();
        }
        // A key never saved reads as false, so it can show.
        return !getSharedPreferences().getBoolean(key, false);
    }

    private GameJumpConfigBean mCacheConfigBean;

    public GameJumpConfigBean getCacheConfigBean(){
        return mCacheConfigBean;
    }

    public GameJumpConfigBean requestSyncJumpConfig(){
        String appId = MultiGame.getInstance().getCurrentParasiticAppId();
        String platform = DataUtil.getChannel();
        GameJumpConfigBean result = KwaiHttp.ins().create(QuickJumpConfigRequest.class)
                .requestGameJumpConfig(appId, platform)
                .requestSync();
        // Only result code 1 updates the cache. A null or failed response leaves the earlier cache
        // in place but is still returned to the caller.
        if(result != null && result.getResult() == 1){
            mCacheConfigBean = result;
        }
        return result;
    }

    public void saveNotShowKeyToSP(String key, boolean notShow){
        try{
            SharedPreferences sp = getSharedPreferences();
            String last= sp.getString(KEY_SP_DATE, "");
            SharedPreferences.Editor editor = sp.edit();
            // Entries from an earlier day are dropped before today's stamp and this key's flag are
            // written.
            if(!last.equals(getTodayStr())){
                editor.clear().commit();
            }
            editor.putString(KEY_SP_DATE, getTodayStr());
            editor.putBoolean(key, notShow);
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
