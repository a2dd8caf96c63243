/*
 * Supplies the Kanas agent that KLogImpl and KanasHelper both pass to Kanas. On each call it
 * relays location and A/B configuration from whatever agent GameEnvConfig holds at that moment,
 * and it caches the converted location.
 */
package com.kwai.sdk.allin.log;

import com.kwai.common.GameEnvConfig;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.location.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志插件都需要实现这个agent
 */
public class ConfigKanas {

    private final static String GAME_USER_ID = "GAME_USER_ID";
    private final static String ALLIN_GAME_ID = "ALLIN_GAME_ID";

    private static KanasAgent defaultAgent = new KanasAgent() {
        @Override
        public Location location() {
            //定位接口
            if (GameEnvConfig.getKanasAgent() != null && GameEnvConfig.getKanasAgent().position() != null)
                return getLocation(GameEnvConfig.getKanasAgent().position());
            else return null;
        }

        @Override
        public Map<String, String> abTestConfig() {
            //AB 实验接口
            if (GameEnvConfig.getKanasAgent() != null && GameEnvConfig.getKanasAgent().abTestConfig() != null)
                return GameEnvConfig.getKanasAgent().abTestConfig();
            else return new HashMap<String, String>();
        }
    };

    //获取外部配置的位置信息
    private static Location mLocation = null;

    private static Location getLocation(GameEnvConfig.Position position) {
        // The cached Location is rebuilt only when none exists yet or the position reports a
        // change; otherwise the earlier copy is returned, even when a different Position object is
        // passed.
        if (mLocation == null || position.isChange()) {
            mLocation = new Location();
            mLocation.mAddress = position.mAddress;
            mLocation.mCountry = position.mCountry;
            mLocation.mProvince = position.mProvince;
            mLocation.mCity = position.mCity;
            mLocation.mCounty = position.mCounty;
            mLocation.mStreet = position.mStreet;
            mLocation.mLatitude = position.mLatitude;
            mLocation.mLongitude = position.mLongitude;
        }
        return mLocation;
    }

    //外部调用
    static KanasAgent getAgent() {
        return defaultAgent;
    }
}
