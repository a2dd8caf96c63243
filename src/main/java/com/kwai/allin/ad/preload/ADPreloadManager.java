/*
 * Routes ad preloading to one preload manager per ad type, held in a static map keyed by the type
 * each manager reports. startPreload runs on a worker thread and takes a snapshot of the
 * registered position-to-type map. For each position it reads the drift config and builds the
 * distinct channel list and one Param per channel slot. It then calls initPreload, addPreloadParam
 * and setOrderPreloadParam on that type's manager, in that order. Lifecycle events and load
 * results are posted to the main handler, which passes them to every manager, to one manager or to
 * registered listeners. Queries call the manager for the type directly and fall back to zero, null
 * or an empty list.
 */
package com.kwai.allin.ad.preload;

import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADConstant;
import com.kwai.allin.ad.ADHandler;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.allin.ad.config.ADConfigManagerV2;
import com.kwai.allin.ad.config.model.ADConfigV2;
import com.kwai.allin.ad.config.model.ADDriftV2;
import com.kwai.allin.ad.config.model.ChannelConfigV2;
import com.kwai.allin.ad.config.model.ChannelSlotIdConfigV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AD预加载管理
 */
public class ADPreloadManager {
    /**
     * Filled once in the static block and not changed afterwards in this class; if two managers
     * reported the same type, the later put would replace the earlier one.
     */
    private static Map<Integer, BaseADPreloadManager> sPreloadMap = new HashMap<>();
    /**
     * Read and written only inside runnables posted to the main handler, so registration and the
     * success and fail fan-out run one after another on that thread.
     */
    private static List<IPreloadListener> sPreloadListener = new ArrayList<>(2);
    /**
     * Maps a position name to its ad type; replaced as a whole under the class lock and copied out
     * before a worker iterates it.
     */
    private static Map<String, Integer> sPositionTypes = new HashMap<>();

    static {
        // Keys come from each manager's getADType, so the numeric type codes used in this class (0
        // to 6 in getPreloadParam) must match what the managers report.
        sPreloadMap.put(RewardVideoADPreloadManager.getInstance().getADType(), RewardVideoADPreloadManager.getInstance());
        sPreloadMap.put(VideoADPreloadManager.getInstance().getADType(), VideoADPreloadManager.getInstance());
        sPreloadMap.put(InteractionADPreloadManager.getInstance().getADType(), InteractionADPreloadManager.getInstance());
        sPreloadMap.put(BannerADPreloadManager.getInstance().getADType(), BannerADPreloadManager.getInstance());
        sPreloadMap.put(SplashADPreloadManager.getInstance().getADType(), SplashADPreloadManager.getInstance());
        sPreloadMap.put(FeedADPreloadManager.getInstance().getADType(), FeedADPreloadManager.getInstance());
        sPreloadMap.put(DrawADPreloadManager.getInstance().getADType(), DrawADPreloadManager.getInstance());
    }

    /**
     * ad sdk init success
     */
    public static void onInitSuccess(Map<String, Integer> positionTypes) {
        // A null or empty map keeps the previously stored position types, and preloading still
        // starts with them.
        if (positionTypes != null && positionTypes.size() > 0) {
            updatePositionType(positionTypes);
        }
        // Passing true marks the run as init-triggered, so each manager that receives config in
        // that run also gets onInitSuccess.
        ADPreloadManager.startPreload(true);
    }

    /**
     * add ad position locally
     */
    public static void addLocalParam(Map<String, Param> params) {
        // One Param can reach up to four managers, one per non-empty id: reward video to type 3,
        // video to 2, banner to 0 and interaction to 1. Splash, feed and draw ids are not checked
        // here. For example, a param with a reward video id and a banner id goes to types 3 and 0.
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, Param>> entrySet = params.entrySet();
            for (Map.Entry<String, Param> entry : entrySet) {
                Param param = entry.getValue();
                if (param != null) {
                    if (!TextUtils.isEmpty(param.getRewardVideoId())) {
                        addParam(param, 3);
                    }
                    if (!TextUtils.isEmpty(param.getVideoId())) {
                        addParam(param, 2);
                    }
                    if (!TextUtils.isEmpty(param.getBannerId())) {
                        addParam(param, 0);
                    }

                    if (!TextUtils.isEmpty(param.getInteractId())) {
                        addParam(param, 1);
                    }
                }
            }
        }
    }

    /**
     * Wraps the param in a one-element list and registers it with the param's channel as the order
     * key and an empty group; types with no manager are skipped without logging.
     */
    private static void addParam(Param param, int adTYpe) {
        if (param != null) {
            BaseADPreloadManager preloadManager = sPreloadMap.get(adTYpe);
            if (preloadManager != null) {
                List<Param> params = new ArrayList<>();
                params.add(param);
                preloadManager.addPreloadParam(params);
                preloadManager.setOrderPreloadParam(param.getChannel(), "", params);
            }
        }
    }

    /**
     * 通知容器mainActivity create
     */
    public static void onMainActivityOnCreate() {
        // Posting to the main handler delivers onInitSuccess to every manager on the main thread,
        // whatever thread the caller is on.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Map.Entry<Integer, BaseADPreloadManager>> set = sPreloadMap.entrySet();
                for (Map.Entry<Integer, BaseADPreloadManager> entry : set) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().onInitSuccess();
                    }
                }
            }
        });
    }

    /**
     * Shares the class lock with getPositionTypes, so a reader never copies a half-cleared map.
     */
    private static synchronized void updatePositionType(Map<String, Integer> positionTypes) {
        if (sPositionTypes != null) {
            // Clear then putAll replaces rather than merges: positions missing from the new map
            // are dropped.
            sPositionTypes.clear();
            sPositionTypes.putAll(positionTypes);
        }
    }

    private static synchronized Map<String, Integer> getPositionTypes() {
        // Returns a copy so the worker can iterate without the lock; stored keys and values must
        // be non-null, as ConcurrentHashMap rejects nulls.
        return new ConcurrentHashMap<>(sPositionTypes);
    }

    /**
     * 开始预加载广告
     * run in worker
     */
    public static void startPreload(final boolean isFromInit) {
        // Manager calls from this path run on the ThreadUtil worker, unlike the event methods
        // below, which post to the main handler.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                Map<String, Integer> positionTypes = getPositionTypes();
                // With no registered positions nothing happens; otherwise the channel config is
                // fetched once and shared by all positions in this run.
                if (positionTypes != null && positionTypes.size() > 0) {
                    //获取所有渠道配置信息
                    ADConfigV2 adConfig = ADConfigManagerV2.getInstance().getChannelConfig();
                    if (adConfig == null) {
                        Log.d("startPreload", "获取config fail");
                        // A missing config ends the whole run, not just one position.
                        return;
                    }

                    Set<Map.Entry<String, Integer>> entrySet = positionTypes.entrySet();
                    for (Map.Entry<String, Integer> entry : entrySet) {

                        String position = entry.getKey();
                        Integer adType = entry.getValue();

                        // TextUtils.isEmpty is also true for a null key, so such entries are
                        // skipped too.
                        if (TextUtils.isEmpty(position)) {
                            Log.d("startPreload", "注册的广告位  为空字符串：" + position);
                            continue;
                        }
                        //获取广告位渠道配置
                        ADDriftV2 adDrift = ADConfigManagerV2.getInstance().getADDriftV2(position, 3);

                        if (adDrift == null) {
                            Log.d("startPreload", "根据广告位获取的广告数据为空：" + position);
                            continue;
                        }

                        //根据类型获取渠道id
                        List<ChannelSlotIdConfigV2> configV2List = adDrift.getConfigs().get(adType);

                        // The drift config maps an ad type to its channel slots; a position whose
                        // type has no slots is logged and skipped.
                        if (configV2List != null && configV2List.size() > 0) {

                            // A type with no registered manager is skipped without logging.
                            BaseADPreloadManager manager = sPreloadMap.get(adType);

                            if (manager != null) {
                                //第一步：获取此次广告位加载的渠道

                                List<String> channelList = getPreloadChannel(configV2List);

                                Log.v("ADPreloadManager", "获取的渠道数量数量:" + channelList);
                                // A manager whose type is used by several positions receives this
                                // whole init, add and order sequence once per position.
                                manager.initPreload(channelList);

                                //第二步：获取各广告渠道所需要的初始化加载渠道id的参数
                                List<Param> params = getPreloadParam(adType, configV2List, adConfig);
                                // Params follow the config order, one per slot, so two slots on
                                // the same channel give two params while the channel list holds
                                // that channel once.
                                manager.addPreloadParam(params);

                                //第三步：根据广告位的加载策略保存后续加载的
                                manager.setOrderPreloadParam(position, adDrift.getAdGroup(), params);

                                //第四步：如果是初始化时，通知初始化成功
                                if (isFromInit) {
                                    // Only managers that received config in this run are notified
                                    // here; onMainActivityOnCreate notifies all managers.
                                    manager.onInitSuccess();
                                }
                            }
                        } else {
                            Log.d("startPreload", "根据广告位获取的channel 为空");
                        }
                    }

                }
            }
        });
    }

    /**
     * Converts each slot's channel id with ADConstant.parseChannel, drops empty results and
     * removes duplicates through a HashSet, so the result does not keep config order. For example,
     * ids that parse to a, b, a give two entries. A null or empty input gives null.
     */
    private static List<String> getPreloadChannel(List<ChannelSlotIdConfigV2> configV2List) {

        if (configV2List != null && configV2List.size() > 0) {
            List<String> result = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            for (ChannelSlotIdConfigV2 channelConfig : configV2List) {
                String channel = ADConstant.parseChannel(channelConfig.getChannelId());
                if (!TextUtils.isEmpty(channel)) {
                    ids.add(channel);
                }
            }
            result.addAll(ids);
            return result;
        }
        return null;
    }

    /*
     * 获取渠道需要的参数
     *
     * */

    private static List<Param> getPreloadParam(int adType, List<ChannelSlotIdConfigV2> channelIds, ADConfigV2 adConfig) {
        // Returns null without a channel config, and null rather than an empty list when there are
        // no slots.
        if (adConfig == null) {
            return null;
        }
        List<Param> params = null;
        if (channelIds != null && channelIds.size() > 0) {
            params = new ArrayList<Param>();
            for (ChannelSlotIdConfigV2 drift : channelIds) {
                Param param = new Param();
                param.channel = ADConstant.parseChannel(drift.getChannelId());

                List<ChannelConfigV2> channelList = adConfig.getChannelConfigV2s();
                if (channelList != null && channelList.size() > 0) {
                    for (ChannelConfigV2 channel : channelList) {
                        // When several channel configs match the slot's channel id, the last one's
                        // app id wins; with no match the app id stays unset.
                        if (channel != null && channel.getChannelId() == drift.getChannelId()) {
                            param.appId = channel.getAppId();
                        }
                    }
                }

                // Exactly one id field is set, chosen by type: 3 reward video, 2 full-screen
                // video, 1 interstitial, 0 banner, 4 splash, 5 feed, 6 draw; any other type yields
                // a param with only channel and app id.
                switch (adType) {
                    case 3:
                        //激励视频
                        param.setRewardVideoId(drift.getSlotId());
                        break;
                    case 2:
                        //全屏视频
                        param.setVideoId(drift.getSlotId());
                        break;
                    case 1:
                        //插屏
                        param.setInteractId(drift.getSlotId());
                        break;
                    case 0:
                        //banner
                        param.setBannerId(drift.getSlotId());
                        break;
                    case 4:
                        //开屏
                        param.setSplashId(drift.getSlotId());
                        break;
                    case 5:
                        // 信息流
                        param.setFeedId(drift.getSlotId());
                        break;
                    case 6:
                        // 沉浸式视频
                        param.setDrawId(drift.getSlotId());
                        break;
                    default:
                        break;
                }
                params.add(param);
            }
        }
        return params;
    }

    /**
     * 网络链接
     */
    public static void onNetWorkConnect() {

        // Passes network reconnection to every registered manager on the main thread.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Map.Entry<Integer, BaseADPreloadManager>> set = sPreloadMap.entrySet();
                for (Map.Entry<Integer, BaseADPreloadManager> entry : set) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().onNetWorkConnect();
                    }
                }
            }
        });
    }

    /**
     * app 前台
     */
    public static void onForeground() {
        // Passes the app's return to the foreground to every manager on the main thread.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Map.Entry<Integer, BaseADPreloadManager>> set = sPreloadMap.entrySet();
                for (Map.Entry<Integer, BaseADPreloadManager> entry : set) {
                    if (entry != null && entry.getValue() != null) {
                        entry.getValue().onForeground();
                    }
                }
            }
        });
    }

    /**
     * 某种类型广告展示完成通知
     */
    public static void onADShowComplete(final int adType) {
        // Only the manager for the given type is told; an unknown type is ignored.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseADPreloadManager manager = sPreloadMap.get(adType);
                if (manager != null) {
                    manager.onADShowComplete();
                }

            }
        });
    }

    /**
     * ad is show
     */
    public static void onADShow(final int adType) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseADPreloadManager manager = sPreloadMap.get(adType);
                if (manager != null) {
                    manager.onADShow();
                }

            }
        });
    }

    /**
     * ad is load error
     */
    public static void onADLoadError(final int adType) {
        // Notifies only the type's manager; IPreloadListener instances are told of failures
        // through onADLoadFail instead.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseADPreloadManager manager = sPreloadMap.get(adType);
                if (manager != null) {
                    manager.onADLoadError();
                }
            }
        });
    }

    /**
     * 获取缓存好的广告数量
     */
    public static int getCacheVideoSize(int adType) {
        // Returns 0 when no manager is registered for the type.
        int cacheSize = 0;
        BaseADPreloadManager preloadManager = sPreloadMap.get(adType);
        if (preloadManager != null) {
            cacheSize = preloadManager.getCacheVideoSize();
        }
        return cacheSize;
    }

    /**
     * 获取缓存成功的广告数量
     */
    public static int getCacheSuccessVideoSize(int adType) {
        int cacheSize = 0;
        BaseADPreloadManager preloadManager = sPreloadMap.get(adType);
        if (preloadManager != null) {
            cacheSize = preloadManager.getCacheSuccessVideoSize();
        }
        return cacheSize;
    }

    /**
     * get channel
     */
    public static List<String> getPreChannelOrder(int adType) {
        // Returns null, not an empty list, for an unknown type.
        BaseADPreloadManager preloadManager = sPreloadMap.get(adType);
        if (preloadManager != null) {
            return preloadManager.getPreChannelOrder();
        }
        return null;
    }


    /**
     * Registration runs later on the main thread, so results posted before it runs do not reach
     * this listener; null and already-present listeners (by equals) are ignored.
     */
    public static void addPreloadListener(final IPreloadListener listener) {
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (!sPreloadListener.contains(listener)) {
                        sPreloadListener.add(listener);
                    }
                }
            }
        });
    }


    /**
     * ad is loading success
     */
    public static void onADLoadSuccess(final int adType, final String channel, final String slotId, final ADHandler handler) {

        // Calls listeners in registration order on the main thread, after any earlier posted
        // registrations have taken effect.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                for (IPreloadListener listener : sPreloadListener) {
                    listener.onLoadSuccess(channel, adType, slotId, handler);
                }
            }
        });
    }

    /**
     * ad is loading fail
     */
    public static void onADLoadFail(final int type, final String channel, final String slotId) {

        // Failure fan-out on the main thread, mirroring onADLoadSuccess.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                for (IPreloadListener listener : sPreloadListener) {
                    listener.onLoadFail(channel, type, slotId);
                }
            }
        });
    }


    /**
     * 获取缓存成功的广告
     */
    public static List<IAD> getSuccessCachedADs(int type) {

        BaseADPreloadManager preloadManager = sPreloadMap.get(type);
        if (preloadManager != null) {
            return preloadManager.getSuccessCachedADs();
        }

        // Unlike getPreChannelOrder, an unknown type yields an immutable empty list rather than
        // null.
        return Collections.emptyList();
    }
}
