/*
 * Reports the device to the device-report endpoint with an empty JSON POST that carries the
 * current parasitic app id as a query parameter. The retention value from a successful reply is
 * then passed to RetentionReportEvent subscribers on the main thread. Reports are triggered at
 * main-process start, on every foreground after the first, after a phone-state permission result,
 * and three seconds after a global id or OAID first arrives from KsSecurityManager. The two
 * delayed triggers share one main-thread Runnable, so removing and re-posting it merges close
 * callbacks into one report.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.event.KwaiEventCenter;
import com.kwai.common.internal.event.event.RetentionReportEvent;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.log.KwaiSDKlog;
import com.kwai.common.internal.net.OkHttpManager;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.kwaigame.internal.manager.KsSecurityManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReportTask extends TaskDespatchManager.Task {

    private static final String TAG = "DeviceReportTask";
    /**
     * Three seconds in milliseconds; each id callback restarts this wait.
     */
    private static final long DELAY_UPLOAD_TIME = 3 * 1000;
    /**
     * True until the first onForeground, which is skipped so that start-up does not report twice
     * alongside onAppStartMainProcess.
     */
    private boolean mIsFistForeground = true;

    /**
     * Set by report once DataUtil holds a global id; after that, gid callbacks schedule nothing.
     */
    private boolean mHasUploadGID = false;
    private boolean mHasUploadOAID = false;

    public DeviceReportTask() {
        // The callbacks use mainHandler and uploadTask, which are declared below; Java runs field
        // initializers before the constructor body, so both are already set here.
        KsSecurityManager.registerAndRequestGid(new KsSecurityManager.OnSecurityCallBack() {
            @Override
            public void onSuccess(String id) {
                if(mHasUploadGID) {
                   return;
                }
                // Removing before re-posting merges callbacks: a gid and an OAID arriving 1 s
                // apart give one report, 3 s after the later one.
                mainHandler.removeCallbacks(uploadTask);
                mainHandler.postDelayed(uploadTask, DELAY_UPLOAD_TIME);
                KwaiSDKlog.v(TAG, "upload with gid");
            }

            @Override
            public void onError(int code, String error) {

            }
        });

        KsSecurityManager.registerAndRequestOa(new KsSecurityManager.OnSecurityCallBack() {
            @Override
            public void onSuccess(String id) {
                if(mHasUploadOAID) {
                    return;
                }
                mainHandler.removeCallbacks(uploadTask);
                mainHandler.postDelayed(uploadTask, DELAY_UPLOAD_TIME);
                KwaiSDKlog.v(TAG, "upload with oaid");
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    @Override
    public void onAppStartMainProcess() {
        super.onAppStartMainProcess();
        KwaiSDKlog.v(TAG, "upload with app start");
        // Posted rather than called, so the first report runs on the main thread after the current
        // start-up work.
        mainHandler.post(uploadTask);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (mIsFistForeground) {
            mIsFistForeground = false;
            return;
        }
        KwaiSDKlog.v(TAG, "upload with onForeground");
        report();
    }

    /**
     * The flags record that an id was present when a report was sent, not that the server accepted
     * it; they stay set even if this request fails.
     */
    private void report() {
        if(!TextUtils.isEmpty(DataUtil.getGlobalId())) {
            mHasUploadGID = true;
        }

        if(!TextUtils.isEmpty(DataUtil.getOaId())) {
            mHasUploadOAID = true;
        }
        // The body is an empty JSON object, and the app id travels only in the query string.
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json"), new JSONObject().toString());
        Request.Builder requestBuilder = OkHttpManager.getDefaultRequestBuild().post(postBody).url(
                KwaiGameConstant.getDeviceReport() + "?app_id=" + MultiGame.getInstance().getCurrentParasiticAppId()
        );
        Call call = OkHttpManager.getOkHttpClient(null).newCall(requestBuilder.build());
        // enqueue runs the request asynchronously, so report returns at once and the reply is
        // handled later on a callback thread.
        call.enqueue(new OkHttpManager.OkHttpCallBack(TAG, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Flog.e(TAG, " report fail" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Flog.d(TAG, "report success");
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body, which OkHttp allows only once per
                        // response.
                        final String sResponse = responseBody.string();
                        if (TextUtils.isEmpty(sResponse)) {
                            return;
                        }
                        // Parsing and event posting move to the main thread; a missing retention
                        // key becomes 0 through optInt.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject t = new JSONObject(sResponse);
                                    int retention = t.optInt("retention");
                                    KwaiEventCenter.getInstance().post(RetentionReportEvent.class).onReceiveRetention(
                                            retention);
                                } catch (JSONException e) {
                                    Flog.e(TAG, Log.getStackTraceString(e));
                                }
                            }
                        });
                    }
                } else {
                    Flog.e(TAG, " report fail" + response.code());
                }

            }
        }));


    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestcode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestcode, permissions, grantResults);
        // A granted phone-state request refreshes the IMEI and sends a report.
        if (requestcode == PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode()
                && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Flog.v(TAG, "upload with imei");
            DataUtil.updateImei();
            report();
        } else {
            // In every other case, if the permissions array still names READ_PHONE_STATE, the IMEI
            // is refreshed and a report is sent anyway, at most once per result because of the
            // break.
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        DataUtil.updateImei();
                        report();
                        break;
                    }
                }
            }

        }

    }
}
