/*
 * Connects the plugin share interface to the open SDK API. Each share or profile call first runs
 * init, which builds and configures one API object. The call then fills a request with the session
 * id, a transaction tag and the two platform names, and sends it from the given activity.
 * Responses come back through the one listener registered in init. That listener reports a result
 * event for each error code except 1 and passes the code and message on to the callback set by
 * addKwaiShareListener. removeListener drops the API object and the callback, so the next call
 * builds a new API object through init.
 */
package com.kwai.opensdk.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.config.ConfigTask;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.plugins.IKwaiShareCallback;
import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage;
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessageToBuddy;
import com.kwai.opensdk.sdk.model.socialshare.ShowProfile;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareManager implements IKwaiShare {
    /**
     * These are the values written under the "result" key of the SHARE_RESULT report: success,
     * fail and cancel.
     */
    private static final String SHARE_SUCCESS = "1";
    private static final String SHARE_FAIL = "2";
    private static final String SHARE_CANCEL = "3";

    private static final String TAG = "ShareVideoManager";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static ShareManager INSTANCE;
    /**
     * init creates this on first use and removeListener clears it; every request method reads its
     * session id.
     */
    private IKwaiOpenAPI mKwaiOpenAPI;
    /**
     * Receives each response that the init listener forwards. When null, responses are only logged
     * and reported.
     */
    private IKwaiShareCallback mCallback;

    public static ShareManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ShareManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShareManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs only while no API object exists, so the config, the app id (read from global properties
     * under kwai_app_id) and the listener are set once for each API object.
     */
    private void init() {
        if (mKwaiOpenAPI != null) {
            return;
        }
        mKwaiOpenAPI = new KwaiOpenAPI(GlobalData.getContext());
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)//APP不存在时，自动跳转到目标应用下载
                .setGoToMargetAppVersionNotSupport(true)//APP版本过低时，自动跳转到目标应用下载
                .setSetNewTaskFlag(true)//是否设置为新任务打开目标应用
                .setSetClearTaskFlag(true)//是否设置为清除任务栈打开目标应用
                .setShowDefaultLoading(false)//是否需要显示默认跳转loading页面
                .build();
        mKwaiOpenAPI.updateKwaiAppId((String) GlobalData.getProperties().get("kwai_app_id"));
        mKwaiOpenAPI.setOpenSdkConfig(config);
        mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(BaseResp resp) {
                Flog.d(TAG, "onRespResult: " + resp.errorCode + "=======" + resp.errorMsg);
                // Code 1 skips the report. 100 maps to success, -1 to cancel and any other code to
                // fail, so a code of 5 gives result "2".
                if (resp.errorCode!=1) {
                    Map<String,String> params = new HashMap<>();
                    // traceId is the current time in milliseconds as a decimal string, so two
                    // responses in the same millisecond get the same id.
                    params.put("traceId",System.currentTimeMillis()+"");
                    if (resp.errorCode == 100) {
                        params.put("result",SHARE_SUCCESS);
                    } else if (resp.errorCode == -1) {
                        params.put("result",SHARE_CANCEL);
                    } else {
                        params.put("result",SHARE_FAIL);
                    }
                    Report.report(Constants.SHARE_RESULT,params);
                }
                // Runs for every code, including 1, after any report has been sent.
                if (mCallback != null) {
                    mCallback.onShareResponse(resp.errorCode, resp.errorMsg);
                }
            }
        });
    }



    /**
     * Returns the path stored under key_last_video_path only when the config switch turns on
     * last-frame appending. Otherwise it returns an empty string, which shareVideoToApp treats as
     * no extra asset.
     */
    public static  String getShareVideoLastFrame() {
        if (ConfigTask.enableAutoAppendLastFrameVideo()){
            return DataUtil.getSPValue("key_last_video_path");
        }else {
            return "";
        }
    }

    @Override
    public void showProfile(Activity activity, String sTargetOpenId) {
        init();
        // The early return with a toast needs an empty target id and a live, non-finishing
        // activity. If the activity is null or finishing, the request is still sent with the empty
        // id.
        if (TextUtils.isEmpty(sTargetOpenId) && activity != null && activity.isFinishing() == false) {
            Toast.makeText(activity, "sTargetOpenId is null, 请先设置", Toast.LENGTH_SHORT).show();
            return;
        }
        Flog.d(TAG, "shareMessage: --" + sTargetOpenId);
        ShowProfile.Req request = new ShowProfile.Req();
        // The session id comes from the API object built by init, so init must run before this
        // line.
        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "showProfile";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.targetOpenId = sTargetOpenId;
        mKwaiOpenAPI.sendReq(request, activity);
    }


    @Override
    public void shareMessage(Activity activity, String openId, String sTargetOpenId, String webpageUrl, String sTitle, String sDescription, byte[] mThumbData) {
        init();
        Flog.d(TAG, "shareMessage: " + openId + "--" + sTargetOpenId + "--" + mThumbData);
        // A non-empty target id chooses a buddy share that also carries openId. An empty or null
        // id chooses a general share with no target user.
        if (!TextUtils.isEmpty(sTargetOpenId)) {
            //分享给好友
            ShareMessageToBuddy.Req request = new ShareMessageToBuddy.Req();
            request.openId = openId;
            request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            request.transaction = "sharemessageToBuddy";
            request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
            request.targetOpenId = sTargetOpenId;
            request.message = new KwaiMediaMessage();
            request.message.mediaObject = new KwaiWebpageObject();
            // Missing fields only raise a toast; the request is still filled and sent with the
            // values given.
            if (TextUtils.isEmpty(webpageUrl) || TextUtils.isEmpty(sTitle) || TextUtils.isEmpty(sDescription) || mThumbData == null) {
                Toast.makeText(activity, "参数不能为空，请先设置", Toast.LENGTH_SHORT).show();
            }
            ((KwaiWebpageObject) request.message.mediaObject).webpageUrl = webpageUrl;
            request.message.title = sTitle;
            request.message.description = sDescription;
            request.message.thumbData = mThumbData;
            mKwaiOpenAPI.sendReq(request, activity);
        } else {
            //普通分享，不指定目标用户
            ShareMessage.Req request = new ShareMessage.Req();
            request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            request.transaction = "sharemessage";
            request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
            if (TextUtils.isEmpty(webpageUrl) || TextUtils.isEmpty(sTitle) || TextUtils.isEmpty(sDescription) || mThumbData == null) {
                Toast.makeText(activity, "参数不能为空，请先设置", Toast.LENGTH_SHORT).show();
            }
            request.message = new KwaiMediaMessage();
            request.message.mediaObject = new KwaiWebpageObject();
            ((KwaiWebpageObject) request.message.mediaObject).webpageUrl = webpageUrl;
            request.message.title = sTitle;
            request.message.description = sDescription;
            request.message.thumbData = mThumbData;
            mKwaiOpenAPI.sendReq(request, activity);
        }
    }

    @Override
    public void shareVideoToApp(Activity activity, File videoFile, String sThirdExtraInfo, String sTag) {
        init();
        SingleVideoClip.Req request = new SingleVideoClip.Req();

        request.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        request.transaction = "SingleVideoClip";
        request.setPlatformArray(new String[]{"kwai_app", "nebula_app"});
        request.mediaInfo = new PostShareMediaInfo();

        // The video path goes first in the list. A non-empty last-frame path is added second,
        // giving for example [/sdcard/a.mp4, /sdcard/last.mp4]. getShareVideoLastFrame is read
        // twice here, once to test and once to add.
        ArrayList<String> mMultiMediaAssets = new ArrayList<>();
        // videoFile must be non-null because getAbsolutePath is called on it directly.
        mMultiMediaAssets.add(videoFile.getAbsolutePath());
        if (!TextUtils.isEmpty(getShareVideoLastFrame())) {
            mMultiMediaAssets.add(getShareVideoLastFrame());
        }

        request.mediaInfo.mMultiMediaAssets = mMultiMediaAssets;

        // An empty or null extra info or tag leaves that request field unset.
        if (!TextUtils.isEmpty(sThirdExtraInfo)) {
            request.thirdExtraInfo = sThirdExtraInfo;
        }

        if (!TextUtils.isEmpty(sTag)) {
            // A hash sign is put in front of the tag, so "game" becomes "#game".
            request.mediaInfo.mTag = "#" + sTag;
        }
        mKwaiOpenAPI.sendReq(request, activity);
        // This report goes out right after sendReq, before any response arrives; the init listener
        // reports the outcome separately.
        Map<String,String> params = new HashMap<>();
        params.put("traceId",System.currentTimeMillis()+"");
        SDKReport.report(Constants.KWAI_SHARE,params);
    }

    @Override
    public void removeListener() {
        // Removing and nulling the API object makes the next share call run init in full again,
        // with a new listener.
        if (mKwaiOpenAPI != null) {
            mKwaiOpenAPI.removeKwaiAPIEventListerer();
            mKwaiOpenAPI = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void addKwaiShareListener(IKwaiShareCallback callback) {
        // Replaces any earlier callback. It works before or after init because the listener reads
        // this field only when a response arrives.
        this.mCallback = callback;
    }
}
