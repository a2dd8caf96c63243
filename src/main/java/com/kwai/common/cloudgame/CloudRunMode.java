/*
 * Reads cloud-game launch data from the JSON in an intent's launchData extra, and when runMode is
 * 1 switches the process into cloud mode, creates one CloudServiceConnector and starts its
 * connection through ThreadUtil.execute. Data coming back from that connector passes through
 * sReceivedDataListener: auth-code pushes update the stored code and notify the auth-code
 * listeners, and other commands go to the registered data listeners that accept them. The outgoing
 * calls sendData, sendDataWithNeedAck and refreshAuthCode return false until launch data has
 * created the connector. All state is static, so values parsed from one intent persist for later
 * activities.
 */
package com.kwai.common.cloudgame;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.listener.AllInCloudRunModeListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云游戏锁定模式的入口java类。
 * 从云上启动一个游戏进程后，CloudRunMode就会通过intent获取启动传入的数据，以区分是否是云游戏模式。
 * 用户只使用这个类就能通过它实现云端数据的上传下载了。
 */
public class CloudRunMode {

    /**
     * Called after each auth-code push that parses as JSON; the new value is read back through
     * getAuthCode.
     */
    public interface CloudAuthCodeChangeListener {
        void onAuthCodeChanged();
    }

    public static final String TAG = "CloudRunMode";

    /**
     * 这个监听器以集合的形式保存在这里，当收到云端数据时，通知给所有注册过的AllInCloudReceivedDataListener实现类。
     * 同时这个集合也是锁对象。
     */
    final static Set<AllInCloudReceivedDataListener> CLOUD_RECEIVED_DATA_LISTENER_SET = new HashSet<>();
    /**
     * Uses the same pattern as the data listener set: the set itself is the lock for adding,
     * removing and notifying.
     */
    final static Set<CloudAuthCodeChangeListener> AUTH_CODE_CHANGED_LISTENER_SET = new HashSet<>();

    /**
     * The runMode field of the launch data; optInt gives 0 when it is absent, so only an explicit
     * 1 turns cloud mode on.
     */
    private static int sMode;
    /**
     * Selects which remote service CloudServiceConnector binds; it is read only when the connector
     * is first created.
     */
    private static int sProviderId;
    private static String sAuthCode;
    // 临时保存传递下来的appExtraData，在通知AllInCloudRunModeListener云游戏模式建立之后，就置空
    private static String sTransientAppExtraData;
    private static String sDeviceId;
    private static String sGlobalId;

    /**
     * Receives cloudRunModeOn and supplies the ad unit id; it may be set before or after launch
     * data arrives.
     */
    private static AllInCloudRunModeListener sCloudRunModeListener;

    /**
     * Created at most once, on the first launch data with runMode 1; later intents reuse it even
     * if they carry a different providerId.
     */
    private static CloudServiceConnector sConnector;

    /**
     * 独立封装处理收到云端数据的方法
     */
    static CloudServiceConnector.ReceivedDataListener sReceivedDataListener = new CloudServiceConnector.ReceivedDataListener() {
        @Override
        public void onReceivedData(Pair<String, String> data) {
            Flog.d(TAG, "onReceivedData data=" + data);
            if (data == null) {
                return;
            }
            CloudModeLog.visualLog("onReceiveData cmd=" + data.first + ", bizData=" + data.second);

            if ("KWAI.CGAME.NEW.AUTHCODE".equals(data.first)) {    // 授权码命令
                parseNewAuthCode(data.second);
            } else {
                notifyAllInCloudReceivedDataListener(data);
            }
        }
    };

    /**
     * 需要处理收到云端数据的监听器都需要注册进来，用完也要反注册
     */
    public static void addAllInCloudReceivedDataListener(AllInCloudReceivedDataListener listener) {
        // Null is ignored, and because a HashSet backs the set, adding the same instance twice
        // keeps one entry.
        if (listener != null) {
            synchronized (CLOUD_RECEIVED_DATA_LISTENER_SET) {
                CLOUD_RECEIVED_DATA_LISTENER_SET.add(listener);
            }
        }
    }

    public static void addCloudAuthCodeChangeListener(CloudAuthCodeChangeListener cloudAuthCodeChangeListener) {
        if (cloudAuthCodeChangeListener != null) {
            synchronized (AUTH_CODE_CHANGED_LISTENER_SET) {
                AUTH_CODE_CHANGED_LISTENER_SET.add(cloudAuthCodeChangeListener);
            }
        }
    }

    public static String getAuthCode() {
        return sAuthCode;
    }

    /**
     * 获取应用内广告id
     */
    public static String getCloudRunModeAdUnitId() {
        if (sCloudRunModeListener != null) {
            return sCloudRunModeListener.getCloudRunModeAdUnitId();
        }
        return null;
    }

    /**
     * 获取本地设备id
     */
    public static String getDeviceId() {
        return sDeviceId;
    }

    /**
     * 获取本地设备global id
     */
    public static String getGlobalId() {
        return sGlobalId;
    }

    /**
     * 是否是云游戏模式
     */
    public static boolean isOn() {
        return sMode == 1;
    }

    /**
     * 通知AllInCloudReceivedDataListener实现类。
     */
    static void notifyAllInCloudReceivedDataListener(Pair<String, String> data) {
        if (data != null) {
            synchronized (CLOUD_RECEIVED_DATA_LISTENER_SET) {
                // Callbacks run over a copy of the set while the set lock is held, so a callback
                // may add or remove listeners.
                for (AllInCloudReceivedDataListener listener : new HashSet<AllInCloudReceivedDataListener>(CLOUD_RECEIVED_DATA_LISTENER_SET)) {
                    // A listener sees only the commands it claims; an auth-code push never reaches
                    // this loop.
                    if (listener.isAcceptedCmd(data.first)) {
                        listener.onCloudReceivedData(data.first, data.second);
                    }
                }
            }
        }
    }

    /**
     * 通知AllInCloudRunModeListener实现类。
     */
    static void notifyCloudRunModeOnListener() {
        if (sCloudRunModeListener != null) {
            // If launch data arrives before any listener is set, the extra data waits here and the
            // first listener set receives it; after that, later notifications pass null until new
            // launch data arrives.
            sCloudRunModeListener.cloudRunModeOn(sTransientAppExtraData);
            sTransientAppExtraData = null;
        }
    }

    /**
     * 从activity的intent中解析启动数据；云游戏模式下关闭悬浮窗
     */
    public static void onActivityCreated(Activity activity) {
        Flog.d(TAG, "onActivityCreated " + (activity != null ? activity.getClass().getSimpleName() : null));
        if (activity != null) {
            if (activity.getIntent() != null && activity.getIntent().hasExtra("launchData")) {
                Flog.d(TAG, "onActivityCreated has data");
                parseLaunchData(activity, activity.getIntent());
            }
            // Checked even when this intent carried no launch data, because the mode persists from
            // an earlier intent.
            if (isOn()) {
                AllInSDKClient.closeFloat(); // 关闭悬浮窗
            }
        }
    }

    /**
     * 从新的intent中解析启动数据
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        Flog.d(TAG, "onNewIntent " + (activity != null ? activity.getClass().getSimpleName() : null));
        // Unlike onActivityCreated, this path does not close the floating window.
        if (activity != null && intent != null && intent.hasExtra("launchData")) {
            Flog.d(TAG, "onNewIntent has data");
            parseLaunchData(activity, intent);
        }
    }

    /**
     * 从intent中获取云游戏的启动数据，然后再解析具体数据。
     */
    static void parseLaunchData(Activity activity, Intent intent) {
        Flog.d(TAG, "start parseLaunchData");
        try {
            // A malformed payload throws here, before any field is overwritten, so earlier values
            // stay and the error is only logged in the catch.
            JSONObject object = new JSONObject(intent.getStringExtra("launchData"));
            sMode = object.optInt("runMode");
            sProviderId = object.optInt("providerId");
            sAuthCode = object.optString("authCode");
            sTransientAppExtraData = object.optString("appExtraData");
            sDeviceId = object.optString("localDeviceId");
            sGlobalId = object.optString("localGlobalId");

            // A missing flag means false, which also turns visual logging off if an earlier intent
            // had enabled it.
            boolean enable = object.optBoolean("visualLogEnable", false);
            CloudModeLog.setEnable(enable);

            // 授权码不写入日志
            String log = "mode=" + sMode + ", providerId=" + sProviderId
                    + ", authCode=" + (sAuthCode == null || sAuthCode.isEmpty() ? sAuthCode : "***") + ", appExtraData=" + sTransientAppExtraData + ", visualLogEnable=" + enable + ", deviceId=" + sDeviceId + ", globalId=" + sGlobalId;
            // A non-empty code prints as ***, while a null or empty code prints as it is.
            Flog.d(TAG, log);
            CloudModeLog.visualLog(log);

            // 正确的模式数据传递下来了，开始连接云服务
            if (isOn()) {
                // 连接云端服务
                if (sConnector == null) {
                    // The connection attempt can sleep between binds, so it goes through
                    // ThreadUtil.execute instead of running on the caller's thread.
                    sConnector = new CloudServiceConnector(activity, sProviderId, sReceivedDataListener);
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            sConnector.connectService();
                        }
                    });
                }
                // Runs for each launch payload with runMode 1, so a second launch intent notifies
                // the listener again with its own appExtraData.
                notifyCloudRunModeOnListener();
            }
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
            CloudModeLog.visualLog(e.getMessage());
        }
    }

    static void parseNewAuthCode(String data) {
        if (data != null) {
            try {
                String authCode = new JSONObject(data).optString("authCode");

                // 对授权码的新旧变化做了记录
                if (authCode != null && !authCode.equals(sAuthCode)) {
                    sAuthCode = authCode;
                }

                // Every payload that parses as JSON notifies all auth-code listeners, whether or
                // not the code changed; a parse error is swallowed and notifies none.
                synchronized (AUTH_CODE_CHANGED_LISTENER_SET) {
                    Iterator<CloudAuthCodeChangeListener> iterator = new HashSet<CloudAuthCodeChangeListener>(AUTH_CODE_CHANGED_LISTENER_SET).iterator();
                    while (iterator.hasNext()) {
                        CloudAuthCodeChangeListener next = iterator.next();
                        next.onAuthCodeChanged();
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * 请求刷新一个新的authCode
     */
    public static boolean refreshAuthCode(String appId) {
        // Sends an empty oauthScope.
        return refreshAuthCode(appId, "");
    }

    /**
     * 反注册
     */
    public static void removeAllInCloudReceivedDataListener(AllInCloudReceivedDataListener listener) {
        if (listener != null) {
            synchronized (CLOUD_RECEIVED_DATA_LISTENER_SET) {
                CLOUD_RECEIVED_DATA_LISTENER_SET.remove(listener);
            }
        }
    }

    public static void removeCloudAuthCodeChangeListener(CloudAuthCodeChangeListener cloudAuthCodeChangeListener) {
        if (cloudAuthCodeChangeListener != null) {
            synchronized (AUTH_CODE_CHANGED_LISTENER_SET) {
                AUTH_CODE_CHANGED_LISTENER_SET.remove(cloudAuthCodeChangeListener);
            }
        }
    }

    /**
     * Returns false without sending until parseLaunchData has created the connector; after that
     * the result is the connector's.
     */
    public static boolean sendData(String command, String bizData) {
        String s = "sendData cmd=" + command + ", data=" + bizData;
        Flog.d(TAG, s);
        if (sConnector != null) {
            CloudModeLog.visualLog(s);
            return sConnector.sendData(command, bizData);
        }
        return false;
    }

    /**
     * @param command   命令
     * @param bizData   数据
     * @param waitTime  等待响应时间
     * @param sendCount 发送次数
     */
    public static boolean sendDataWithNeedAck(String command, String bizData, int waitTime, int sendCount) {
        String s = "sendDataWithNeedAck cmd=" + command + ", data=" + bizData;
        Flog.d(TAG, s);
        if (sConnector != null) {
            CloudModeLog.visualLog(s);
            // waitTime and sendCount pass through unchanged to the sendDataWithNeedAck that
            // CloudServiceConnector inherits from its parent class.
            return sConnector.sendDataWithNeedAck(command, bizData, waitTime, sendCount);
        }
        return false;
    }

    /**
     * Registering while cloud mode is already on notifies the new listener at once, so it does not
     * matter whether this runs before or after launch parsing.
     */
    public static void setCloudRunModeListener(AllInCloudRunModeListener listener) {
        sCloudRunModeListener = listener;
        if (isOn()) {
            notifyCloudRunModeOnListener();
        }

    }

    public static boolean refreshAuthCode(String appId, String oauthScope) {
        String s = "refreshAuthCode appId=" + appId + " oauthScope=" + oauthScope;
        Flog.d(TAG, s);
        boolean result = false;
        if (sConnector != null) {
            CloudModeLog.visualLog(s);
            // For example, appId "123" with an empty scope is sent as
            // {"appId":"123","oauthScope":""}.
            JSONObject object = new JSONObject();
            try {
                object.put("appId", appId);
                object.put("oauthScope", oauthScope);
                // Only whether the request was sent is returned; result stays false when there is
                // no connector or building the JSON throws.
                result = sConnector.sendData("KWAI.CGAME.REFRESH.AUTHCODE", object.toString());
            } catch (Exception e) {
            }
        }
        return result;
    }
}
