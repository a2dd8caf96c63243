/*
 * Runs runtime permission requests one at a time per activity, so each activity has at most one
 * tracked system request outstanding. requestPermissions either runs a request at once or, while
 * one is in flight for that activity, appends it to that activity's queue; it drops the request if
 * it matches the one in flight. The in-flight request code and permissions live in
 * sIsCheckPermissions. The listener registered in the static block clears that entry when a result
 * with the same code arrives, then starts the next queued request. Non-forced requests may instead
 * go to PermissionLimitManager's proxy, and PermissionRemindManager is told of each system request
 * and each result.
 */
package com.kwai.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Pair;

import com.kwai.common.ActivityLifeCycleListenerImpl;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.permission.PermissionLimitManager;
import com.kwai.common.permission.PermissionRemindManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    /**
     * Pending requests per activity, in arrival order. Entries are appended only while a request
     * is in flight, and checkNextPermission removes them one at a time from the front.
     */
    private static Map<Activity, List<Runnable>> sWaitCheckPermissions = new HashMap<>();
    /**
     * In-flight system request per activity, as its request code and the exact array passed to
     * Activity.requestPermissions. It is put just before that call and removed by a matching
     * result or when the queued runnable finds the activity finishing.
     */
    private static Map<Activity, Pair<Integer, String[]>> sIsCheckPermissions = new HashMap<>();

    static {
        //请求权限回调
        KwaiGameSDK.addActivityLifeCycleListener(new ActivityLifeCycleListenerImpl() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                if (sIsCheckPermissions.get(activity) != null) {
                    // Only a result whose code equals the in-flight code clears the entry and
                    // advances the queue. A result with any other code leaves the queue waiting
                    // for the matching one.
                    if (sIsCheckPermissions.get(activity).first == requestCode) {
                        sIsCheckPermissions.remove(activity);
                        PermissionUtil.checkNextPermission(activity);
                    }
                }
                // Forwarded for every result, matched or not, after any queue advance has already
                // started the next request.
                PermissionRemindManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Runs only the head of the queue. Each later entry waits for the result of the request before
     * it, unless that request went to the proxy or had nothing to ask. A missing or empty queue
     * does nothing.
     */
    private static void checkNextPermission(Activity activity) {
        if (sWaitCheckPermissions.get(activity) != null) {
            List<Runnable> runnables = sWaitCheckPermissions.get(activity);
            if (runnables.size() > 0) {
                Runnable next = runnables.get(0);
                runnables.remove(0);
                next.run();
            }
        }
    }

    /**
     * 权限请求码定义
     */
    public enum PermissionType {
        READ_WRITE_EXTERNAL_STORAGE(10002),
        READ_PHONE_STATE(10003),
        INIT_PERMISSION(10004),
        RECORD_AUDIO(10005),
        CAMERA_PERMISSION(10006),
        LOCATION_REQUEST(100123);

        private int requestCode;

        PermissionType(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return this.requestCode;
        }
    }


    /**
     * 校验用户是否授予权限,true:经过授权,其他:未授权
     *
     * @param context    上下文
     * @param permission 权限(android.Manifest.permission.XXXX)
     * @return true:已授权
     */
    public static boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the method reports true without
        // asking.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * 校验用户是否授予权限,true:经过授权,其他:未授权
     *
     * @param permission 权限(android.Manifest.permission.XXXX)
     * @return true:已授权
     */
    public static boolean checkPermission(String permission) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Any exception from getting the application context or checking is swallowed, and the
            // method falls through to true, the same answer as below API 23.
            try {
                Context context = KwaiGameSDK.getApplicationContext();
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * 请求权限
     *
     * @param activity    activity对象
     * @param permissions 权限
     * @param requestType 请求会调类型
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final PermissionType requestType) {
        // Defaults isForceRequestSdk to true, so the proxy is bypassed and the system request is
        // made even when getRequestPermission reports nothing missing.
        requestPermissions(activity, permissions, requestType, true);
    }

    /**
     * 请求权限
     *
     * @param activity          activity对象
     * @param permissions       权限
     * @param requestType       请求会调类型
     * @param isForceRequestSdk 是否强制请求
     */
    public static void requestPermissions(Activity activity, String[] permissions, final PermissionType requestType, final boolean isForceRequestSdk) {
        // Below API 23, or for an activity already finishing, nothing is queued or requested and
        // no result callback follows.
        if (android.os.Build.VERSION.SDK_INT >= 23 && !activity.isFinishing()) {
            final Activity finalActivity = activity;
            // Built now but possibly run later from the queue, which is why it checks isFinishing
            // again before doing anything.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (finalActivity.isFinishing()) {
                        // Clearing both maps discards every request still queued for this
                        // activity, not just this one.
                        sWaitCheckPermissions.remove(finalActivity);
                        sIsCheckPermissions.remove(finalActivity);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Non-forced requests go to the proxy when it is on. No in-flight entry is
                        // recorded, so the queue is advanced here rather than by the callback.
                        if (!isForceRequestSdk && PermissionLimitManager.getInstance().isPermissionProxy()) {
                            PermissionLimitManager.getInstance().permissionProxy(requestType.getRequestCode(), permissions);
                            PermissionUtil.checkNextPermission(finalActivity);
                            return;
                        }
                        // Only the length of this result is used. The full original array is what
                        // gets recorded and requested.
                        String[] needRequestPermission = PermissionLimitManager.getInstance().getRequestPermission(permissions);
                        if (isForceRequestSdk || needRequestPermission.length > 0) {
                            // Recorded before the request so that the result callback can match
                            // its code, and so that requests arriving meanwhile are queued behind
                            // it.
                            sIsCheckPermissions.put(finalActivity, Pair.create(requestType.getRequestCode(), permissions));
                            finalActivity.requestPermissions(permissions, requestType.getRequestCode());
                            PermissionRemindManager.getInstance().requestPermissions(finalActivity, permissions, requestType);
                        } else {
                            // Nothing to ask and not forced, so no result will come; the queue is
                            // advanced directly or it would stall.
                            PermissionUtil.checkNextPermission(finalActivity);
                        }
                    }
                }
            };
            ThreadUtil.executeUI(new Runnable() {
                @Override
                public void run() {
                    if (sIsCheckPermissions.get(activity) != null) {
                        Pair<Integer, String[]> pair = sIsCheckPermissions.get(activity);
                        boolean isSame = true;
                        // Compares the new request with the in-flight one: same code, same length,
                        // and the same string references in the same order. Example: in-flight
                        // (10005, [RECORD_AUDIO constant]) and a new RECORD_AUDIO request using
                        // the same constant count as the same and are dropped. A CAMERA_PERMISSION
                        // request with code 10006 differs and is queued.
                        if (pair.first != requestType.getRequestCode() || pair.second.length != permissions.length) {
                            isSame = false;
                        }
                        if (isSame) {
                            for (int i = 0; i < pair.second.length; i++) {
                                if (pair.second[i] != permissions[i]) {
                                    isSame = false;
                                    break;
                                }
                            }
                        }
                        if (isSame) {
                            return;
                        }
                        // Only the in-flight request is checked, so a request equal to one already
                        // waiting in the queue is appended again.
                        List<Runnable> runnables = sWaitCheckPermissions.get(activity);
                        if (runnables == null) {
                            runnables = new ArrayList<>();
                        }
                        runnables.add(runnable);
                        sWaitCheckPermissions.put(activity, runnables);
                    } else {
                        // Nothing in flight for this activity, so the request runs immediately
                        // instead of waiting for a callback.
                        runnable.run();
                    }
                }
            });


        }
    }

}
