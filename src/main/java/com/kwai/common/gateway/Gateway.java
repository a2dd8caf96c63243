/*
 * Fetches the game's zone information and a paged game server list from a gateway over HTTP,
 * reporting each step as SDK events and passing results to caller-supplied listeners. getGameZone
 * must run first: it stores the zone response, and getServerList only proceeds when the requested
 * zone id matches that stored zone. getServerList then pages through the list one request at a
 * time via getServerListCircle, appending each later page's entries to the first page's response
 * until the server's page count is reached. The merged list is then saved as JSON in preferences,
 * and later server-list failures hand that saved copy to the listener. A static page counter
 * doubles as a busy flag, so a second server-list fetch is refused while one is running.
 */
package com.kwai.common.gateway;

import android.text.TextUtils;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;
import com.kwai.common.gateway.bean.KwaiGatewayServerListInfo;
import com.kwai.common.gateway.bean.KwaiGatewayZoneInfo;
import com.kwai.common.gateway.listener.KwaiGatewayServerListListener;
import com.kwai.common.gateway.listener.KwaiGatewayZoneListener;
import com.kwai.common.gateway.request.KwaiGatewayGMRequest;
import com.kwai.common.gateway.request.KwaiGatewayServerListRequest;
import com.google.gson.Gson;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PreferenceUtil;
import com.kwai.opensdk.MultiGame;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Gateway {

    private static final String TAG = Gateway.class.getSimpleName();

    /**
     * Preference key under which the last complete server list is stored as JSON and read back as
     * a fallback when a fetch fails.
     */
    private static final String SAVE_GATEWAY_SEVERLIST = "SAVE_GATEWAY_SEVERLIST";

    /**
     * Page size used when getServerList receives a negative groupNum.
     */
    public static final int DEFAULT_GROUP_SIZE = 10;

    /**
     * Upper bound on page size; larger requests are clamped, so 250 becomes 100.
     */
    private static final int MAX_GROUP_SIZE = 100;

    /**
     * Negative error codes reported through the listeners' result and failure callbacks.
     */
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNList = -600;
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNFileLoadFailed = -601;
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerCDNFileReadFailed = -602;
    public static final int KwaiGameSDKErrorCodeGameZoneNoServerInfo = -603;
    public static final int KwaiGameSDKErrorCodeGameNoZoneInfo = -604;
    public static final int KwaiGameSDKErrorCodeGameNoServerListInfo = -605;
    public static final int KwaiGameSDKErrorCodeGameNoServerInfoFileFormatError = -606;
    public static final int KwaiGameSDKErrorCodeGameErrorZoneInfo = -607;
    public static final int KwaiGameSDKErrorCodeGameServerListInfoWorking = -607;

    /**
     * Zone response from the last getGameZone reply; getServerList checks it before any paging
     * starts.
     */
    private KwaiGatewayZoneInfo mGatewayZoneInfo;

    private List<KwaiGatewayServerInfo> mGatewayServerInfoList;

    /**
     * Page size for the current server-list fetch, set once by getServerList and reused for every
     * page request.
     */
    private static Integer saveServerGrupSize = 0;

    /**
     * Next page to request, counting from 1; while non-null a fetch is in progress, and it is set
     * back to null when a fetch ends.
     */
    private static AtomicInteger currentPageNum = null;

    /**
     * Listener from the most recent getServerList call; the asynchronous callbacks of a running
     * fetch report to it.
     */
    private KwaiGatewayServerListListener mKwaiGatewayServerListListener;

    /**
     * Accumulated server list: the page 1 response, into which the entries of later pages are
     * appended.
     */
    private KwaiGatewayServerListInfo mKwaiGatewayServerListInfo;

    private Gateway() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily, once, on the first getInstance call.
     */
    private static class GatewayManagerHolder {
        private static Gateway INSTANCE = new Gateway();
    }

    public static Gateway getInstance() {
        return GatewayManagerHolder.INSTANCE;
    }

    // 主动拉取大区列表请求第一次超时后重试次数
    private static final int RETRY_TIMES = 1;

    // 拉取服务器列表请求第一次超时后重试次数
    private static final int CIRCLE_TIMES = 1;

    /**
     * 获取游戏大区信息
     *
     * @param listener
     */
    public void getGameZone(final KwaiGatewayZoneListener listener) {
        // Each call starts a fresh retry counter at 0, so one timeout retry is allowed per call.
        getGameZoneAction(listener, new AtomicInteger(0));
        // These events are reported right after the request is issued, not after it completes.
        SDKReport.report("allin_sdk_gateway_game", null);

        Flog.d(TAG, "getGameZone: isTest: " + KwaiGameConstant.isUserTest);
        SDKReport.report("allin_sdk_gateway_check", null);
    }

    /**
     * 主动拉取大区列表接口
     * @param listener
     * @param retryTime 重试次数 大于0重试最多重试一次
     */
    private void getGameZoneAction(final KwaiGatewayZoneListener listener, AtomicInteger retryTime) {
        Flog.d(TAG, "getGameZone......" + " retryTime" + retryTime);
        SDKReport.report("allin_sdk_gate_getpublic_call", null);
        KwaiHttp.ins().create(KwaiGatewayGMRequest.class).requestGmInfo(MultiGame.getInstance().getCurrentParasiticAppId(), DataUtil.getAppVersionName())
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<KwaiGatewayZoneInfo>() {
                    @Override
                    public void onFailure(Exception e) {
                        String errorMag = "getGameZoneAction onFailure";
                        Flog.d(TAG, "getGameZone: onFailure: " + e.getMessage());
                        // 区分失败的原因是网络超时还是其他错误 超时重试其他错误不重试
                        if (e.getCause() instanceof SocketTimeoutException) {
                            SDKReport.report("allin_sdk_gateway_timeout", null);
                            // With RETRY_TIMES at 1, the first timeout raises the counter from 0
                            // to 1 and reissues the request; a second timeout finds 1 < 1 false
                            // and reports failure.
                            if (retryTime.get() < RETRY_TIMES) {
                                retryTime.incrementAndGet();
                                getGameZoneAction(listener, retryTime);
                                Flog.d(TAG, "获取大区接口重试 最大重试次数：" + String.valueOf(retryTime));
                                return;
                            } else {
                                errorMag = "getGameZoneAction timeout!";
                            }
                        }

                        Map params = new HashMap<String, String>();
                        params.put("result", "-1");
                        params.put("errorMsg", errorMag);
                        SDKReport.report("allin_sdk_gate_getpublic_result", params);
                        if (listener != null) {
                            // Failure always reaches the listener as zone id 0, an empty name and
                            // null info.
                            listener.onResult(KwaiGameSDKErrorCodeGameErrorZoneInfo, 0, "", null);
                        }
                    }

                    @Override
                    public void onResponse(KwaiGatewayZoneInfo kwaiGatewayZoneInfo) {
                        Flog.d(TAG, "getGameZone:" + kwaiGatewayZoneInfo.toString());
                        // Stored before the code is checked, so a response with a non-zero code
                        // also replaces any earlier zone.
                        mGatewayZoneInfo = kwaiGatewayZoneInfo;
                        Map params = new HashMap<String, String>();
                        params.put("result", kwaiGatewayZoneInfo.getCode() == 0 ? "1" : "-1");
                        params.put("errorMsg", "error code = " + kwaiGatewayZoneInfo.getMsg());
                        SDKReport.report("allin_sdk_gate_getpublic_result", params);
                        if (kwaiGatewayZoneInfo.getCode() == 0) {
                            if (listener != null) {
                                listener.onResult(0, kwaiGatewayZoneInfo.getData().getZoneId(), kwaiGatewayZoneInfo.getData().getZoneName(), kwaiGatewayZoneInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(KwaiGameSDKErrorCodeGameErrorZoneInfo, 0, "", null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取服务器列表
     *
     * @param zoneId
     * @param groupNum
     * @param serverListListener
     */
    public void getServerList(final long zoneId, final int groupNum, final KwaiGatewayServerListListener serverListListener) {
        SDKReport.report("allin_sdk_gate_getserverlist_call", null);
        Flog.d(TAG, "getServerList: zoneId: " + zoneId + " groupNum： " +
                groupNum);

        // With no listener there is nowhere to deliver a result, so the call returns before
        // touching any shared state.
        if (serverListListener == null) {
            Flog.d(TAG, "getServerList: serverListListener is null ");
            return;
        }
        mKwaiGatewayServerListListener = serverListListener;
        if (mGatewayZoneInfo == null) {
            if (mKwaiGatewayServerListListener != null) {
                mKwaiGatewayServerListListener.onFail(KwaiGameSDKErrorCodeGameNoZoneInfo, "GatewayZoneInfo is null need get GatewayZoneInfo first", null);
            }
            Flog.d(TAG, "getServerList: mGatewayZoneInfo is null ");
            return;
        }
        // The requested zone must match the stored zone's id; for example, a stored zone 3 and a
        // request for zone 5 fails with the no-zone-info code.
        if (mGatewayZoneInfo.getData() == null || mGatewayZoneInfo.getData().getZoneId() != zoneId) {
            Flog.d(TAG, "getServerList: zoneId is not equals...");
            if (mKwaiGatewayServerListListener != null) {
                mKwaiGatewayServerListListener.onFail(KwaiGameSDKErrorCodeGameNoZoneInfo, "GatewayZoneInfo " + "zoneid is not equals zoneId = " + zoneId, null);
            }
            return;
        }

        // A call made while paging is underway is rejected, not queued; the listener field was
        // already replaced above, so the running fetch's remaining callbacks go to this new
        // listener.
        if (currentPageNum != null) {
            Flog.d(TAG, "currentPageNum is not null is getServerList ing!");
            if (mKwaiGatewayServerListListener != null) {
                mKwaiGatewayServerListListener.onFail(KwaiGameSDKErrorCodeGameServerListInfoWorking, "getServerList is working please wait！",
                        null);
            }
            return;
        }
        // Paging starts at page 1, and this assignment also marks the fetch as busy for later
        // calls.
        currentPageNum = new AtomicInteger(1);

        synchronized (currentPageNum) {
            // A groupNum of 0 is kept as given; -1 becomes 10 and 150 is later clamped to 100.
            if (groupNum >= 0) {
                saveServerGrupSize = groupNum;
            } else {
                saveServerGrupSize = Integer.valueOf(DEFAULT_GROUP_SIZE);
            }

            // 每页数量不超过100
            if (saveServerGrupSize > MAX_GROUP_SIZE) {
                saveServerGrupSize = Integer.valueOf(MAX_GROUP_SIZE);
            }
            Flog.d(TAG, "start first getServerListCircle!");
            // The retry counter created here is shared by every page of this fetch, so only one
            // timeout retry is possible across the whole list.
            getServerListCircle(new AtomicInteger(0));
        }
    }

    /**
     * @param circleTime 重试次数 大于0重试最多重试一次
     */
    public void getServerListCircle(final AtomicInteger circleTime) {
        // Requests page currentPageNum with saveServerGrupSize entries; getServerList must have
        // set currentPageNum first, since it is dereferenced here without a check.
        Flog.d(TAG, "getServerListCircle circleTime = " + circleTime + " pageNum = " + currentPageNum.get() + " saveServerGrupSize = " + saveServerGrupSize);
        KwaiHttp.ins().create(KwaiGatewayServerListRequest.class)
                .requestServerListInfo(MultiGame.getInstance().getCurrentParasiticAppId(), DataUtil.getAppVersionName(), currentPageNum.get(),
                        saveServerGrupSize, "", "", "", 0, 0).subscribe(new KwaiHttp.KwaiHttpSubscriber<KwaiGatewayServerListInfo>() {
            @Override
            public void onFailure(Exception e) {
                Flog.d(TAG, "getServerListCircle: onFailure: " + e.getMessage());
                String errorMag = "getServerListCircle onFailure";
                // The page number is unchanged on retry, so the same page is requested again.
                if (e.getCause() instanceof SocketTimeoutException) {
                    if (circleTime.get() < CIRCLE_TIMES) {
                        circleTime.incrementAndGet();
                        getServerListCircle(circleTime);
                        Flog.d(TAG, "获取服务器接口重试 最大重试次数：" + String.valueOf(CIRCLE_TIMES));
                        return;
                    } else {
                        errorMag = "getServerListCircle timeout!";
                    }
                }
                // Clearing the counter ends the busy state so a new getServerList call can start.
                currentPageNum = null;
                Map params = new HashMap<String, String>();
                params.put("result", "-1");
                params.put("errorMsg", errorMag);
                SDKReport.report("allin_sdk_gate_getserverlist_result", params);
                KwaiGatewayServerListInfo oldInfo = null;
                // Falls back to the list saved after the last successful fetch; oldInfo stays null
                // if nothing was ever saved.
                String oldServerListInfoJson = PreferenceUtil.get(SAVE_GATEWAY_SEVERLIST);
                if (!TextUtils.isEmpty(oldServerListInfoJson)) {
                    oldInfo = new Gson().fromJson(oldServerListInfoJson, KwaiGatewayServerListInfo.class);
                }
                if (mKwaiGatewayServerListListener != null) {
                    mKwaiGatewayServerListListener.onFail(KwaiGameSDKErrorCodeGameNoServerListInfo, errorMag, oldInfo);
                }
            }

            @Override
            public void onResponse(KwaiGatewayServerListInfo kwaiGatewayServerListInfo) {
                Flog.d(TAG, "getServerListCircle:" + kwaiGatewayServerListInfo.toString());
                if (kwaiGatewayServerListInfo != null && kwaiGatewayServerListInfo.getCode() == 0) {
                    // 返回的服务器列表数据有问题时，返回上次保存的列表数据
                    if (kwaiGatewayServerListInfo.getData().getPages() == 0 || kwaiGatewayServerListInfo.getData().getCount() == 0) {
                        KwaiGatewayServerListInfo oldInfo = null;
                        String oldServerListInfoJson = PreferenceUtil.get(SAVE_GATEWAY_SEVERLIST);
                        if (!TextUtils.isEmpty(oldServerListInfoJson)) {
                            oldInfo = new Gson().fromJson(oldServerListInfoJson, KwaiGatewayServerListInfo.class);
                        }
                        if (mKwaiGatewayServerListListener != null) {
                            mKwaiGatewayServerListListener.onFail(KwaiGameSDKErrorCodeGameNoServerListInfo,
                                    "getServerList data error pages is null or count is null!", oldInfo);
                        }
                        Map params = new HashMap<String, String>();
                        params.put("result", "-1");
                        params.put("errorMsg", "getServerList data error pages is null or count is null!");
                        SDKReport.report("allin_sdk_gate_getserverlist_result", params);
                        currentPageNum = null;
                        return;
                    }
                    // Page 1 replaces any list kept from an earlier fetch; later pages append
                    // their entries to it in page order.
                    if (currentPageNum.get() == 1) {
                        mKwaiGatewayServerListInfo = kwaiGatewayServerListInfo;
                    } else {
                        mKwaiGatewayServerListInfo.getData().getDatas().addAll(kwaiGatewayServerListInfo.getData().getDatas());
                    }
                    // Paging is done when the current page equals the server's page count; with 3
                    // pages, pages 1 and 2 each trigger the next request and page 3 finishes.
                    if (kwaiGatewayServerListInfo.getData().getPages() == currentPageNum.get()) {
                        if (mKwaiGatewayServerListListener != null) {
                            mKwaiGatewayServerListListener.onSuccess(mKwaiGatewayServerListInfo);

                            // Only the merged list after the final page is saved, so the fallback
                            // copy holds every page of a finished fetch.
                            String saveJson = new Gson().toJson(mKwaiGatewayServerListInfo);
                            if (!TextUtils.isEmpty(saveJson)) {
                                PreferenceUtil.save(SAVE_GATEWAY_SEVERLIST, saveJson);
                            }

                            // Paging ends here, which lets the next getServerList call start.
                            currentPageNum = null;

                            Map params = new HashMap<String, String>();
                            params.put("result", "1");
                            params.put("errorMsg", "get serverList success!");
                            SDKReport.report("allin_sdk_gate_getserverlist_result", params);
                        }
                    } else {
                        // Moves to the next page and requests it, passing the same retry counter
                        // along.
                        currentPageNum.getAndIncrement();
                        getServerListCircle(circleTime);
                    }
                } else {
                    // A non-zero code hands the server's own code, message and response to onFail
                    // instead of the saved list.
                    if (mKwaiGatewayServerListListener != null) {
                        mKwaiGatewayServerListListener.onFail(kwaiGatewayServerListInfo.getCode(), kwaiGatewayServerListInfo.getMsg(), kwaiGatewayServerListInfo);
                    }
                    Map params = new HashMap<String, String>();
                    params.put("result", "-1");
                    params.put("errorMsg", kwaiGatewayServerListInfo.getMsg());
                    SDKReport.report("allin_sdk_gate_getserverlist_result", params);
                    currentPageNum = null;
                }
            }
        });
    }
}
