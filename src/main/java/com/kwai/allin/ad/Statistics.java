/*
 * Builds string-keyed parameter maps for an ad SDK's analytics events and passes each one to
 * Log.report under a fixed event name, usually followed by a verbose log line. Most ad-flow events
 * share one field set: product, slot, type, source, seq (the request id), position and game scene.
 * They also carry cache figures read from ADPreloadManager at the moment of the call, and an
 * elapsed time computed by getDuration from a caller-supplied start. Numbers, and many strings,
 * become text by appending "", so a null string usually arrives as the text "null". Reward
 * completion is split into two steps: storeLastCacheRewardInfo fills one shared static map, and
 * reportAdRewardComplete later sends it and clears it, so the store has to come first.
 */
package com.kwai.allin.ad;

import com.kwai.baseapi.util.JavaUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.preload.ADPreloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 埋点统计
 */

public class Statistics {
    /**
     * Tag for every Log.v and Log.e call in this class, so all of its log lines can be filtered
     * together.
     */
    private static final String TAG = "Statistics";
    /**
     * A single shared map that holds the fields of the most recent reward ad until
     * reportAdRewardComplete sends them. Each store call overwrites the same keys, so only the
     * last stored ad is kept; it is not one map per ad.
     */
    private static Map<String, String> sLastCacheRewardInfo = new HashMap<>();

    /**
     * The stack trace is built twice: once for the reported exception parameter and once for the
     * error log.
     */
    public static void uploadException(Throwable throwable) {
        Map<String, String> params = new HashMap<>();
        // The throwable is turned into text by JavaUtil.getStackTrace and stored under the single
        // key "exception", so the report carries no other fields.
        params.put("exception", JavaUtil.getStackTrace(throwable));
        Log.report("allin_sdk_crash_exception", params);
        Log.e(TAG, JavaUtil.getStackTrace(throwable));
    }

    /**
     * The score is converted with String.valueOf, and metrics is stored unchanged, so a null
     * metrics stays a null value in the map.
     */
    public static void reportNetSpeedInfo(int score, String metrics){
        Map<String, String> params = new HashMap<>();
        params.put("score", String.valueOf(score));
        params.put("metrics", metrics);
        Log.report("allin_sdk_net_speed", params);
        Log.v(TAG, "reportNetSpeedInfo");
    }

    /**
     * reqId and adGameScene are stored as given, so a null stays a null value. Most other methods
     * append "", which sends the text "null" instead.
     */
    public static void reportRecordClickToShowDuration(String adProduct, long duration, String reqId, String adGameScene) {
        Map<String, String> params = new HashMap();
        // The duration is measured by the caller and passed in, not computed from a start time, so
        // the getDuration rule that maps a start of zero or less to "0" does not apply here.
        params.put("duration", duration + "");
        params.put("ad_product", adProduct);
        params.put("seq", reqId);
        params.put("ad_game_scene", adGameScene);
        Log.report("allin_sdk_record_game_to_show_duration", params);
        Log.v(TAG, " reportRecordClickToShowDuration duration: " + duration);
    }

    /**
     * Same shape as the show-duration event. Because "" is appended, a null reqId or adGameScene
     * is sent as the text "null".
     */
    public static void reportRecordClickToLoadResultDuration(String adProduct, long duration, String reqId, String adGameScene) {
        Map<String, String> params = new HashMap();
        // A duration that is already measured is passed in, as in the show-duration event. A value
        // of 1200 is sent as "1200".
        params.put("duration", duration + "");
        params.put("ad_product", adProduct);
        params.put("seq", reqId + "");
        params.put("ad_game_scene", adGameScene + "");
        Log.report("allin_sdk_record_game_to_load_result_duration", params);
        Log.v(TAG, " reportRecordClickToLoadResultDuration duration: " + duration);
    }

    /**
     * The cache sizes are read from ADPreloadManager at call time, so they show the cache state
     * when the failure is reported, not when loading started.
     */
    public static void reportShowError(String product, String adSlot, int adType, int adSource, int errorCode, String errorMsg, String req_id, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("error_code", errorCode + "");
        // A null errorMsg becomes the text "null", while a null product or adSlot above stays a
        // null value, because those two are stored without appending "".
        params.put("error_msg", errorMsg + "");
        params.put("seq", req_id + "");
        // The pre-load count and the cache-success count are both looked up by adType, so ads of
        // different types report the figures of their own type.
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("position", position + "");
        // The elapsed time since start comes from getDuration. For example, a start 3,000 ms ago
        // gives "3000", and a start of 0 gives "0".
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        params.put("ad_game_scene", adGameScene + "");
        // The field set is reportTimeout's plus error_code and error_msg. Both events build
        // separate maps, so a change to one does not reach the other.
        Log.report("allin_sdk_ad_show_failure_v2", params);
        Log.v(TAG, " reportShowError");
    }

    /**
     * Unlike the other ad events, this one carries no ad_pre_load_video_cache or
     * ad_cache_success_size fields.
     */
    public static void reportExpiredClose(String product, String adSlot, int adType, int adSource, int errorCode, String errorMsg, String requestId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        // error_code and error_msg come straight from the caller. Apart from the cache fields
        // noted above, the keys match reportShowError.
        params.put("error_code", errorCode + "");
        params.put("error_msg", errorMsg + "");
        params.put("seq", requestId + "");
        params.put("position", position + "");
        // Like the other ad events, duration goes through getDuration, so an unset start of 0 is
        // reported as "0" and not as a huge value.
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        params.put("ad_game_scene", adGameScene + "");
        Log.report("allin_sdk_ad_close", params);
        Log.v(TAG, " reportExpiredClose");
    }

    /**
     * Sends the shared ad-flow keys with both cache counts and the channel-order total, and no
     * error fields. Its key set matches reportShowError without error_code and error_msg.
     */
    public static void reportTimeout(String product, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("seq", reqId + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        params.put("ad_game_scene", adGameScene + "");
        Log.report("allin_sdk_time_out_record", params);
        Log.v(TAG, " reportTimeout");
    }

    /**
     * This is the only ad-flow event here that is reported without a verbose log line.
     */
    public static void reportStartPreload(String product, String adSlot, int adType, int adSource,
                                          String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("ad_product", product);
        params.put("seq", reqId + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("position", position + "");
        // The same getDuration rule applies: a start of zero or less gives "0", and a positive
        // start gives the milliseconds that have passed until this call.
        params.put("duration", getDuration(start));
        params.put("ad_game_scene", adGameScene + "");
        // The order of the put calls does not change the report, because a HashMap keeps no
        // insertion order.
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_start_preload", params);
    }

    /**
     * Has no product, slot or duration fields. position is stored as given, so a null stays a null
     * value.
     */
    public static void reportClickToShowAd(int adType, int adSource, String reqId, String position, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        // seq is turned into text, so a null reqId is sent as "null", while a null position on the
        // next lines stays null.
        params.put("seq", reqId + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position);
        // The channel-order total is read at call time, like the two cache counts above.
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_click_to_show_ad", params);
    }

    /**
     * Sends eleven keys: product, slot, type, source, both cache counts, seq, scene, position,
     * duration and the channel-order total. The next three chain events and
     * reportFailureFromChannelToAllin send exactly these keys and differ only in event name and
     * log text.
     */
    public static void reportLoadStartFromGameToAllin(String adProduct, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", adProduct);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("seq", reqId + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position + "");
        // Each call reads the clock itself. A start taken 5,000 ms earlier gives "5000" here, and
        // a later step that passes the same start reports whatever time has passed by then.
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_load_start_from_game_to_allin", params);
        Log.v(TAG, " reportLoadStartFromGameToAllin ");
    }

    /**
     * Uses the same eleven keys as reportLoadStartFromGameToAllin. Only the event name and the log
     * text differ, so a new field for the chain has to be added to each method separately.
     */
    public static void reportLoadStartFromAllinToChannel(String product, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_type", adType + "");
        params.put("ad_source", adSource + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("seq", reqId + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_load_start_from_allin_to_channel", params);
        Log.v(TAG, " reportLoadStartFromAllinToChannel ");
    }

    /**
     * Uses the same key set as the other load-chain events. The order of the puts differs from
     * those methods, but the report does not depend on it.
     */
    public static void reportResultFromChannelToAllin(String adProduct, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", adProduct);
        params.put("ad_slot", adSlot);
        params.put("ad_source", adSource + "");
        params.put("ad_type", adType + "");
        params.put("seq", reqId + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_result_from_channel_to_allin", params);
        Log.v(TAG, " reportResultFromChannelToAllin ");
    }

    /**
     * ad_link is "1" when isLinkCache is true and "0" otherwise.
     */
    public static void reportResultFromAllinToGame(String adProduct, String adSlot, int adType, int adSource, boolean isLinkCache, String reqId, String position, long start, String adGameScene) {
        // Uses the eleven chain keys plus ad_link, which makes it the only load-chain event with a
        // twelfth field.
        Map<String, String> params = new HashMap();
        params.put("ad_product", adProduct);
        params.put("ad_slot", adSlot);
        params.put("ad_source", adSource + "");
        params.put("ad_type", adType + "");
        params.put("ad_link", isLinkCache ? "1" : "0");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("seq", reqId + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_result_from_allin_to_game", params);
        // The verbose line logs the raw boolean, such as "isCache:true", while the report sends
        // "1" or "0".
        Log.v(TAG, " reportResultFromAllinToGame isCache:" + isLinkCache);
    }

    /**
     * Uses the same eleven keys as the other load-chain events, under the failure event name. It
     * carries no error code or message, unlike reportShowError.
     */
    public static void reportFailureFromChannelToAllin(String adProduct, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", adProduct);
        params.put("ad_slot", adSlot);
        params.put("ad_source", adSource + "");
        params.put("ad_type", adType + "");
        params.put("seq", reqId + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("position", position + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_ad_load_failure_from_channel_to_allin", params);
        Log.v(TAG, " reportResultFromChannelToAllin ");
    }

    /**
     * ad_product holds the channel switched to, and pre_ad_product holds the previous one.
     */
    public static void reportSwitchChannelWhenError(String preProduct, String nowProduct, int adType, String adSlot, int adSource, String reqId, String position,
                                                    long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", nowProduct);
        params.put("pre_ad_product", preProduct);
        params.put("ad_source", adSource + "");
        params.put("ad_type", adType + "");
        params.put("seq", reqId + "");
        // adSlot is stored as given, so a null stays null, while seq and position above turn a
        // null into "null".
        params.put("ad_slot", adSlot);
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        params.put("ad_game_scene", adGameScene + "");
        Log.report("allin_sdk_switch_ad_channel_when_error", params);
        Log.v(TAG, " reportSwitchChannelWhenError ");
    }

    /**
     * Sends the same eleven keys as the load-chain events under its own event name, so dashboards
     * can compare it field for field with them.
     */
    public static void reportGuaranteedADPlayFrequently(String product, String adSlot, int adType, int adSource, String reqId, String position, long start, String adGameScene) {
        Map<String, String> params = new HashMap();
        params.put("ad_product", product);
        params.put("ad_slot", adSlot);
        params.put("ad_source", adSource + "");
        params.put("ad_type", adType + "");
        params.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        params.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        params.put("seq", reqId + "");
        params.put("position", position + "");
        params.put("duration", getDuration(start));
        params.put("ad_game_scene", adGameScene + "");
        params.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
        Log.report("allin_sdk_guaranteed_ad_play_frequently", params);
        Log.v(TAG, "reportGuaranteedADPlayFrequently");
    }

    /**
     * The given value is sent as ad_source, with no other fields.
     */
    public static void reportUseGameDefaultConfig(int adResultSourceGameDefault) {
        Map<String, String> params = new HashMap();
        // Appending to "" turns the int into decimal text, so 2 is sent as "2".
        params.put("ad_source", "" + adResultSourceGameDefault);
        Log.report("allin_sdk_use_game_default_config", params);
        Log.v(TAG, "reportUseGameDefaultConfig");
    }

    /**
     * The guaranteed-ad events use app_id, ad_id and type as keys, not the ad_product and ad_type
     * of the ad-flow events. Here product is stored under app_id and the type is turned into text.
     */
    public static void reportGuaranteedVideoShow(String product, String adId, int adType) {
        Map<String, String> params = new HashMap();
        params.put("app_id", product);
        params.put("ad_id", adId);
        params.put("type", adType + "");
        Log.report("allin_sdk_guaranteed_ad_video_show", params);
        Log.v(TAG, "reportGuaranteedVideoShow");
    }

    /**
     * The event is reported with an empty parameter map.
     */
    public static void reportGuaranteedVideoGetInfo() {
        Map<String, String> params = new HashMap();
        Log.report("allin_sdk_guaranteed_ad_video_get_info", params);
        Log.v(TAG, "reportGuaranteedVideoGetInfo");
    }

    /**
     * errorMsg is stored as given, so a null stays a null value, unlike reportShowError, which
     * sends "null".
     */
    public static void reportGuaranteedVideoGetInfoFailed(int errorCode, String errorMsg) {
        Map<String, String> params = new HashMap();
        params.put("error_code", errorCode + "");
        params.put("error_msg", errorMsg);
        Log.report("allin_sdk_guaranteed_ad_video_get_info_failed", params);
        Log.v(TAG, "reportGuaranteedVideoGetInfoFailed");
    }

    /**
     * Carries only app_id and ad_id: no duration, no type and no cache figures.
     */
    public static void reportGuaranteedVideoDownload(String product, String adId) {
        Map<String, String> params = new HashMap();
        params.put("app_id", product);
        params.put("ad_id", adId);
        Log.report("allin_sdk_guaranteed_ad_video_download", params);
        Log.v(TAG, "reportGuaranteedVideoDownload");
    }

    /**
     * Duration is computed directly, without the getDuration guard. A startTime of 0 therefore
     * reports the full epoch milliseconds instead of "0".
     */
    public static void reportGuaranteedAdVideoDownloadSuccess(String appId, String adId, long startTime) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        // For example, a startTime 2,500 ms ago gives "2500". A startTime in the future gives a
        // negative number, because nothing checks the result.
        params.put("duration", (System.currentTimeMillis()-startTime) + "");
        Log.report("allin_sdk_guaranteed_ad_video_download_success", params);
        Log.v(TAG, "reportGuaranteedAdVideoDownloadSuccess");
    }

    /**
     * Keys match reportGuaranteedVideoGetInfoFailed plus app_id and ad_id. errorMsg and both ids
     * are stored without appending "".
     */
    public static void reportGuaranteedAdVideoDownloadFail(String appId, String adId, int errorCode, String errorMsg) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        params.put("error_code", errorCode + "");
        params.put("error_msg", errorMsg);
        Log.report("allin_sdk_guaranteed_ad_video_download_failed", params);
        Log.v(TAG, "reportGuaranteedAdVideoDownloadFail");
    }

    /**
     * Same two keys as reportGuaranteedVideoDownload under a different event name.
     */
    public static void reportGuaranteedAdApkDownloadClick(String appId, String adId) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        Log.report("allin_sdk_guaranteed_ad_apk_download_click", params);
        Log.v(TAG, "reportGuaranteedAdApkDownloadClick");
    }

    /**
     * As with the video download, a startTime of 0 gives the full epoch milliseconds as the
     * duration.
     */
    public static void reportGuaranteedAdApkDownloadSuccess(String appId, String adId, long startTime) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        // The duration is computed inline, as in reportGuaranteedAdVideoDownloadSuccess: the
        // current milliseconds minus startTime, turned into text.
        params.put("duration", (System.currentTimeMillis()-startTime) +"");
        Log.report("allin_sdk_guaranteed_ad_apk_download_success", params);
        Log.v(TAG, "reportGuaranteedAdApkDownloadSuccess");

    }

    /**
     * Mirrors reportGuaranteedAdVideoDownloadFail field for field, and differs only in event name
     * and log text.
     */
    public static void reportGuaranteedAdApkDownloadFailed(String appId, String adId, int errorCode, String errorMsg) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        params.put("error_code", errorCode + "");
        params.put("error_msg", errorMsg);
        Log.report("allin_sdk_guaranteed_ad_apk_download_failed", params);
        Log.v(TAG, "reportGuaranteedAdApkDownloadFailed");
    }

    /**
     * Sends only app_id and ad_id. Both are stored as given, so nulls stay null.
     */
    public static void reportGuaranteedAdAppLaunch(String appId, String adId) {
        Map<String, String> params = new HashMap();
        params.put("app_id", appId);
        params.put("ad_id", adId);
        Log.report("allin_sdk_guaranteed_ad_app_launch", params);
        Log.v(TAG, "reportGuaranteedAdAppLaunch");
    }

    /**
     * ad_source is fixed at "3", the same value storeLastCacheRewardInfo writes.
     */
    public static void reportADButtonShow(int adType, String adGameScene, String position) {
        // The type, scene and position are turned into text, so a null scene or position is sent
        // as "null".
        Map<String, String> params = new HashMap();
        params.put("ad_type", adType + "");
        params.put("ad_game_scene", adGameScene + "");
        params.put("position", position + "");
        params.put("ad_source", "3");
        Log.report("allin_sdk_ad_button_show", params);
        Log.v(TAG, "reportADButtonShow");
    }

    /**
     * Sends whatever storeLastCacheRewardInfo last wrote, then empties the map. If nothing was
     * stored since the last clear, the event is still reported, with an empty map. The map passed
     * to Log.report is the same instance that cleanLastCacheRewardInfo clears right after.
     */
    public static void reportAdRewardComplete() {
        if(sLastCacheRewardInfo != null){
            Log.report("allin_sdk_ad_reward_complete", sLastCacheRewardInfo);
            Log.v(TAG, "reportAdRewardComplete");
            cleanLastCacheRewardInfo();
        }
    }

    /**
     * Call this before reportAdRewardComplete. Duration and cache sizes are captured now, not when
     * the reward completes. ad_source is always "3" here.
     */
    public static void storeLastCacheRewardInfo(String adProduct, int adType, String adGameScene
            , String position, String adSlot, String reqId, long start){
        // Each call writes the same eleven keys, so every key left from an earlier store is
        // overwritten. Nothing from a previous ad survives into the next report.
        sLastCacheRewardInfo.put("ad_product", adProduct);
        sLastCacheRewardInfo.put("ad_type", adType + "");
        sLastCacheRewardInfo.put("ad_game_scene", adGameScene + "");
        sLastCacheRewardInfo.put("position", position + "");
        // adProduct and adSlot are stored without appending "", so a null stays a null value,
        // while the other strings become "null".
        sLastCacheRewardInfo.put("ad_slot", adSlot);
        sLastCacheRewardInfo.put("ad_source", "3");
        sLastCacheRewardInfo.put("seq", reqId + "");
        sLastCacheRewardInfo.put("ad_pre_load_video_cache", ADPreloadManager.getCacheVideoSize(adType) + "");
        sLastCacheRewardInfo.put("ad_cache_success_size", ADPreloadManager.getCacheSuccessVideoSize(adType) + "");
        // Duration is measured at store time, so it does not include the wait until the reward
        // completes.
        sLastCacheRewardInfo.put("duration", getDuration(start));
        // The channel-order total is also taken at store time, alongside the two cache counts.
        sLastCacheRewardInfo.put("ad_total_video_cache", getTotalVideoCache(adType) + "");
    }

    /**
     * reportAdRewardComplete also calls this after each report. A second complete event without a
     * new store therefore sends an empty map.
     */
    public static void cleanLastCacheRewardInfo(){
        // Only the entries are removed. The same map instance stays in the field, so a later
        // storeLastCacheRewardInfo refills it.
        sLastCacheRewardInfo.clear();
    }

    /**
     * Counts the entries in the preload channel order for adType, not the videos actually cached.
     * A null order counts as 0.
     */
    private static int getTotalVideoCache(int adType){
        // Asks ADPreloadManager for the channel order of this ad type. Only the length of the list
        // is used, not its contents.
        List<String> productOrder = ADPreloadManager.getPreChannelOrder(adType);
        if(productOrder == null){
            return 0;
        }
        // For example, an order of three channel names gives 3, and an empty list gives 0.
        return productOrder.size();
    }

    /**
     * A start of zero or less means no start time was recorded, so "0" is reported instead of the
     * full epoch milliseconds. For example, a start 1,000 ms before now gives "1000".
     */
    private static String getDuration(long start){
        if(start <= 0){
            return "0";
        }
        // Any positive start is subtracted from the clock, so a start 500 ms ahead of now would
        // give "-500".
        return (System.currentTimeMillis() - start) + "";
    }
}
