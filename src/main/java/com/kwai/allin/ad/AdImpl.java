/*
 * Connects the ad SDK's ADApi to the host plugin framework as an IPlugin. onAppCreate runs only in
 * the main process. There it starts ADApi and registers a listener that turns the common AdConfig
 * from ConfigTask into a ConfigChannel. It also points the config host at the oversea address when
 * one is set, and gives ADApi the default HTTP headers and a SetupConfig. onInitWithActivity
 * initialises ADApi with the last tracked activity, resolves scene channels from A/B config
 * values, sends ad-SDK reports and logs on to the common reporting and Flog, and passes network
 * reconnects to ADApi.
 */
package com.kwai.allin.ad;

import android.app.Application;
import android.text.TextUtils;

import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.ConfigHttpRequestManager;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.ab.ABConfigClient;
import com.kwai.common.ad.AdConfig;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.ADVideoShowEvent;
import com.kwai.common.internal.event.event.RewardVideoShowEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.plugins.interfaces.IPlugin;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdImpl implements IPlugin {
    /**
     * Maps an integer ad type from the common config to the channel name that ADApi uses, by
     * delegating to ADConstant.parseChannel.
     */
    private String parseChannel(int type) {
        return ADConstant.parseChannel(type);
    }

    @Override
    public void onAppCreate(Application application) {
        // Secondary processes return here, so ADApi, the config listener and the setup config are
        // set up in the main process alone.
        if (!AllInSdkUtil.isMainProcess(application)) {
            return;
        }
        ADApi.getApi().onAppCreate(GlobalData.getContext());
        // The listener ignores useCache and rebuilds a ConfigChannel from ConfigTask.getAdConfig()
        // on every call, returning null when no AdConfig is available. The type becomes the
        // default channel, and a non-empty types list becomes the priority list in the same order.
        // Each adDrifts entry becomes one ConfigADDrift keyed by its integer. For example, types
        // [2, 1] give defaultList [parseChannel(2), parseChannel(1)].
        AdConfigManager.getInstance().registerListener(new AdConfigManager.ConfigChangeListener() {
            @Override
            public ConfigChannel updateConfig(boolean useCache) {
                AdConfig adConfig = ConfigTask.getAdConfig();
                if (adConfig != null) {
                    ConfigChannel channel = new ConfigChannel();
                    String defChannel = parseChannel(adConfig.type);
                    channel.setDefChannel(defChannel);
                    if (adConfig.types != null && adConfig.types.size() > 0) {
                        ArrayList<String> types = new ArrayList<>();
                        for (int i = 0; i < adConfig.types.size(); i++) {
                            types.add(parseChannel(adConfig.types.get(i)));
                        }
                        channel.setDefaultList(types);
                    }
                    if (adConfig.adDrifts != null) {
                        List<ConfigADDrift> list = new ArrayList<>();
                        for (Map.Entry<Integer, JSONObject> entry : adConfig.adDrifts.entrySet()) {
                            ConfigADDrift drift = new ConfigADDrift(entry.getKey(), entry.getValue());
                            list.add(drift);
                        }
                        channel.setAdDrifts(list);
                    }
                    return channel;
                }
                return null;
            }
        });
        // An empty oversea host leaves the request host in ConfigHttpRequestManager as it already
        // was.
        String overseaAllinHost = GlobalData.getOverseaAllinHost();
        if (!TextUtils.isEmpty(overseaAllinHost)) {
            ConfigHttpRequestManager.setOnlineEnvHost(overseaAllinHost);
        }
        ADApi.getApi().setHeader(OkHttpManager.getDefaultHeaders());
        // The setup config carries the app id, channel, publish market, user-test flag and device
        // id from the shared SDK data; the last argument is passed as null.
        SetupConfig config = new SetupConfig(DataUtil.getAppId(), DataUtil.getChannel(),
                CommonConfig.getInstance().getPublishAppMarket(), KwaiGameConstant.isUserTest,
                DataUtil.getDeviceId(), null);
        ADApi.getApi().setupConfig(config);
    }

    @Override
    public boolean isRuning() {
        return false;
    }

    @Override
    public void onInitWithActivity() {
        ADApi.getApi().setDebug(KwaiGameConstant.DEBUG);
        // ADApi is initialised with whatever activity ActivityLifeCycleManager last recorded, not
        // with one passed in.
        ADApi.getApi().init(ActivityLifeCycleManager.getInstance().getLastActivity());
        // The scene listener reads the A/B value for the scene and expects the form channel_type.
        // For example, "abc_3" gives channel "abc" and adType 3. A value with no underscore or
        // with more than one gives null. A non-numeric type such as "abc_x" throws inside the try
        // and also gives null. A null value becomes the text "null" through String.valueOf and so
        // fails the two-part check.
        ADApi.getApi().setSceneListener(new SceneListener() {
            @Override
            public Info getInfo(String scene) {
                String channl = String.valueOf(ABConfigClient.getInstance().getValue(scene));
                if (!TextUtils.isEmpty(channl)) {
                    try {
                        String[] s = channl.split("_");
                        if (s.length == 2) {
                            int value = Integer.valueOf(s[1]);
                            Info info = new Info();
                            info.channel = s[0];
                            info.adType = value;
                            return info;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        addReportAndLog();
        // On each network reconnect in the main process, the task calls ADApi.onNetWorkChange
        // after the base handling.
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onNetworkConnectMaiProcess() {
                super.onNetworkConnectMaiProcess();
                ADApi.getApi().onNetWorkChange();
            }
        });

    }

    /**
     * Installs the report and logger sinks that the ad SDK's Log class forwards to.
     */
    private void addReportAndLog() {
        // Every report goes on to SDKReport, and an allin_sdk_ad_show report first posts a show
        // event as well. ad_type "3" selects RewardVideoShowEvent, and any other or missing type
        // selects ADVideoShowEvent. A null or empty ad_product is posted as "". The event name
        // must not be null, since equals is called on it.
        Log.setReport(new Log.Report() {
            @Override
            public void report(String s, Map<String, String> map) {
                if (s.equals("allin_sdk_ad_show") && map != null) {
                    String type = map.get("ad_type");
                    String adProduct = map.get("ad_product");
                    if (!TextUtils.isEmpty(type) && type.equals(String.valueOf(3))) {
                        KwaiEventCenter.getInstance().post(RewardVideoShowEvent.class).rewardVideoShow(TextUtils.isEmpty(adProduct) ? "" : adProduct);
                    } else {
                        KwaiEventCenter.getInstance().post(ADVideoShowEvent.class).adVideoShow(TextUtils.isEmpty(adProduct) ? "" : adProduct);
                    }
                }
                SDKReport.report(s, map);
            }
        });
        // Each log level maps one-to-one onto the same Flog level.
        Log.setLogger(new Log.Logger() {
            @Override
            public void v(String tag, String log) {
                Flog.v(tag, log);
            }

            @Override
            public void i(String tag, String log) {
                Flog.i(tag, log);
            }

            @Override
            public void d(String tag, String log) {
                Flog.d(tag, log);
            }

            @Override
            public void w(String tag, String log) {
                Flog.w(tag, log);
            }

            @Override
            public void e(String tag, String log) {
                Flog.e(tag, log);
            }
        });
    }
}
