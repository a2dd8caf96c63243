/*
 * Runs a runtime-permission request inside a dedicated activity that finishes itself afterwards.
 * Callers use one of the two static startActivityForRequestPermission overloads, which filter the
 * permissions through PermissionLimitManager (or hand them to its proxy) and pass the remaining
 * ones and a request code in intent extras. onCreate reads those extras in requestPermission,
 * reports a start event when READ_PHONE_STATE is among them, and either shows PermissionTipDialog
 * first or requests directly and shows a hint dialog. onRequestPermissionsResult finishes the
 * activity and, 200 ms later, forwards the result to AllInSDKClient, saves the IMEI if that
 * permission was granted and logs one event per permission.
 */
package com.kwai.common.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.SDKReport;
import com.kwai.common.internal.report.Statics;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.permission.PermissionTipDialog;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import java.util.HashMap;
import java.util.Map;

public class AllInImeiPermissionRequestActivity extends Activity {
    private static final String TAG = "AllInImeiPermissionRequestActivity";
    /**
     * Intent extra keys written by both launcher overloads and read by requestPermission; a change
     * must be made on both sides.
     */
    private static final String KEY_PERMISSIONS = "key_permission";
    private static final String KEY_REQUEST_CODE = "key_request_code";

    /**
     * 开始权限申请时，上报数据点 allin_sdk_deviceid
     */
    private void logUserImeiPermissionStart(int requestCode) {
        Flog.d(TAG, "logReportRequestImeiStart");
        Map<String, String> params = new HashMap<>();
        params.put("result", "200");
        params.put("request_permission_code", String.valueOf(requestCode));
        params.put("request_permission_activity", AllInImeiPermissionRequestActivity.class.getSimpleName());
        params.put("http_deviceid", DataUtil.getDeviceId());
        params.put("http_oaid", DataUtil.getOaId());
        params.put("system_deviceid", NetworkUtil.getIMEIWithoutRequestPermission());
        SDKReport.report("allin_sdk_deviceid", params);
    }


    /**
     * 海外环境：先弹出二次确认弹窗，点击后再申请权限
     */
    private void overseaRequest(String[] permissions, int requestCode) {
        PermissionTipDialog.showPermissionTipDialog(this, permissions, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK level is checked again inside the click listener because
                // requestPermissions exists only from API 23 (M).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, requestCode);
                }
            }
        });
    }

    private boolean requestPermission() {
        boolean requested = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permission = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            // A missing extra gives -1, and that -1 is then passed to requestPermissions and comes
            // back in the result callback.
            int requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, -1);
            Flog.d(TAG, "permission: " + permission + " requestCode: " + requestCode);
            if (permission != null && permission.length > 0) {
                for (String p : permission) {
                    if ("android.permission.READ_PHONE_STATE".equals(p)) {
                        // 用户权限开始提示
                        logUserImeiPermissionStart(requestCode);
                        // The break keeps the start report to one event even if READ_PHONE_STATE
                        // is listed twice.
                        break;
                    }
                }
                // 海外环境增加二次确认弹窗
                if (PermissionLimitManager.getInstance().isPermissionOverseaEnv()) {
                    overseaRequest(permission, requestCode);
                } else {
                    requestPermissions(permission, requestCode);
                    // 展示权限申请提示弹窗
                    PermissionRemindManager.getInstance().showPermissionHintDialog(this, permission);
                }
                // Set in both branches, including the dialog branch where no system request has
                // been made yet, so onCreate does not finish the activity while the dialog is
                // showing.
                requested = true;
            }
        }
        return requested;
    }


    /**
     * 权限托管时交由托管方申请，否则过滤权限列表后启动本页面申请
     */
    public static void startActivityForRequestPermission(Activity activity, String[] permissions, int requestCode) {
        if (permissions != null && permissions.length > 0) {
            // 属于托管，进行权限托管申请流程
            if (PermissionLimitManager.getInstance().isPermissionProxy()) {
                // In proxy mode the unfiltered list goes to PermissionLimitManager, and no
                // activity is started.
                PermissionLimitManager.getInstance().permissionProxy(requestCode, permissions);
            } else {
                // 需要过滤权限列表
                String[] permissionList = PermissionLimitManager.getInstance().getRequestPermission(permissions);
                // 属于有效的权限，则继续正常的权限请求
                if (permissionList.length > 0) {
                    Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
                    intent.putExtra(KEY_PERMISSIONS, permissionList);
                    intent.putExtra(KEY_REQUEST_CODE, requestCode);
                    activity.startActivity(intent);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean requested = requestPermission();
        // Below API 23, or with a null or empty permission extra, requestPermission returns false
        // and the activity closes at once.
        if (!requested) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // finish() below runs first; this delayed task still holds the activity and passes it to
        // AllInSDKClient as the context.
        ThreadUtil.executeUIDelay(new Runnable() {
            @Override
            public void run() {
                AllInSDKClient.onRequestPermissionsResult(AllInImeiPermissionRequestActivity.this, requestCode, permissions, grantResults);
                if (permissions != null && permissions.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if ("android.permission.READ_PHONE_STATE".equals(permissions[i])) {
                            // grantResults is matched to permissions by index. For example,
                            // permissions[1] = READ_PHONE_STATE with grantResults[1] =
                            // PERMISSION_GRANTED calls DataUtil.saveIMEI, while a null or shorter
                            // grantResults skips it.
                            if (grantResults != null
                                    && grantResults.length > i
                                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                DataUtil.saveIMEI();
                            }
                        }
                        // 上报每项权限的申请结果
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("result", grantResults[i] + "");
                            map.put("permisiion", permissions[i]);
                            Statics.logAllinEvent("allin_sdk_privacy_permission_result", map);
                        } catch (Exception e) {
                            Flog.d(TAG, "onRequestPermissionsResult callback error!");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 200);
        finish();
    }

    public static void startActivityForRequestPermission(Activity activity) {
        // This overload always asks for READ_PHONE_STATE alone and, unlike the array overload,
        // does not check isPermissionProxy before filtering.
        String[] permissions = new String[]{"android.permission.READ_PHONE_STATE"
        };
        String[] permissionList = PermissionLimitManager.getInstance().getRequestPermission(permissions);
        if (permissionList.length > 0) {
            Intent intent = new Intent(activity, AllInImeiPermissionRequestActivity.class);
            intent.putExtra(KEY_PERMISSIONS, permissionList);
            intent.putExtra(KEY_REQUEST_CODE, PermissionUtil.PermissionType.READ_PHONE_STATE.getRequestCode());
            activity.startActivity(intent);
        }
    }
}
