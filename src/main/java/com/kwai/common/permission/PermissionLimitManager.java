/*
 * Throttles repeat requests for a configurable set of runtime permissions. When a listed
 * permission comes back denied, savePermissionRequestTime stores the current time in private
 * preferences. Later, with the switch on, getRequestPermission drops any listed permission denied
 * within limitTime and passes the others through. setPermissionLimitTime and
 * setOverseaPermissionLimitTime turn the switch on or off, and an optional proxy listener can be
 * handed requests on the UI thread. One shared instance holds all of this state.
 */
package com.kwai.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwai.common.GlobalData;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.utils.PermissionUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionLimitManager {

    private static final String TAG = "PermissionLimitManager";

    private final String SP_PERMISSION_REQUEST = "ks_permission_request";
    /**
     * This is 86,400,000 ms, one day; the long literal makes the last multiplication run in long
     * arithmetic.
     */
    private final long OVERSEA_PERMISSION_LIMIT_TIME = 1 * 24 * 3600 * 1000l;

    public interface PermissionProxyListener {
        void proxyPermission(int requestCode, String[] permission);
    }

    private SharedPreferences permissionSP;
    private PermissionProxyListener proxyListener;

    /**
     * Defaults to two days, 172,800,000 ms, but the switch stays off until a limit time is set.
     */
    private long limitTime = 2 * 24 * 3600 * 1000l;
    private boolean permissionLimitSwitch;

    private final ArrayList<String> permissionList = new ArrayList<>();

    private boolean isOverseaEnv = false;

    /**
     * The holder class creates the single instance lazily on the first getInstance call, and JVM
     * class initialisation ensures it is built once.
     */
    private static class PermissionRemindManagerHolder {
        private static PermissionLimitManager INSTANCE = new PermissionLimitManager();
    }

    public static PermissionLimitManager getInstance() {
        return PermissionRemindManagerHolder.INSTANCE;
    }

    private PermissionLimitManager() {
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Created on first use, so GlobalData's context must be available by then.
     */
    private SharedPreferences getPermissionSP() {
        if (permissionSP == null) {
            permissionSP = GlobalData.getContext().getSharedPreferences(SP_PERMISSION_REQUEST, Context.MODE_PRIVATE);
        }
        return permissionSP;
    }

    private boolean isRequestPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            Flog.d(TAG, "isRequestPermission: permission is null");
            return false;
        }

        // Permissions not on the list are never throttled.
        if (!permissionList.contains(permission)) {
            Flog.d(TAG, "isRequestPermission: not limit permission: " + permission);
            return true;
        }

        // A permission that was never denied reads 0 and always passes. Example: denied at T and
        // checked at T + 1 day under the two-day default, the gap of 86,400,000 is not above
        // 172,800,000, so it is dropped.
        boolean isRequest = System.currentTimeMillis() - getPermissionSP().getLong(permission, 0) > limitTime;
        Flog.d(TAG, "permission: " + permission + " isRequest: " + isRequest);
        return isRequest;
    }

    public void addLimitPermissions(List<String> permissions) {
        // Duplicates are allowed. After clearPermissions empties the list, nothing is throttled or
        // stamped.
        if (permissions != null) permissionList.addAll(permissions);
    }

    public boolean checkLoginPermission() {
        // Overseas, only write-storage is needed; elsewhere read-phone-state is required as well.
        if (isOverseaEnv) {
            return PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public void clearPermissions() {
        permissionList.clear();
    }

    public PermissionProxyListener getPermissionProxyListener() {
        return proxyListener;
    }

    public String[] getRequestPermission(String[] permission) {
        // With the switch off, the same array comes back, null included; with it on, null input
        // yields an empty array.
        if (!permissionLimitSwitch) {
            Flog.d(TAG, "permissionLimitSwitch: " + permissionLimitSwitch);
            return permission;
        }

        ArrayList<String> list = new ArrayList<>();
        if (permission != null) {
            for (String aPermission : permission) {
                if (isRequestPermission(aPermission)) {
                    list.add(aPermission);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public boolean isPermissionOverseaEnv() {
        return isOverseaEnv;
    }

    public boolean isPermissionProxy() {
        return proxyListener != null;
    }

    public void permissionProxy(final int requestCode, final String[] permission) {
        try {
            if (permission == null || permission.length <= 0) {
                Flog.d(TAG, "isPermissionProxy: permission is empty");
                return;
            }
            // The listener is read when the delayed task runs, so clearing it within the 200 ms
            // cancels the hand-off.
            ThreadUtil.executeUIDelay(new Runnable() {
                @Override
                public void run() {
                    if (proxyListener != null) {
                        Flog.d(TAG, "isPermissionProxy: requestCode: " + requestCode + "permission: " + Arrays.toString(permission));
                        proxyListener.proxyPermission(requestCode, permission);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void savePermissionRequestTime(String[] permissions, int[] grantResults) {
        if (permissions != null) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (permissionList.contains(permission)) {
                        // Only denials are stamped, and a later grant does not erase an earlier
                        // time. A grantResults array shorter than permissions throws inside the
                        // try, and the stamps already written are kept.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            Flog.d(TAG, "savePermissionRequestTime: " + permission);
                            // commit writes synchronously, so the time is stored before the method
                            // returns.
                            getPermissionSP().edit().putLong(permission, System.currentTimeMillis()).commit();
                        }
                    } else {
                        Flog.d(TAG, "savePermissionRequestTime: not limit permission: " + permission);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOverseaPermissionLimitTime() {
        isOverseaEnv = true;
        setPermissionLimitTime(OVERSEA_PERMISSION_LIMIT_TIME);
    }

    public void setPermissionLimitSwitch(boolean isOpen) {
        Flog.d(TAG, "setPermissionLimitSwitch: " + isOpen);
        permissionLimitSwitch = isOpen;
    }

    public void setPermissionLimitTime(long time) {
        Flog.d(TAG, "setPermissionLimitTime: " + time);
        limitTime = time;
        // A zero or negative time turns the limit off entirely.
        setPermissionLimitSwitch(limitTime > 0);
    }

    public void setPermissionProxyListener(PermissionProxyListener listener) {
        proxyListener = listener;
    }
}
