/*
 * Singleton push front end that loads vendor push implementations by reflection, adds them to
 * MyPushManager, and turns their callbacks into listener events, server reports, notifications and
 * badge changes. initOnAppCreate must run first: it adds a ROM-matched implementation plus a
 * default one and installs mPushCallBack and mPushMessageCallBack, after which
 * registerPushListenerImpl can start registration. Tokens arriving through onTokenAvaliable
 * collect in the static pushTokens map, and reportToken posts the whole map. Arriving and clicked
 * messages are parsed by PushProcess, checked by savePush against an id list kept in shared
 * preferences, and acknowledged with reportArrive.
 */
package com.kwai.common.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.push.face.IBadge;
import com.kwai.common.push.face.IPush;
import com.kwai.common.push.face.IPushCallback;
import com.kwai.common.push.face.IPushMessageCallback;
import com.kwai.common.task.AllInTaskListener;
import com.kwai.common.utils.AllInSdkUtil;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NoneUtil;
import com.kwai.common.utils.NotificationUtil;
import com.kwai.common.utils.RomUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushImpl extends Push {

    private static final String TAG = "PushImpl";

    /**
     * Created during class initialization; it is declared above the static block, so impl is
     * already built when that block runs, because static initializers execute in textual order.
     */
    private static final PushImpl impl = new PushImpl();

    static {

        // Stores the singleton in the static mPush field inherited from Push.
        mPush = impl;
    }

    /**
     * Shared-preferences key for the colon-separated list of message ids already handled, read,
     * extended and trimmed by savePush.
     */
    private static final String PUSH_ID = "all_in_push_id";

    /**
     * Fully qualified class names loaded through AllInSdkUtil.getImpl; getInitParams compares
     * class names against them to choose the credential keys.
     */
    private static final String GtPush = "com.kwai.chat.components.mypush.gt.GeTuiPushImpl";

    private static final String HwPush = "com.kwai.sdk.push.HWPushImpl";
    private static final String MzPush = "com.kwai.sdk.push.MzPushImpl";
    private static final String OpPush = "com.kwai.sdk.push.OppoPushImpl";
    private static final String MiPush = "com.kwai.sdk.push.MiPushImpl";
    private static final String ViPush = "com.kwai.sdk.push.VivoPushImpl";

    /**
     * Receives register, subscribe, token and message events; it is set only by
     * registerPushListenerImpl and never cleared.
     */
    private AllInPushListener mListener;

    /**
     * Set by addPushImpl when neither implementation could be loaded and validated; it is only
     * ever set to true, and registerPushListenerImpl then fails at once.
     */
    private boolean isNoPush;

    /**
     * Loaded by reflection in initBadge; it stays null when the badge class is absent, so badge
     * calls try loading it again and otherwise report false.
     */
    private IBadge badge;

    public PushImpl() {
        initBadge();
    }

    /**
     * Clears MyPushManager, then adds the ROM-matched implementation first and the default one
     * second; either may be null as long as the other is not.
     */
    private void addPushImpl(Application context) {
        MyPushManager.getInstance().removeAllPush();

        IPush defaultPush = getDefaultPush();
        IPush thirdPush = getThirdPush(context);
        // Push counts as unavailable only when both lookups failed.
        if (thirdPush == null && defaultPush == null) {
            isNoPush = true;
            Flog.e("Push", "Push Impl error : not found");
        } else {
            MyPushManager.getInstance().addPush(thirdPush);

            MyPushManager.getInstance().addPush(defaultPush);

            Flog.d("Push", "Impl : " + thirdPush + " " + defaultPush);
        }
    }

    /**
     * Prefers the MiPush class and falls back to GtPush when MiPush cannot be loaded. The chosen
     * instance is kept only if it accepts the credentials that getInitParams returns for its class
     * name; for GtPush no branch matches, so it receives null.
     */
    private IPush getDefaultPush() {
        IPush defaultPush;
        defaultPush = AllInSdkUtil.getImpl(MiPush, IPush.class);
        if (defaultPush == null) {
            defaultPush = AllInSdkUtil.getImpl(GtPush, IPush.class);
        }
        if (defaultPush != null && defaultPush.checkParams(getInitParams(defaultPush.getClass().getName()))) {
            return defaultPush;
        }
        return null;
    }

    public static PushImpl getImpl() {

        return impl;
    }

    /**
     * Returns the credential pair for a vendor class name, or null for any other name, including
     * ViPush, GtPush and null. For the three key-based vendors, the plain keys win when their id
     * is non-empty; otherwise both values are read again from the same keys with a push_ prefix,
     * with the plain values passed as defaults.
     */
    private String[] getInitParams(String name) {

        Flog.d(TAG, name);
        if (MiPush.equalsIgnoreCase(name)) {
            String appId = GlobalData.getPropertieByKey("app_id_xm", "");
            String appKey = GlobalData.getPropertieByKey("app_key_xm", "");
            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            }
            return new String[]{GlobalData.getPropertieByKey("push_" + "app_id_xm", appId), GlobalData.getPropertieByKey("push_" + "app_key_xm", appKey)};
        }

        if (OpPush.equalsIgnoreCase(name)) {
            String appId = GlobalData.getPropertieByKey("app_key_op", "");
            String appKey = GlobalData.getPropertieByKey("app_secret_op", "");
            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            }
            return new String[]{GlobalData.getPropertieByKey("push_" + "app_key_op", appId), GlobalData.getPropertieByKey("push_" + "app_secret_op", appKey)};
        }

        if (MzPush.equalsIgnoreCase(name)) {
            String appId = GlobalData.getPropertieByKey("app_id_mz", "");
            String appKey = GlobalData.getPropertieByKey("app_key_mz", "");
            if (!TextUtils.isEmpty(appId)) {
                return new String[]{appId, appKey};
            }
            return new String[]{GlobalData.getPropertieByKey("push_" + "app_id_mz", appId), GlobalData.getPropertieByKey("push_" + "app_key_mz", appKey)};
        }

        if (HwPush.equalsIgnoreCase(name)) {
            // Concatenating with an empty string turns a null metadata value into the text null.
            // That text has no = sign, so the check below returns null.
            String metaData = "" + AllInSdkUtil.getMetaDataByKey("com.huawei.hms.client.appid");
            String[] split = metaData.split("=");

            Flog.d(TAG, "appid:" + Arrays.deepToString(split));

            // The metadata value is split on =, and the part after the first = becomes the id; for
            // example, x=42 gives {42, HCM}. A value with more than one = still uses only
            // split[1].
            if (TextUtils.isEmpty(metaData) || split.length <= 1) {

                return null;
            }

            return new String[]{split[1], "HCM"};
        }

        return null;
    }

    /**
     * Maps the channel string passed to the callbacks to the PushChannel key used in pushTokens.
     */
    private PushChannel getPushChannel(String pushChannel) {
        return PushChannel.parsePushChannel(pushChannel);
    }

    /**
     * Picks one vendor class by ROM check, in the order MiPush, HwPush, ViPush, OpPush, MzPush, so
     * only the first check that matches counts. The instance is returned only if it loads, reports
     * support for this context and accepts its credentials. When no ROM matches, className stays
     * null and getInitParams returns null for it.
     */
    private IPush getThirdPush(Application context) {
        boolean miui = RomUtils.isMiui();
        String className = null;
        if (miui) {
            className = MiPush;
        } else if (RomUtils.isEmui()) {
            className = HwPush;
        } else if (RomUtils.isVivo()) {
            className = ViPush;
        } else if (RomUtils.isOppo()) {
            className = OpPush;
        } else if (RomUtils.isFlyme()) {
            className = MzPush;
        }
        IPush push = AllInSdkUtil.getImpl(className, IPush.class);

        Flog.d("push third", className);

        String[] initParams = getInitParams(className);
        if (push != null && push.isSupport(context) && push.checkParams(initParams)) {
            return push;
        }
        return null;
    }

    /**
     * Reflection failures of any kind are swallowed, leaving badge null; changeBadgeImpl and
     * isSupportBadgeImpl call this again on each use until loading succeeds.
     */
    private void initBadge() {
        try {
            badge = (IBadge) Class.forName("com.kwai.sdk.push.badge.BadgeImpl").newInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Posts a JSON body whose callback key holds callbackInfo to the push URL for the given
     * action; this class uses the actions ack_arrive and ack_click. The call is asynchronous:
     * failures are ignored, and a successful response body is only logged. When NoneUtil rejects
     * callbackInfo, nothing is sent and the value is logged instead.
     */
    public static void reportArrive(String action, String callbackInfo) {
        if (NoneUtil.isValidString(callbackInfo)) {
            String url = KwaiGameConstant.getPushUrl(action);
            JSONObject requestObj = new JSONObject();
            try {
                requestObj.put("callback", callbackInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Zero keys means the put above failed, so an empty body is never sent.
            if (requestObj.length() > 0) {
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody requestBody = RequestBody.create(mediaType, requestObj.toString());
                Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                        .post(requestBody).url(url);

                OkHttpClient client = OkHttpManager.getOkHttpClient(null);

                Call call = client.newCall(builder.build());
                call.enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Flog.d("push ", " report " + response.body().string());
                        }
                    }
                }));

            }

        } else {
            Flog.d("push", "report:pushInfo"
                    + callbackInfo);
        }
    }

    /**
     * Sends every stored channel token to the register URL, with the app id, game id and game
     * token as query parameters. It returns without sending when kwai_app_id or the game id is
     * empty or when no token has arrived yet. onTokenAvaliable calls it on every new token, so
     * each call that gets through sends the full map as it stands.
     */
    public static void reportToken() {

        String registerUrl = KwaiGameConstant.getPushUrl("register");

        String appId = GlobalData.getPropertieByKey("kwai_app_id", "");

        if (TextUtils.isEmpty(appId)) {
            Flog.e("Push", " kwai_app_id is null");
            return;
        }


        String gameId = KwaiUserDispatcher.getInstance().getGameId();

        if (TextUtils.isEmpty(gameId)) {

            Flog.e("push", " 未登录");
            return;
        }


        if (pushTokens.size() <= 0) {

            Flog.d("push", " push 尚未注册完成");
            return;
        }

        // Token keys are the channel's mType written as a string; for example, a channel with
        // mType 3 and token abc gives an entry 3 mapped to abc. The body then holds lan and this
        // token object.
        JSONObject tokenObj = new JSONObject();

        for (Map.Entry<PushChannel, String> entry : pushTokens.entrySet()) {
            try {
                tokenObj.put("" + entry.getKey().mType, entry.getValue());
            } catch (JSONException ex) {
                Flog.e("push", ex.getMessage());
            }

        }

        JSONObject tokenParam = new JSONObject();
        try {
            tokenParam.put("lan", getImpl().getPushLanguage());
            tokenParam.put("token", tokenObj);
        } catch (JSONException e) {
            Flog.d("push", e.getMessage());
        }

        // The object is empty only if both puts failed, and nothing is sent in that case.
        if (tokenParam.length() <= 0) {

            return;
        }

        String token = tokenParam
                .toString();

        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();

        MediaType mediaType = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(mediaType, token);

        Request.Builder builder = OkHttpManager.getDefaultRequestBuild()
                .post(body)
                .url(registerUrl + "?app_id=" + appId + "&game_id=" + gameId + "&game_token=" + gameToken);
        OkHttpClient okHttpClient = OkHttpManager.getOkHttpClient(null);
        Call call = okHttpClient.newCall(builder.build());

        call.enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Flog.e("All_", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Flog.d("push ", " report success" + response.body().string());
                }
            }
        }));

    }

    /**
     * Latest token per channel; a new token for the same channel replaces the old one. This
     * private map is never cleared in this class, so unregistering leaves the tokens in place.
     */
    private static Map<PushChannel, String> pushTokens = new HashMap<>();


    /**
     * Installed into MyPushManager by initOnAppCreate. Each result is logged and forwarded to
     * mListener when one is set, so results that arrive before registerPushListenerImpl are only
     * logged.
     */
    private IPushCallback mPushCallBack = new IPushCallback() {
        @Override
        public void onRegisterResult(String pushChannel, boolean isSuccess, long requestId) {
            Flog.d("Push", "onRegisterResult name:" + pushChannel
                    + " isSuccess:" + isSuccess + " code:" + requestId);
            if (mListener != null) {
                mListener.onRegisterResult(pushChannel, isSuccess, requestId);
            }
        }

        @Override
        public void onSubscribeTopicResult(String pushChannel, boolean isSuccess, long requestId) {
            Flog.d("Push", "onSubscribeTopicResult name:" + pushChannel
                    + " isSuccess:" + isSuccess + " code:" + requestId
            );

            if (mListener != null) {
                mListener.onSubscribeResult(pushChannel, isSuccess, requestId);
            }

        }

        @Override
        public void onTokenAvaliable(String pushChannel, String token) {
            Flog.d("Push", String.format("onAvailable name:%s success:%s", pushChannel, !TextUtils.isEmpty(token)));

            // Empty tokens are logged but not stored, forwarded or reported.
            if (!TextUtils.isEmpty(token)) {
                pushTokens.put(getPushChannel(pushChannel), token);
                if (mListener != null) {
                    mListener.onTokenAvailable(pushChannel, token);
                }

                // Reports the whole token map, not just this token; the call does nothing until
                // the user has a game id.
                PushImpl.reportToken();
            }
        }

        @Override
        public void onUnregisterResult(String pushChannel, boolean isSuccess, long requestId) {
            Flog.d("Push", "onUnregisterResult name:" + pushChannel
                    + " isSuccess:" + isSuccess + " code:" + requestId);
            if (mListener != null) {
                mListener.onUnRegisterResult(pushChannel, isSuccess, requestId);
            }

        }

        @Override
        public void onUnsubscribeTopicResult(String pushChannel, boolean isSuccess, long requestId) {
            Flog.d("Push", "onUnsubscribeTopicResult name:" + pushChannel
                    + " isSuccess:" + isSuccess + " code:" + requestId);
            if (mListener != null) {
                mListener.onUnSubscribeResult(pushChannel, isSuccess, requestId);
            }
        }

    };
    /**
     * In-memory copy of the handled-id list, loaded lazily from preferences by savePush.
     */
    private static String mTotalPushId;
    /**
     * Handles messages from every added channel. Arrived and pass-through messages are parsed,
     * passed to savePush and acknowledged with ack_arrive; a JSON parse failure skips both steps,
     * after the listener has already been told.
     */
    private IPushMessageCallback mPushMessageCallBack = new IPushMessageCallback() {
        @Override
        public void onNotificationMessageArrived(String pushChannel, String content) {
            Flog.d("Push", "onNotificationMessageArrived  pushChannel:" + pushChannel
                    + " content:" + content);
            if (mListener != null) {
                mListener.onNotificationMessageArrived(pushChannel, content);
            }

            try {
                PushMessageData pushMessageData = PushProcess.createPushByString(content);
                // false: for a notification the channel has already shown, the id is only
                // recorded, with no second notification and no badge change.
                savePush(pushMessageData, pushChannel, false);
                PushImpl.reportArrive("ack_arrive", pushMessageData.mPushInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Acts only when mAutoForeGround is set, and the listener is not told about clicks. A
        // message with a uri opens that uri through ACTION_VIEW; otherwise, or when parsing fails,
        // the app's launch intent is started.
        @Override
        public void onNotificationMessageClicked(String pushChannel, String content) {
            Flog.d("Push", "onNotificationMessageClicked  pushChannel:" + pushChannel
                    + " content:" + content);
            if (mAutoForeGround) {
                try {
                    Intent intent = NotificationUtil.getLaunchIntent(GlobalData.getContext());

                    Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
                    try {
                        PushMessageData data = PushProcess.createPushByString(content);
                        savePush(data, pushChannel, false);
                        PushImpl.reportArrive("ack_click", data.mPushInfo);
                        if (data.mUri != null && !TextUtils.isEmpty(data.mUri)) {
                            Intent intentAll = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mUri));
                            // A live activity can start the intent directly; starting it from the
                            // application context instead requires FLAG_ACTIVITY_NEW_TASK.
                            if (activity != null && !activity.isFinishing()) {
                                activity.startActivity(intentAll);
                            } else {
                                intentAll.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                GlobalData.getContext().startActivity(intentAll);
                            }
                            // Returns early so the launch intent is not also started once the uri
                            // has been opened.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        activity.startActivity(intent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GlobalData.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }


        }

        @Override
        public void onReceivePassThroughMessage(String pushChannel, String content) {
            Flog.d("Push", "onReceivePassThroughMessage  pushChannel:" + pushChannel
                    + " content:" + content);
            if (mListener != null) {
                mListener.onReceivePassThroughMessage(pushChannel, content);
            }
            try {
                PushMessageData pushMessageData = PushProcess.createPushByString(content);
                PushImpl.reportArrive("ack_arrive", pushMessageData.mPushInfo);
                // true: only pass-through messages can show a notification or change the badge in
                // savePush. Here the ack is sent before the id is recorded.
                savePush(pushMessageData, pushChannel, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * For pass-through messages that are new, savePush shows a notification when the title field
     * is non-empty and otherwise applies a badge count of zero or more. A message counts as seen
     * when mPushId occurs as a substring anywhere in the colon-joined id list.
     */
    private void savePush(PushMessageData pushMessageData, String pushChannel, boolean fromPassThrough) {
        if (TextUtils.isEmpty(mTotalPushId)) {
            // The preference is read only while the in-memory list is empty.
            mTotalPushId = DataUtil.getSPValue(PUSH_ID);
        }
        String id = mTotalPushId;

        Flog.d("push", "id=" + id);

        // the same message may arrive through several channels; handle it only once
        if (TextUtils.isEmpty(id) || !id.contains(pushMessageData.mPushId)) {
            // Both the memory copy and the saved value are extended with the new id; the saved
            // value is built from id, which is the list as it was before this call.
            mTotalPushId = mTotalPushId + ":" + pushMessageData.mPushId;
            DataUtil.saveSPValue(PUSH_ID, id + ":" + pushMessageData.mPushId);
            // Reads the mTitle field directly, so a title that exists only in the nested push
            // content does not trigger a notification. A title takes precedence over a badge count
            // when both are present.
            if (fromPassThrough && !TextUtils.isEmpty(pushMessageData.mTitle)) {
                NotificationUtil.showNotify(pushMessageData, pushChannel);
            } else if (fromPassThrough && pushMessageData.mBadgeCount >= 0) {
                Flog.d("badge", "change badge from push");
                changeBadgeImpl(pushMessageData.mBadgeCount, null);
            }
        }
        // pushIds is split from the list as it was before the new id was appended.
        String[] pushIds;
        if (!TextUtils.isEmpty(id)) {
            pushIds = id.split(":");
        } else {
            pushIds = new String[0];
        }

        // Once the list holds more than 20 entries, the preference is rewritten from a shorter
        // copy that starts at index 1; mTotalPushId is not rewritten here.
        if (pushIds.length > 20) {
            String[] newArray = new String[pushIds.length - 10];
            System.arraycopy(pushIds, 1, newArray, 0, newArray.length);
            DataUtil.saveSPValue(PUSH_ID, TextUtils.join(":", newArray));
        }
    }

    @Override
    protected boolean changeBadgeImpl(int badge, AllInTaskListener listener) {
        if (this.badge == null) {
            initBadge();
        }
        return this.badge != null && this.badge.changeBadge(GlobalData.getContext(), badge, listener);

    }

    @Override
    public void initOnAppCreate(Application application) {
        MyPushManager.getInstance().removeAllPush();


        addPushImpl(application);

        MyPushManager.getInstance().setPushDebug(true);

        MyPushManager.getInstance().setPushCallback(mPushCallBack);

        MyPushManager.getInstance().setPushMessageCallback(mPushMessageCallBack);
    }

    @Override
    protected boolean isSupportBadgeImpl() {
        if (badge == null) {
            initBadge();
        }

        return badge != null && badge.isSupport(GlobalData.getContext());
    }

    @Override
    public void registerPushListenerImpl(AllInPushListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("PushListener can not be null");
        }
        if (isNoPush) {
            Flog.d("push", "未成功加入Push ，检查是否已经加入相应Jar 包");
            listener.onRegisterResult("", false, -1);
            return;
        }
        this.mListener = listener;
        MyPushManager.getInstance().register(GlobalData.getContext());
        Flog.d("push", "call register push");
    }

    @Override
    public void subscribeTopicImpl(Context context, String topic) {

        MyPushManager.getInstance().subscribeTopic(context, topic);
    }

    @Override
    public void unRegisterPushCallListenerImpl() {
        MyPushManager.getInstance().unregister(GlobalData.getContext());
    }

    @Override
    public void unsubscribeTopicImpl(Context context, String topic) {
        MyPushManager.getInstance().unsubscribeTopic(context, topic);
    }
}
