/*
 * Shared preload logic for one ad type, which each subclass picks through getADType. It keeps two
 * sets of parameters. Channel-keyed custom params come from addPreloadParam and drive cache
 * counting and the retry check. Position-keyed order params come from setOrderPreloadParam and are
 * the only input preloadAD walks. Changes to these collections are posted to the main handler.
 * preloadAD builds one linked chain of ADPreloadTask per position and starts its head.
 * mRetryPreloadRunnable, scheduled by checkNeedRetryPreload, calls preloadAD again while
 * getNeedPreloadADs still finds slots to load.
 */
package com.kwai.allin.ad.preload;

import android.text.TextUtils;

import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.kwai.allin.ad.newapi.ADApiV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 在广告被外部使用之前，做预加载的管理操作
 */
public abstract class BaseADPreloadManager {


    protected static final String TAG = "BaseADPreloadManager";

    /**
     * Upper bound on retries issued by mRetryPreloadRunnable. The counter returns to 0 only when a
     * check finds nothing left to load.
     */
    private static final int TRY_PRELOAD_AGAIN_TIMES = 2;
    /**
     * Delay in milliseconds, 5000, between checkNeedRetryPreload and the retry check it schedules.
     */
    private static final int CHECK_RETRY_PRELOAD_INTERVAL = 5 * 1000;
    /**
     * Retries done so far. It is only read and written inside mRetryPreloadRunnable, which runs on
     * the main handler.
     */
    private int mTryPreloadTimes = 0;

    //默认的预加载渠道顺序
    protected List<String> mPreChannelOrder = new ArrayList<>();


    /**
     * Channel name mapped to its params. addPreloadParam rejects a param whose slot id for this ad
     * type is already stored under the same channel.
     */
    protected Map<String, List<Param>> mCustomPreloadParams = new HashMap<>();

    /**
     * Appended to by getCacheSuccessVideoSize and never cleared here. Repeated counts, or a
     * channel with several cached slots, add the same channel more than once.
     */
    protected List<IAD> mSuccessCachedADs = new ArrayList<>();


    /**
     * Position mapped to its params. setOrderPreloadParam clears it before filling, so it holds at
     * most one position at a time.
     */
    protected Map<String, List<Param>> mOrderPreloadParams = new HashMap<>();


    /**
     * Default channel order, used until initPreload receives a non-empty list.
     */
    public BaseADPreloadManager() {
        mPreChannelOrder.add("bytedance");
        mPreChannelOrder.add("gdt");
        mPreChannelOrder.add("kwai");
    }

    /**
     * @desc: 可以根据平台来预先修改加载的顺序
     */
    public void initPreload(final List<String> channelList) {
        // The swap happens later on the main handler. A null or empty list leaves the current
        // order unchanged.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (channelList != null && channelList.size() > 0) {
                    mPreChannelOrder.clear();
                    mPreChannelOrder.addAll(channelList);
                }
            }
        });
    }

    public List<String> getPreChannelOrder() {
        // Returns the live list, not a copy, so callers share any later reordering.
        return mPreChannelOrder;
    }

    public IAD getParamAdChannel(Param param) {
        if (param == null || TextUtils.isEmpty(param.getChannel())) {
            return null;
        }
        // Looks the channel up in a copy of the registered implementations. The result is null
        // when that channel has none.
        HashMap<String, IAD> impl = new HashMap<>(ADApi.getApi().getAllChannelImpl());
        IAD channel = impl.get(param.getChannel());
        return channel;
    }

    public Map<String, List<Param>> getOrderPreloadParams() {
        return mOrderPreloadParams;
    }

    public abstract void onInitSuccess();

    public abstract void onNetWorkConnect();

    public abstract void onADShow();

    public abstract void onADShowComplete();

    public abstract void onADLoadError();

    public abstract void onForeground();

    public abstract int getADType();

    /**
     * @desc: 通过配置的广告Id来做广告的预加载
     */
    public void addPreloadParam(final List<Param> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Params are stored later on the main handler. A param is skipped if its channel is empty,
        // if its slot id for this ad type is already stored for that channel, or if that slot id
        // is empty.
        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                for (Param param : list) {

                    if (TextUtils.isEmpty(param.getChannel())) {
                        continue;
                    }


                    if (hasContainerParam(param)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(getSlotId(param))) {
                        continue;
                    }

                    List<Param> params;

                    // Get-or-create the channel's list. Re-putting the same list object is
                    // harmless.
                    if (!mCustomPreloadParams.containsKey(param.getChannel())) {
                        params = new ArrayList<>();
                    } else {
                        params = mCustomPreloadParams.get(param.getChannel());
                    }
                    params.add(param);
                    mCustomPreloadParams.put(param.getChannel(), params);
                    log("addPreloadParam 渠道:" + param.getChannel() + " " + getSlotId(param), "");

                }


            }
        });

    }


    /**
     * 通过广告位Id来预加载
     */
    public void setOrderPreloadParam(final String position, final String adGroup, final List<Param> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        if (TextUtils.isEmpty(position)) {
            return;
        }

        ADApi.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                // Clearing first makes each call replace the earlier position. If every param is
                // then skipped, the map is left empty.
                mOrderPreloadParams.clear();


                for (Param param : list) {
                    if (TextUtils.isEmpty(param.getChannel())) {
                        continue;
                    }

                    if (TextUtils.isEmpty(getSlotId(param))) {
                        continue;
                    }

                    List<Param> params;

                    if (!mOrderPreloadParams.containsKey(position)) {
                        params = new ArrayList<>();
                    } else {
                        params = mOrderPreloadParams.get(position);
                    }

                    if (params != null) {
                        // The ad group is written onto the caller's own Param objects before they
                        // are stored.
                        param.setAdGroup(adGroup);
                        params.add(param);
                        mOrderPreloadParams.put(position, params);
                    }

                    log("setOrderPreloadParam 渠道:" + param.getChannel() + " " + getSlotId(param), "");

                }
            }
        });

    }

    /**
     * @desc: 判断是否已经存在某个广告Id
     */
    private boolean hasContainerParam(Param param) {
        // Duplicate check on the slot id for this ad type. Types 0 to 3 compare ignoring case, so
        // "Ab" matches "ab" for banners. Types 4 to 6 compare exactly. Any other type never
        // matches, and a null id never matches.
        if (param == null) {
            return false;
        }

        if (!mCustomPreloadParams.containsKey(param.getChannel())) {
            return false;
        }

        List<Param> containerList = mCustomPreloadParams.get(param.getChannel());
        if (containerList == null || containerList.size() <= 0) {
            return false;
        }

        for (Param containerParam : containerList) {
            boolean same = false;
            switch (getADType()) {
                case 0:
                    same = param.getBannerId() != null && param.getBannerId().equalsIgnoreCase(containerParam.getBannerId());
                    break;
                case 1:
                    same = param.getInteractId() != null && param.getInteractId().equalsIgnoreCase(containerParam.getInteractId());
                    break;
                case 2:
                    same = param.getVideoId() != null && param.getVideoId().equalsIgnoreCase(containerParam.getVideoId());
                    break;
                case 3:
                    same = param.getRewardVideoId() != null && param.getRewardVideoId().equalsIgnoreCase(containerParam.getRewardVideoId());
                    break;
                case 4:
                    same = param.getSplashId() != null && param.getSplashId().equals(containerParam.getSplashId());
                    break;
                case 5:
                    same = param.getFeedId() != null && param.getFeedId().equals(containerParam.getFeedId());
                    break;
                case 6:
                    same = param.getDrawId() != null && param.getDrawId().equals(containerParam.getDrawId());
                    break;

                default:
                    break;

            }

            if (same) {
                return true;
            }
        }


        return false;
    }


    /**
     * Stops early when there is no context, no network or no channel implementations. Otherwise it
     * starts one preload chain per stored position.
     */
    public void preloadAD(String from) {

        log(" preload start ", from);

        if (ADApi.getApi().getContext() == null) {
            log("preload cancel, context is null ", from);
            return;
        }
        if (!NetworkUtil.hasNetwork(ADApi.getApi().getContext())) {
            log("preload cancel, network is not available", from);
            return;
        }

        if (ADApi.getApi().getAllChannelImpl() == null || ADApi.getApi().getAllChannelImpl().isEmpty()) {
            log("preload cancel, channel impl is empty", from);
            return;
        }

        Map<String, List<Param>> params = getOrderPreloadParams();


        for (Map.Entry<String, List<Param>> entry : params.entrySet()) {
            preLoadADStrategy(params.get(entry.getKey()), entry.getKey(), from);
        }

    }

    /**
     * Links the usable params into a chain in list order and starts only its head. A param is
     * skipped when its channel has no implementation or ADLoadStrategy refuses the slot. For
     * example, params A with no implementation, then B and C, give task B with index 0 linked to
     * task C with index 1.
     */
    private void preLoadADStrategy(List<Param> params, String position, String from) {
        if (params == null || params.isEmpty()) {
            log(TAG, "preLoadADStrategy: adType" + getADType() + "params is empty");
            return;
        }

        ADPreloadTask first = null, last = null;
        int index = 0;
        for (Param param : params) {
            IAD impl = getParamAdChannel(param);
            if (impl == null) {
                continue;
            }
            String slotId = getADSlotId(param);
            if (!adCanPreloading(impl, slotId)) {
                continue;
            }

            ADPreloadTask preloadTask = new ADPreloadTask(impl, slotId, from, getADType(), index, position, param.getAdGroup());
            if (last != null) {
                last.setTaskLink(preloadTask);
            } else {
                first = preloadTask;
            }
            last = preloadTask;
            index++;

        }
        if (first != null) {
            //start execute preload
            first.preloadAD();
        }

    }


    /**
     * Maps the ad type to the matching id field of the Param. Unknown types keep the empty
     * default.
     */
    private String getADSlotId(Param param) {
        String slotId = "";
        switch (getADType()) {
            case 0:
                slotId = param.getBannerId();
                break;
            case 1:
                slotId = param.getInteractId();
                break;
            case 2:
                slotId = param.getVideoId();
                break;
            case 3:
                slotId = param.getRewardVideoId();
                break;
            case 4:
                slotId = param.getSplashId();
                break;
            case 5:
                slotId = param.getFeedId();
                break;
            case 6:
                slotId = param.getDrawId();
                break;
            default:
                break;
        }
        return slotId;
    }


    /**
     * Counts custom-param slots that are loading or already cached, channel by channel in
     * mPreChannelOrder. Channels outside that order are not counted. Any exception is logged and
     * the count so far is returned.
     */
    public int getCacheVideoSize() {

        int number = 0;
        try {

            Map<String, IAD> allChannelImpl = ADApi.getApi().getAllChannelImpl();

            if (allChannelImpl == null || allChannelImpl.size() <= 0) {
                return 0;
            }

            Map<String, IAD> channelMap = new HashMap<>(allChannelImpl);

            List<String> channelList = getPreChannelOrder();

            for (String channel : channelList) {

                if (!channelMap.containsKey(channel) || channelMap.get(channel) == null) {
                    continue;
                }

                IAD adChannel = channelMap.get(channel);

                List<Param> params = getADParams(channel);
                if (params == null) {
                    continue;
                }

                for (Param param : params) {
                    String slotId = getSlotId(param);
                    if (!TextUtils.isEmpty(slotId) && isLoadingOrLoadingSuccess(adChannel, slotId)) {
                        number++;
                    }
                }
            }

        } catch (Throwable e) {
            Log.e(TAG, e.getMessage() + "");
        }

        return number;
    }


    /**
     * Like getCacheVideoSize, but it counts only slots whose cache succeeded, and it records each
     * hit in mSuccessCachedADs as a side effect.
     */
    public int getCacheSuccessVideoSize() {
        int number = 0;
        try {
            Map<String, IAD> allChannelImpl = ADApi.getApi().getAllChannelImpl();


            if (allChannelImpl == null || allChannelImpl.size() <= 0) {
                return 0;
            }

            Map<String, IAD> channelMap = new HashMap<>(allChannelImpl);

            List<String> channelList = getPreChannelOrder();

            for (String channel : channelList) {
                if (!channelMap.containsKey(channel) || channelMap.get(channel) == null) {
                    continue;
                }

                IAD adChannel = channelMap.get(channel);

                List<Param> params = getADParams(channel);

                if (params == null) {
                    continue;
                }

                for (Param param : params) {

                    String slotId = getSlotId(param);

                    if (!TextUtils.isEmpty(slotId)) {
                        if (adChannel.hasCacheSuccess(slotId, getADType())) {
                            Log.i("ADPreloadManager", "cached ad :" + adChannel.getSDKChannel());
                            mSuccessCachedADs.add(adChannel);
                            number++;
                        }
                    }

                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        return number;
    }


    /**
     * True as soon as any channel has custom params; order params are not checked.
     */
    protected boolean hasADParams() {
        return !mCustomPreloadParams.isEmpty();
    }

    /**
     * Returns a fresh list copied from the custom params. The result is null when the channel is
     * empty or no custom params exist. It is an empty list when only other channels have params.
     */
    protected List<Param> getADParams(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        if (!hasADParams()) {
            return null;
        }

        List<Param> params = new ArrayList<>();

        if (!mCustomPreloadParams.isEmpty() && null != mCustomPreloadParams.get(channel)) {

            List<Param> temp = mCustomPreloadParams.get(channel);

            if (null != temp) {
                for (Param tempParam : temp) {
                    params.add(tempParam);
                }
            }

        }

        return params;
    }

    /**
     * Collects each channel implementation, in mPreChannelOrder, that has at least one custom slot
     * the strategy allows and that is neither loading nor cached. The HashSet drops repeats, so
     * the returned order does not follow the channel order.
     */
    protected List<IAD> getNeedPreloadADs(String from) {

        if (!hasADParams()) {
            log("preload cancel,params is empty", from);
            return new ArrayList<>();
        }

        if (ADApi.getApi().getAllChannelImpl() == null || ADApi.getApi().getAllChannelImpl().isEmpty()) {
            log("preload cancel, channel impl is empty", from);
            return new ArrayList<>();
        }

        //按照预加载的渠道顺序检查广告
        List<String> preloadOrderList = new ArrayList<>(mPreChannelOrder);
        log("渠道列表为:" + preloadOrderList, from);

        Map<String, IAD> allChannelImpl = new HashMap<>(ADApi.getApi().getAllChannelImpl());

        List<IAD> list = new ArrayList<>();

        Set<IAD> adSet = new HashSet<>();

        for (String channel : preloadOrderList) {

            IAD impl = allChannelImpl.get(channel);

            if (impl == null) {
                continue;
            }

            List<Param> params = getADParams(channel);

            if (params == null || params.size() <= 0) {
                log(" 渠道 " + impl.getSDKChannel() + " 预加失败,无广告id", from);
                continue;
            }
            log("渠道中已经有的参数数量:" + params.size(), from);

            for (Param param : params) {

                String slotId = getSlotId(param);

                if (TextUtils.isEmpty(slotId)) {
                    continue;
                }

                // A refusal from the strategy is logged as the slot already being preloaded.
                if (!adCanPreloading(impl, slotId)) {
                    log("渠道 " + impl.getSDKChannel() + " 广告id：" + slotId + " 已经在preload中 ", from);
                    continue;
                }

                if (!isLoadingOrLoadingSuccess(impl, slotId)) {
                    log("渠道 " + impl.getSDKChannel() + " 广告id：" + slotId + " 需要被加载 ", from);
                    adSet.add(impl);
                }

            }
        }

        list.addAll(adSet);
        return list;
    }

    /**
     * Empty for a null param; otherwise the param resolves its own id for this ad type.
     */
    private String getSlotId(Param param) {
        if (param == null) {
            return "";
        }
        return param.getSlotId(getADType());
    }

    protected void log(String msg, String from) {
        Log.v(TAG, " adType:" + getADType() + " msg " + msg + " from:" + from);
    }


    /**
     * Removing before posting restarts the 5 s timer, so several calls close together produce a
     * single check.
     */
    protected void checkNeedRetryPreload() {
        ADApi.getMainHandler().removeCallbacks(mRetryPreloadRunnable);
        ADApi.getMainHandler().postDelayed(mRetryPreloadRunnable, CHECK_RETRY_PRELOAD_INTERVAL);
    }

    protected Runnable mRetryPreloadRunnable = new Runnable() {
        @Override
        public void run() {
            List<IAD> needPreloadADs = getNeedPreloadADs("retry preload");
            // The decision comes from the channel-keyed params, but preloadAD loads the
            // position-keyed ones. With the limit at 2, the first two checks that find missing
            // stock call preloadAD, and the count goes to 1 and then 2. Later checks only log,
            // until one finds nothing to load and resets the count. The runnable does not
            // reschedule itself.
            if (needPreloadADs.size() > 0 && mTryPreloadTimes < TRY_PRELOAD_AGAIN_TIMES) {
                log(" 库存不足,开始preload重试 ", "retry preload");
                preloadAD("retry preload");
                mTryPreloadTimes++;
            } else if (needPreloadADs == null || needPreloadADs.size() == 0) {
                mTryPreloadTimes = 0;
                log(" 库存足,不需要preload ", "retry preload");
            } else {
                log(" 库存不足,但是重试次数为: " + mTryPreloadTimes + "  超过2 取消preload", "retry preload");
            }
        }
    };

    protected void loadADByIAD(IAD ad, ADCell adCell) {
        ADApiV2.getInstance().loadADByIAD(ad, adCell);
    }


    /**
     * False for a null channel or an empty slot. Otherwise it asks the strategy with load action
     * 3.
     */
    public boolean adCanPreloading(IAD iad, String slotId) {
        if (iad == null || TextUtils.isEmpty(slotId)) {
            return false;
        }
        // 3: preload load action
        return ADLoadStrategy.getInstance().canLoadAD(iad, 3, slotId, getADType());
    }

    public List<IAD> getSuccessCachedADs() {
        return mSuccessCachedADs;
    }


    /**
     * True if the strategy reports the slot as loading now, or if the channel already holds a
     * successful cache for it.
     */
    public boolean isLoadingOrLoadingSuccess(IAD impl, String slotId) {
        return ADLoadStrategy.getInstance().isLoadingIAD(impl, slotId, getADType()) || impl.hasCacheSuccess(slotId, getADType());
    }
}
