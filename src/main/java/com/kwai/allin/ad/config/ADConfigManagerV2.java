/*
 * Keeps the process-wide ad setup: the caller's SetupConfig, a list of per-channel app ids, cached
 * drift configs for each placement, and a set of placements whose server load failed.
 * onAddLocalParam can seed channel entries before onSetup runs. The background task started by
 * onSetup then loads the server channel list once, merges it over those entries, loads local ad
 * configs and starts preloading. getADDriftV2 fills the drift cache on the first request for each
 * placement, and reLoadFailPosition retries the recorded failures.
 */
package com.kwai.allin.ad.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADConstant;
import com.kwai.allin.ad.AdConfigManager;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.model.ADConfigV2;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.config.model.ChannelConfigV2;
import com.kwai.allin.ad.config.model.LocalADConfig;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.allin.ad.preload.ADPreloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ADConfigManagerV2 {

    private static final String TAG = "ADConfigManagerV2";

    /**
     * Set by onSetup and null until then, which is why the getters below check it and return "",
     * -1 or false.
     */
    private SetupConfig mSetupConfig;
    /**
     * Keyed by placement id, with "" for a null or empty id. It holds server replies or, after a
     * failed load, the default drift, so getADDriftV2 asks the server only on the first request
     * for a key.
     */
    private Map<String, ADDriftV2> mPositionADDriftV2s = new HashMap<String, ADDriftV2>();
    /**
     * Placement keys whose drift came from defaults or from an unsuccessful server reply;
     * reLoadFailPosition removes each key that reloads successfully.
     */
    private Set<String> mPositionFailSet = new HashSet<>();
    private ADConfigV2 mADConfigV2 = null;
    private List<LocalADConfig> mLocalADConfigs = new ArrayList<>();
    /**
     * Set after the first server attempt whether or not it returned data, so the server channel
     * list is requested at most once per process.
     */
    private boolean mHasLoadAdConfig = false;
    /**
     * Set only when the server returns a non-null list, so a null reply lets the next
     * getLocalADConfig call retry.
     */
    private boolean mHasLoadLocalADConfig = false;

    private int mHasLoadLocalADTimes = 0;     //已经加载本地广告的次数
    private static ADConfigManagerV2 sInstance = null;

    private ADConfigManagerV2() {
    }

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads that both
     * pass the first null check still build only one.
     */
    public static ADConfigManagerV2 getInstance() {
        if (sInstance == null) {
            synchronized (ADConfigManagerV2.class) {
                if (sInstance == null) {
                    sInstance = new ADConfigManagerV2();
                }
            }
        }
        return sInstance;
    }

    /**
     * Merges caller params into the channel list, and ignores null or empty input. Channels
     * already in the list keep their entry, and only new channels are appended. Example: existing
     * {a} and params {a, b} give updateKey [a], so only b is added. With no existing list, the
     * list is built from the params alone.
     */
    public void onAddLocalParam(Map<String, Param> localParam) {
        if(localParam == null || localParam.size() <= 0) {
            return;
        }
        if(mADConfigV2 != null && mADConfigV2.getChannelConfigV2s() != null && mADConfigV2.getChannelConfigV2s().size() > 0) {
            List<ChannelConfigV2> channelConfigV2 = mADConfigV2.getChannelConfigV2s();
            List<String> updateKey = new ArrayList<>();
            for(ChannelConfigV2 configV2 : channelConfigV2) {
                String channel = ADConstant.parseChannel(configV2.getChannelId());
                if(configV2 != null && localParam.containsKey(channel)) {
                    updateKey.add(channel);
                }
            }
            channelConfigV2.addAll(mapToChannelConfig(localParam, updateKey));
            mADConfigV2.setChannelConfigV2s(channelConfigV2);
        } else {
            List<ChannelConfigV2> channelConfigV2 = mapToChannelConfig(localParam, null);
            if(mADConfigV2 == null) {
                mADConfigV2 = new ADConfigV2();
            }
            mADConfigV2.setChannelConfigV2s(channelConfigV2);
        }
    }

    /**
     * Works on a copy of the params, so the caller's map is left untouched; keys in updateKey and
     * params with an empty app id produce no entry.
     */
    private List<ChannelConfigV2> mapToChannelConfig(Map<String, Param> localParam, List<String> updateKey) {
        List<ChannelConfigV2> result = new ArrayList<>();
        Map<String, Param> copyLocalParam = new HashMap<>(localParam);
        if(updateKey != null && updateKey.size() > 0) {
            for (String key : updateKey) {
                copyLocalParam.remove(key);
            }
        }

        for(Map.Entry<String, Param> entry : copyLocalParam.entrySet()) {
            String key = entry.getKey();
            Param param = entry.getValue();
            if(TextUtils.isEmpty(param.getAppId())) {
                continue;
            }
            ChannelConfigV2 channel = new ChannelConfigV2();
            channel.setChannelId(ADConstant.mapToChannelId(key));
            channel.setAppId(param.getAppId());
            result.add(channel);
        }
        return result;
    }

    /**
     * 引入sdk时调用
     */
    public void onSetup(SetupConfig setupConfig) {
        // The positions map is copied before the task runs, so preloading receives the placements
        // as they were at setup time.
        mSetupConfig = setupConfig;
        final Map<String, Integer> mapTemp = new HashMap<String, Integer>(mSetupConfig.getPositions());
        //用户传入参数后，可异步获取上线配置
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Both loads finish before preloading is told the positions, and all of this runs
                // on the AsyncTask executor instead of the caller's thread.
                getChannelConfig();
                getLocalADConfig();
                ADPreloadManager.onInitSuccess(mapTemp);
                AdConfigManager.getInstance().updateConfigSync();
            }
        });
    }

    /**
     * Only the first call contacts the server. Server entries with a non-empty app id replace the
     * client entry for the same parsed channel, and new channels are added. With no client list,
     * the server object is used as is. An empty result returns DefaultADConfigManager's config
     * without storing it.
     */
    public ADConfigV2 getChannelConfig() {
        if (!mHasLoadAdConfig) {
            ADConfigV2 serverChannelConfigs = ConfigHttpRequestManager.getChannelConfigFromServer();
            if (serverChannelConfigs != null) {
                if(mADConfigV2 != null && mADConfigV2.getChannelConfigV2s() != null && mADConfigV2.getChannelConfigV2s().size() > 0) {
                    Map<String, ChannelConfigV2> clientChannelConfigs = mADConfigV2.getChannelConfigV2();
                    for(ChannelConfigV2 config : serverChannelConfigs.getChannelConfigV2s()) {
                        if(TextUtils.isEmpty(config.getAppId())) {
                            continue;
                        }
                        clientChannelConfigs.put(ADConstant.parseChannel(config.getChannelId()), config);
                    }
                    mADConfigV2.setChannelConfigV2s(new ArrayList<ChannelConfigV2>(clientChannelConfigs.values()));
                } else {
                    mADConfigV2 = serverChannelConfigs;
                }
                Log.d(TAG, "----正常获取配置广告");
            }
            mHasLoadAdConfig = true;
        }
        if(mADConfigV2 != null && mADConfigV2.getChannelConfigV2s() != null && mADConfigV2.getChannelConfigV2s().size() > 0) {
            return mADConfigV2;
        } else {
            Log.d(TAG, "----获取保底广告");
            return DefaultADConfigManager.getInstance().getDefaultADConfigV2();
        }
    }

    /**
     * Returns null when there are no channel entries. It returns an empty map when every channel
     * lacks an IAD implementation or is already initialised. App ids may come from the default
     * config.
     */
    public Map<String, Param> getNeedInitADParam() {
        ADConfigV2 adConfigV2 = getChannelConfig();
        if(adConfigV2 != null) {
            List<ChannelConfigV2> channelConfigV2s = adConfigV2.getChannelConfigV2s();
            if(channelConfigV2s != null && channelConfigV2s.size() > 0) {
                Map<String, Param> initADs = new HashMap<>();
                for(ChannelConfigV2 configV2 : channelConfigV2s) {
                    IAD iad = ADApi.getApi().getAllChannelImpl().get(ADConstant.parseChannel(configV2.getChannelId()));
                    if(iad == null || iad.isInit()) {
                        continue;
                    }
                    Param param = new Param();
                    param.appId = configV2.getAppId();
                    initADs.put(ADConstant.parseChannel(configV2.getChannelId()), param);
                }
                return initADs;
            }
        }
        return null;
    }

    /**
     * Runs on the main handler; keys without an implementation are skipped.
     */
    public void initADs(final Map<String, Param> paramMap) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (paramMap != null && paramMap.size() > 0) {
                    for (Map.Entry<String, Param> value : paramMap.entrySet()) {
                        IAD iad = ADApi.getApi().getAllChannelImpl().get(value.getKey());
                        if (iad != null) {
                            iad.initParam(value.getValue());
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the placement to the fail set so reLoadFailPosition retries it, and returns a default
     * without touching the cache.
     */
    public ADDriftV2 getADDriftV2Guaranteed(String placementId,  int adType) {
        String key = "";
        if (!TextUtils.isEmpty(placementId)) {
            key = placementId;
        }
        mPositionFailSet.add(key);
        Log.d(TAG, "获取保底配置----ADPositionListenerProxy : " + key);
        return DefaultADConfigManager.getInstance().getDefaultADDriftV2(placementId, adType);
    }

    /**
     * A cached entry is returned even when it is a default left by an earlier failure. A server
     * reply with at least one config is cached, and it is also marked failed if it was not a
     * server success. A null or empty reply caches the default and marks the placement failed.
     */
    public ADDriftV2 getADDriftV2(String placementId,  int adType) {
        String key = "";
        if (!TextUtils.isEmpty(placementId)) {
            key = placementId;
        }
        ADDriftV2 adDrift = mPositionADDriftV2s.get(key);
        if (adDrift != null) {
            return adDrift;
        } else {
            adDrift = ConfigHttpRequestManager.getADDriftFromServer(key);
            if (adDrift != null && adDrift.getConfigs() != null && adDrift.getConfigs().size() > 0) {
                adDrift.getConfigs().size();
                mPositionADDriftV2s.put(key, adDrift);
                if (!adDrift.isServerSuccess()) {
                    mPositionFailSet.add(key);
                    Log.d(TAG, "ad drift load fail : " + key);
                }
                Log.d(TAG, "获取线上配置----" + key);
                return adDrift;
            } else {
                mPositionFailSet.add(key);
                Log.d(TAG, "ad drift load fail : " + key);
                Log.d(TAG, "获取保底配置---- : " + key);
                mPositionADDriftV2s.put(key, DefaultADConfigManager.getInstance().getDefaultADDriftV2(placementId, adType));
                return DefaultADConfigManager.getInstance().getDefaultADDriftV2(placementId, adType);
            }
        }
    }

    /**
     * The empty key is skipped and so stays in the set. Each success replaces the cache entry and
     * is removed through the iterator, which lets it leave the set during the loop. Preloading
     * restarts afterwards whatever the outcome.
     */
    public void reLoadFailPosition() {
        Log.d(TAG, "reLoadFailPosition......" + mPositionFailSet.size());
        for (Iterator<String> iter = mPositionFailSet.iterator(); iter.hasNext(); ) {
            String key = iter.next();
            if (!TextUtils.isEmpty(key)) {
                ADDriftV2 adDrift = ConfigHttpRequestManager.getADDriftFromServer(key);
                if (adDrift != null && adDrift.isServerSuccess()) {
                    iter.remove();
                    mPositionADDriftV2s.put(key, adDrift);
                    Log.d(TAG, "ad drift re load success : " + key);
                } else {
                    Log.d(TAG, "ad drift re load fail : " + key);
                }
            }
        }
        ADPreloadManager.startPreload(false);
        ADPreloadManager.onNetWorkConnect();
    }

    public List<LocalADConfig> getLocalADConfig() {
        if (mHasLoadLocalADConfig) {
            return mLocalADConfigs;
        } else {
            // This local variable shadows the field, which is assigned only after a non-null
            // reply.
            List<LocalADConfig> mLocalADConfigs = ConfigHttpRequestManager.getLocalADConfigsFromServer();
            if (mLocalADConfigs != null) {
                mHasLoadLocalADConfig = true;
                this.mLocalADConfigs = mLocalADConfigs;
                return mLocalADConfigs;
            } else {
                return null;
            }
        }
    }

    public String getAppId() {
        if (mSetupConfig != null) {
            return mSetupConfig.getAppId();
        }
        return "";
    }

    public String getChannel() {
        if (mSetupConfig != null) {
            return mSetupConfig.getChannel();
        }
        return "";
    }

    public String getDistributionChannels() {
        if (mSetupConfig != null) {
            return mSetupConfig.getDistributionChannels();
        }
        return "";
    }

    /**
     * Returns -1 before setup, for empty positions or for an unknown placement; the null check
     * avoids unboxing a null Integer.
     */
    public int getADType(String placementId) {
        if (mSetupConfig != null) {
            Map<String, Integer> positions = mSetupConfig.getPositions();
            if (positions != null && positions.size() > 0) {
                if (positions.get(placementId) == null) {
                    return -1;
                }
                return positions.get(placementId);
            }
        }
        return -1;
    }

    public boolean isTestEnv() {
        if (mSetupConfig != null) {
            return mSetupConfig.isTestEnv();
        }
        return false;
    }

    public String getDeviceId() {
        if (mSetupConfig != null && !TextUtils.isEmpty(mSetupConfig.getDeviceId())) {
            return mSetupConfig.getDeviceId();
        }
        return AppUtil.getAndroidIdAsDeviceId(ADApi.getApi().getContext());
    }

    public int getHasLoadLocalADTimes() {
        return mHasLoadLocalADTimes;
    }

    public void increaseHasLoadLocalADTimes() {
        mHasLoadLocalADTimes++;
    }

    public SetupConfig getSetupConfig() {
        return mSetupConfig;
    }

    /**
     * Reverse lookup from ad type to placement. If several placements share a type, the map's
     * iteration order decides which one is returned; "" means no match.
     */
    public String getPosition(int adType) {
        if (mSetupConfig != null && mSetupConfig.getPositions() != null && mSetupConfig.getPositions().size() > 0) {
            for (Map.Entry<String, Integer> entry : mSetupConfig.getPositions().entrySet()) {
                if (adType == entry.getValue().intValue()) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }
}
