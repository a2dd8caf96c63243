/*
 * Starts a camera-based QR scanner, turns a scanned "qr_token=" payload into a QR login request,
 * and reports outcomes to the caller and to SDK analytics. scanQRCode is the entry point: it
 * either launches the scanner at once or asks for the camera permission, then registers one shared
 * activity lifecycle listener. That listener handles both the permission result, which re-checks
 * the permission and launches the scanner, and the scan result, which is parsed and passed to
 * qrCodeLogin. The listener lives in a static field and is unregistered and cleared after a scan
 * result or a denied permission.
 */
package com.kwai.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.AllInServer;
import com.kwai.common.GlobalData;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.manager.ToastManager;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.login.qrlogin.KwaiQRLoginModel;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.AllinScanQRCodeListener;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.JavaCalls;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ResUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.HashMap;

public class QRCodeManager {
    private static final String TAG = "QRCodeManager";
    /**
     * Shared between calls; it is non-null from the first scanQRCode until a scan result or a
     * permission denial removes it.
     */
    private static ActivityLifeCycleListenerImpl activityLifeCycleListener;
    /**
     * Prefix a scanned string must start with; the text after it is the token, e.g.
     * "qr_token=ab12" yields "ab12".
     */
    private static final String KEY_QR_TOKEN = "qr_token=";

    /**
     * Launches the scanner activity by reflection on the main activity, then reports a scan-show
     * event; does nothing when there is no live main activity.
     */
    private static void doScanQRCode() {
        Activity mainActivity = GlobalData.getMainActivity();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        Flog.d(TAG, "scanQRCode:" + mainActivity);
        // Any failure, including a missing scanner class, is logged and swallowed, and the show
        // event is then not reported because it comes after the launch.
        try {
            JavaCalls
                    .callStaticMethod("com.kwai.sdk.qrcode.android.CaptureActivity", "start",
                            mainActivity);
            HashMap<String, String> map = new HashMap<>();
            map.put("appId", DataUtil.getAppId());
            map.put("gameId", KwaiUserDispatcher.getInstance().getGameId());
            SDKReport.report("allin_sdk_QRcode_scan_show", map);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Flog.d(TAG, throwable.getMessage());
        }
    }

    /**
     * Needs a stored game id and game token; without either it reports login failure 2004 through
     * AllInServer and the listener is not called.
     */
    private static void qrCodeLogin(String qrToken, final AllinScanQRCodeListener listener) {
        String gameId = KwaiUserDispatcher.getInstance().getGameId();
        String gameToken = KwaiUserDispatcher.getInstance().getGameToken();
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameToken)) {
            AllInServer.getInstance().onLoginFail(2004, "not login");
            return;
        }
        KwaiQRLoginModel.getInstance()
                .qrLogin(DataUtil.getAppId(), qrToken, gameId, gameToken, new KwaiQRLoginModel.QRLoginListener() {
                    @Override
                    public void onResponse(int code, String msg) {
                        Flog.d(TAG, "qrCodeLogin: code: " + code + " msg: " + msg);
                        if (listener != null) {
                            // A server code of 1 becomes result 0 with a fixed success message;
                            // any other code and message pass through unchanged, and the message
                            // actually delivered is the one reported.
                            if (code == 1) {
                                msg = "扫码登录成功";
                                listener.onResult(0, msg);
                            } else {
                                listener.onResult(code, msg);
                            }
                            reportScanResult(msg);
                        }
                    }
                });
    }

    private static void reportScanResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", DataUtil.getAppId());
        map.put("gameId", KwaiUserDispatcher.getInstance().getGameId());
        map.put("result", result);
        SDKReport.report("allin_sdk_QRcode_scan_result", map);
    }

    /**
     * Returns silently unless the main activity is live; the listener receives at most one result
     * per scan.
     */
    public static void scanQRCode(final AllinScanQRCodeListener listener) {
        final Activity mainActivity = GlobalData.getMainActivity();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        Flog.d(TAG, "scanQRCode:" + mainActivity);

        // With the permission already granted the scanner starts now; otherwise the launch waits
        // for onRequestPermissionsResult below.
        if (PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
            doScanQRCode();
        } else {
            PermissionUtil
                    .requestPermissions(mainActivity, new String[]{Manifest.permission.CAMERA},
                            PermissionUtil.PermissionType.CAMERA_PERMISSION);
        }

        // Resolved up front so the anonymous listener uses the same error text for every invalid
        // scan.
        final String qrErrorMsg = mainActivity.getString(ResUtil.getString(mainActivity, "kwai_qr_error_msg"));
        // While a listener is still registered it is reused, so results go to the callback and
        // activity captured when it was first built.
        if (activityLifeCycleListener == null) {
            activityLifeCycleListener = new ActivityLifeCycleListenerImpl() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode,
                        Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                    // Only request code 10000 is handled; a null data intent yields no callback,
                    // but the listener is still removed below.
                    if (requestCode == 10000) {
                        if (data != null) {
                            String qrcode = data.getStringExtra("codedContent");
                            Flog.d(TAG, "qrcode: " + qrcode);
                            if (!TextUtils.isEmpty(qrcode) && qrcode.startsWith(KEY_QR_TOKEN)) {
                                String _qr_token = qrcode.substring(KEY_QR_TOKEN.length());
                                if (TextUtils.isEmpty(_qr_token)) {
                                    if (listener != null) {
                                        listener.onResult(-1, qrErrorMsg);
                                        ToastManager.showToast(mainActivity, qrErrorMsg);
                                        reportScanResult(qrErrorMsg);
                                    }
                                } else {
                                    qrCodeLogin(_qr_token, listener);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResult(-1, qrErrorMsg);
                                    ToastManager.showToast(mainActivity, qrErrorMsg);
                                    reportScanResult(qrErrorMsg);
                                }
                            }
                        }
                        // Unregistering after a result means the next scanQRCode finds the field
                        // null and builds a fresh listener.
                        if (QRCodeManager.activityLifeCycleListener != null) {
                            KwaiGameSDK.removeActivityLifeCycleListener(
                                    QRCodeManager.activityLifeCycleListener);
                            QRCodeManager.activityLifeCycleListener = null;
                        }
                    }
                }

                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode,
                        String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(activity, requestCode, permissions,
                            grantResults);
                    if (PermissionUtil.PermissionType.CAMERA_PERMISSION.getRequestCode() == requestCode) {
                        // The permission is checked again 200 ms later through ThreadUtil instead
                        // of reading grantResults; if it is still denied, a hint toast is shown
                        // and the listener is unregistered so no scan result is awaited.
                        ThreadUtil.executeUIDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (PermissionUtil.checkPermission(Manifest.permission.CAMERA)) {
                                    doScanQRCode();
                                } else {
                                    ToastManager.showToast(mainActivity,
                                            mainActivity.getString(ResUtil
                                                    .getString(mainActivity,
                                                            "kwai_permission_cammera_hint")));
                                    if (QRCodeManager.activityLifeCycleListener != null) {
                                        KwaiGameSDK.removeActivityLifeCycleListener(
                                                QRCodeManager.activityLifeCycleListener);
                                        QRCodeManager.activityLifeCycleListener = null;
                                    }
                                }
                            }
                        }, 200L);
                    }
                }
            };
        }
        // Registered on every call, after the permission request has been issued.
        KwaiGameSDK.addActivityLifeCycleListener(activityLifeCycleListener);
    }
}
