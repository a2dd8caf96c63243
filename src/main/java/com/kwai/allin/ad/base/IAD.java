/*
 * Contract that each ad SDK channel implements: identity and version, initialisation with a Param,
 * slot checks, loading per ad format, the generic loadAd used with an ADCell, cache checks,
 * showing, and error-code conversion. DEFAULT is a no-op implementation. Its load methods report
 * failure code 102 with "Plugins do not exist" straight to a non-null listener. Its boolean
 * methods return false, it reports channel "" and version "0", and it returns error codes
 * unchanged.
 */
package com.kwai.allin.ad.base;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;

import java.util.Map;

public interface IAD {
    String getSDKChannel();

    String getSDKVersion();

    @Deprecated
    void onAppCreate(Context context);

    void initWithActivity(Activity activity);

    boolean isInit();

    void onNetworkConnect();

    void initParam(Param param);

    boolean checkSlotIdIllegal(String slotId, int type);

    void loadBanner(int position, String posId, Map<String, Object> extraMap, OnADListener listener);

    void loadVideo(int position, String posId, Map<String, Object> extraMap, OnADVideoListener listener);

    void loadInterstitial(int position, String posId, Map<String, Object> extraMap, OnADListener listener);

    void loadRewardVideo(int position, String posId, Map<String, Object> extraMap, OnADRewardListener listener);

    /**
     * SplashTask calls this with the slot id, the ad type and an ADCell that carries its listener.
     */
    boolean loadAd(String slotId, int type, ADCell cell);

    boolean hasCacheSuccess(String slotId, int type);

    boolean showBannerAd(String posId, Activity activity);

    boolean showVideoAd(String posId, Activity activity);

    boolean showInterstitialAd(String posId, Activity activity);

    boolean showRewardVideoAd(String posId, Activity activity);


    Pair<Integer, String> convertSDKErrorCode(int code, String msg);


    public final class DEFAULT implements IAD {

        @Override
        public String getSDKChannel() {
            return "";
        }

        @Override
        public String getSDKVersion() {
            return "0";
        }

        @Override
        public void onAppCreate(Context context) {

        }

        @Override
        public void onNetworkConnect() {

        }

        @Override
        public void loadBanner(int position, String posId, Map<String, Object> extraMap, OnADListener listener) {
            // With a null listener the failure goes unreported and nothing happens.
            if (null != listener)
                listener.onAdDidLoad(0, position, "", "", 102, "Plugins do not exist", null);

        }

        @Override
        public void loadVideo(int position, String posId, Map<String, Object> extraMap, OnADVideoListener listener) {

            if (null != listener)
                listener.onAdDidLoad(2, position, "", "", 102, "Plugins do not exist", null);

        }

        @Override
        public void loadInterstitial(int position, String posId, Map<String, Object> extraMap, OnADListener listener) {

            if (null != listener)
                listener.onAdDidLoad(1, position, "", "", 102, "Plugins do not exist", null);

        }

        @Override
        public void loadRewardVideo(int position, String posId, Map<String, Object> extraMap, OnADRewardListener listener) {

            if (null != listener)
                listener.onAdDidLoad(3, position, "", "", 102, "Plugins do not exist", null);

        }

        @Override
        public void initParam(Param param) {

        }

        @Override
        public boolean checkSlotIdIllegal(String id, int type) {
            return false;
        }

        @Override
        public boolean loadAd(String slotId, int type, ADCell cell) {
            return false;
        }

        @Override
        public boolean hasCacheSuccess(String slotId, int type) {
            return false;
        }

        @Override
        public boolean isInit() {
            // Always false, so SplashTask calls initParam on it each run, which does nothing.
            return false;
        }

        @Override
        @Deprecated
        public void initWithActivity(Activity activity) {

        }

        @Override
        public boolean showBannerAd(String id, Activity activity) {
            return false;
        }

        @Override
        public boolean showVideoAd(String id, Activity activity) {
            return false;
        }

        @Override
        public boolean showInterstitialAd(String id, Activity activity) {
            return false;
        }

        @Override
        public boolean showRewardVideoAd(String id, Activity activity) {
            return false;
        }

        @Override
        public Pair<Integer, String> convertSDKErrorCode(int code, String msg) {
            // Returns the input code and message unchanged.
            return Pair.create(code, msg);
        }
    }
}
