/*
 * Uploads MD5 digests of the device IMEI and OAID to an activation endpoint, and reports each
 * stage of that work through SDKReport under the single event "allin_sdk_deviceid". The SDK
 * lifecycle callbacks (init, config sync, foreground, network, privacy agreement, login and
 * permission results) call uploadImei and/or uploadOAID, and both send their data through
 * doActiveRequest, a blocking HTTP POST. Success is saved in DataUtil flags, so once a flag is
 * marked, later callbacks return early without a request. uploadImei is synchronized, so its
 * check, request and success mark run as one step per instance. uploadOAID only registers a
 * callback; its request runs later on a ThreadUtil worker, outside that lock.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.MD5Utils;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.kwaigame.internal.manager.KsSecurityManager;
import com.kwai.opensdk.kwaigame.internal.manager.KsSecurityManager.OnSecurityCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class IdentifierCollectionTask extends TaskDespatchManager.Task {

    private static final String TAG = "IdentifierCollectionTas";

    /**
     * Static, so it is shared by every instance: once any instance's onInitSuccess runs, every
     * instance's onConfigSync goes on to attempt uploads. Nothing in this class resets it to
     * false.
     */
    private static boolean mInitSuccess = false;

    /**
     * Non-null once the OAID callback is registered. It is never cleared here, so uploadOAID
     * registers with KsSecurityManager at most once per instance.
     */
    private OnSecurityCallBack securityCallBack;

    /**
     * Sends one POST with the JSON body {"imei": md5, "oaid": md5} and blocks the calling thread
     * until the reply arrives. It returns true only for a successful (2xx) response. Each outcome
     * is reported: success through logUploadImeiSuccess, a non-2xx reply with its status code, and
     * an IOException with result "101".
     */
    private boolean doActiveRequest(String imei, String oaid) {
        // If the kwai_app_id property is absent, the URL ends with "app_id=" and an empty value.
        String url = KwaiGameConstant.getActiveUrl() + "?app_id=" + GlobalData.getPropertieByKey("kwai_app_id", "");

        MediaType appMediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        // A failing put is only logged; the body is still sent with whatever keys were added
        // before the failure.
        try {
            jsonObject.put("imei", MD5Utils.getMd5Digest(imei));
            jsonObject.put("oaid", MD5Utils.getMd5Digest(oaid));
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage() + "");
        }

        RequestBody body = RequestBody.create(appMediaType, jsonObject.toString());
        Request.Builder builder = OkHttpManager.getDefaultRequestBuild();

        String user_agent = DataUtil.getUserAgent(GlobalData.getContext());
        Flog.d(TAG, "user-agent: " + user_agent);
        // A non-empty user agent replaces the shared builder's default header; an empty one leaves
        // the default in place. get() switches the method to GET, but post(body) below sets POST
        // again before build().
        if (!TextUtils.isEmpty(user_agent)) {
            builder.removeHeader("user-agent");
            builder.get().addHeader("user-agent", user_agent);
        }

        builder.post(body).url(url);

        try {
            OkHttpClient mOkHttpClient = OkHttpManager.getOkHttpClient(null);
            Call call = mOkHttpClient.newCall(builder.build());
            Response response = call.execute();
            // A 3xx, 4xx or 5xx reply is treated as failure and reported with its HTTP status as
            // the result code.
            if (response != null && response.isSuccessful()) {
                Flog.v(TAG, "upload success");
                logUploadImeiSuccess();
                return true;
            } else {
                logUploadImeiFail(response);
            }
        } catch (IOException e) {
            Flog.v(TAG, "upload fail with net error");
            Flog.e(TAG, e.getMessage());
            Flog.logException(e);
            logUploadImeiFail(null);
        }

        return false;
    }

    private void logOaidLoadFail() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "103");
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());

        SDKReport.report("allin_sdk_deviceid", map);
    }

    /**
     * Result is "101" when there is no response, otherwise the HTTP status. For example, a 500
     * reply reports "500" with its status message as error_msg.
     */
    private void logUploadImeiFail(Response response) {
        Map<String, String> map = new HashMap<>();
        if (response == null) {
            map.put("result", "101");
        } else {
            map.put("result", String.valueOf(response.code()));
        }

        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());

        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        map.put("error_msg", response == null || response.message() == null ? "" : response.message());
        SDKReport.report("allin_sdk_deviceid", map);
    }

    /**
     * Reported with result "104" before the empty-IMEI check, so it is sent even for attempts that
     * then stop without a request.
     */
    private void logUploadImeiStart() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "104");
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());

        SDKReport.report("allin_sdk_deviceid", map);
    }

    private void logUploadImeiSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "1");
        map.put("http_oaid", DataUtil.getOaId());
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", map);
    }

    /**
     * Result "105"; sent only when the OAID callback is first registered.
     */
    private void logUploadOAIDStart() {
        Map<String, String> map = new HashMap<>();
        map.put("result", "105");
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", map);
    }

    /**
     * Result "201" when granted and "102" when denied, together with the request code and the
     * activity's simple class name, or "null" when there is no activity.
     */
    private void logUserImeiPermissionResult(Activity activity, boolean granted, int requestCode) {
        Flog.d(TAG, "logUserImeiPermissionResult: " + granted);
        Map<String, String> map = new HashMap<>();
        map.put("result", granted ? "201" : "102");
        map.put("request_permission_code", String.valueOf(requestCode));
        map.put("request_permission_activity", (activity == null ? "null" : activity.getClass().getSimpleName()));
        map.put("http_deviceid", DataUtil.getDeviceId());
        map.put("http_oaid", DataUtil.getOaId());
        map.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", map);
    }

    /**
     * True only while server config enables identifier collection and no IMEI upload has been
     * marked successful.
     */
    private static boolean needRequestImei() {
        return CommonConfigManager.needIdentifierCollection() && !DataUtil.hasUploadIMEI();
    }

    /**
     * With true, NetworkUtil may request the phone permission when no IMEI is readable; with false
     * it only reads. Returns true only if a request succeeded during this call. False covers three
     * cases: no upload needed, no IMEI found, or a failed request.
     */
    private synchronized boolean uploadImei(boolean autoCollectionImeiWithPermission) {
        Flog.v(TAG, "call upload");
        if (!needRequestImei()) {
            Flog.v(TAG, "call no need:" + "isUpload" + DataUtil.hasUploadIMEI() + " config:"
                    + !CommonConfigManager.needIdentifierCollection());
            return false;
        }

        String imei = null;
        if (autoCollectionImeiWithPermission) {
            imei = NetworkUtil.getIMEIIfNotThenRequest();
        } else {
            imei = NetworkUtil.getIMEIWithoutRequestPermission();
        }
        logUploadImeiStart();

        // Falls back to the IMEI cached by DataUtil. If neither source has one, no request is made
        // and no failure is reported.
        if (TextUtils.isEmpty(imei)) {
            imei = DataUtil.getIMEI();
            if (TextUtils.isEmpty(imei)) {
                Flog.v(TAG, "upload fail without imei");
                return false;
            }
        }

        DataUtil.updateImei();
        // The current OAID is sent along with the IMEI, but success here sets only the IMEI flag,
        // not the OAID flag.
        if (doActiveRequest(imei, DataUtil.getOaId())) {
            DataUtil.markUploadIMEISuccess();
            return true;
        } else {
            return false;
        }

    }

    /**
     * OAID 有时候可能失败
     */
    private synchronized void uploadOAID() {
        // Returns without doing anything if the OAID flag is set or a callback already exists.
        // Otherwise it reports "105" and registers the callback; the actual upload happens later
        // in onSuccess.
        Flog.v(TAG, " call uploadOAID");
        if (DataUtil.hasUploadOAID()) { //取消
            Flog.v(TAG, " cancel uploadOaid :" + DataUtil.hasUploadOAID());
            return;
        }

        if (securityCallBack == null) {
            logUploadOAIDStart();
            securityCallBack = new OnSecurityCallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    Flog.v(TAG, "upload oaid fail" + errorCode + " " + msg);
                    logOaidLoadFail();
                }

                @Override
                public void onSuccess(final String oaid) {
                    Flog.v(TAG, "upload oaid onSuccess");
                    // Checked again because the flag may have been set between registration and
                    // this callback.
                    if (DataUtil.hasUploadOAID()) { //取消
                        Flog.v(TAG, " cancel uploadOaid :" + DataUtil.hasUploadOAID());
                        return;
                    }

                    // An empty OAID ends this attempt. Since securityCallBack stays set, later
                    // uploadOAID calls in this instance do not register again.
                    if (TextUtils.isEmpty(oaid)) {
                        Flog.v(TAG, " cancel uploadOaid oaid is null");
                        return;
                    }

                    // Runs on a ThreadUtil worker because doActiveRequest blocks. It sends the
                    // IMEI that can be read without prompting, and success sets only the OAID
                    // flag.
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            Flog.v(TAG, "upload with oaid:" + oaid);
                            if (doActiveRequest(NetworkUtil.getIMEIWithoutRequestPermission(), oaid)) {
                                DataUtil.markUploadOAIDSuccess();
                            }
                        }
                    });

                }
            };
            KsSecurityManager.registerAndRequestOa(securityCallBack);
        }
    }

    @Override
    public void onConfigSync() {
        Flog.d(TAG, "onConfigSync: initSuccess" + mInitSuccess);
        // Uploads happen on config sync only after init has succeeded, and this path may prompt
        // for the phone permission.
        if (mInitSuccess) {
            uploadImei(true);
            uploadOAID();
        }
    }

    @Override
    public void onForeground() {
        Flog.d(TAG, "onForeground");
        // Passes false, so returning to the foreground never prompts for the permission.
        uploadImei(false);
        uploadOAID();
    }

    @Override
    public void onInitSuccess() {
        Flog.d(TAG, "onInitSuccess");
        // Set before uploading so that config syncs from this point on also attempt uploads.
        mInitSuccess = true;
        uploadImei(true);
        uploadOAID();
    }

    @Override
    public void onLoginSuccess() {
        Flog.d(TAG, "onLoginSuccess");
        // Login only refreshes the cached IMEI and tries the OAID; it makes no IMEI upload
        // request.
        DataUtil.updateImei();
        uploadOAID();
    }

    @Override
    public void onNetworkConnectMaiProcess() {
        uploadImei(false);
        uploadOAID();
    }

    @Override
    public void onPrivacyAgree() {
        Flog.d(TAG, "onPrivacyAgree");

        uploadImei(false);
        uploadOAID();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Flog.d(TAG, "onRequestPermissionsResult:" + requestCode);

        boolean imeiPermissionResult = false;
        // If the request code is READ_PHONE_STATE's and the first grant is granted, the upload
        // result decides. Otherwise, if permissions names READ_PHONE_STATE, the upload result
        // decides; a list of other permissions only, or a null or empty list, counts as true with
        // no retry. For example, permissions {CAMERA} gives true.
        if (requestCode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode() &&
                (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            //只要有 READ_PHONE_STATE 的权限，就触发上报，若permissions 不为null 将在后面校验是否有此权限来表述 授权成功与否。
            imeiPermissionResult = uploadImei(false);
        } else {
            if (permissions != null && permissions.length > 0) {
                //不含 READ_PHONE_STATE 的其他情况 默认成功码
                imeiPermissionResult = true;
                for (String permission : permissions) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        imeiPermissionResult = uploadImei(false);
                        break;
                    }
                }
            } else {
                //没有提供 permissions，
                imeiPermissionResult = true;
            }
        }


        // A false result schedules one retry: after 300 ms on the UI thread, a worker calls
        // uploadImei(false) again. The retry's own result is ignored.
        if (!imeiPermissionResult) {
            //延迟后重试一次
            ThreadUtil.executeUIDelay(new Runnable() {
                @Override
                public void run() {
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            uploadImei(false);
                        }
                    });
                }

            }, 300);
        }

        //log 需要校验权限
        if (permissions != null && permissions.length > 0) {
            // Logs only the grant at the index where READ_PHONE_STATE appears, and only if
            // grantResults has that index. For example, permissions {CAMERA, READ_PHONE_STATE}
            // with grants {0, -1} logs denied, "102".
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    if (grantResults != null && grantResults.length > i) {
                        logUserImeiPermissionResult(activity, grantResults[i] == PackageManager.PERMISSION_GRANTED, requestCode);
                    }
                    break;
                }
            }
        }

    }

}
