/*
 * Reads device IDs from a system content provider, gated by a system property. A single instance
 * is created on the first getInstance call; its constructor reads the property once and caches the
 * result in supported. getOAID queries the provider's OAID row only when that flag is set. Each
 * query opens a cursor, reads the value column of the first row, and closes the cursor.
 */
package com.kuaishou.romid.providers.legacy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kuaishou.dfp.core.Logger;

import java.lang.reflect.Method;

/**
 * @description  ： vivo手机 OpenID 获取工具类
 */
public class VivoIdProvider {

    private Context context;

    private VivoIdProvider(Context context) {
        this.context = context;
        // The flag is fixed at construction, so later property changes are not seen by this
        // instance.
        initSupported();
    }

    public boolean isSupported() {
        return supported;
    }

    private boolean supported = false;

    private static volatile VivoIdProvider instance;

    /**
     * Double-checked locking on the volatile field creates one instance; the context passed on the
     * first call is kept and later arguments are ignored.
     */
    public static VivoIdProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoIdProvider.class) {
                if (instance == null) {
                    instance = new VivoIdProvider(context);
                }
            }
        }
        return instance;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any failure
            // returns defaultValue.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            String value = (String) method.invoke(clazz, key, "unknown");
            return value;
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    private void initSupported() {
        // Only the exact string "1" enables support; any other value leaves the flag false.
        supported = "1".equals(getSystemProperty("persist.sys.identifierid.supported", "0"));
    }

    /**
     * Query failures are logged and turned into null, the same result as an empty or absent row.
     */
    public String getIdentifier(int type, String packageName) {
        try {
            return queryIdentifier(context, type, packageName);
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
        return null;
    }

    public String getVAID(String packageName) {
        return "";
    }

    public String getAAID(String packageName) {
        return "";
    }

    /**
     * 读取 OAID，设备不支持时返回 null
     * @return OAID
     */
    public String getOAID() {
        if (!isSupported()) return null;
        return getIdentifier(0, null);
    }


    /**
     * 通过 vivo 的 IdProvider 查询 OAID / VAID / AAID
     */
    private static String queryIdentifier(Context context, int type, String packageName) {

        Uri uri = null;
        Cursor cursor = null;
        // Type 0 selects the OAID row, and types 1 and 2 select the VAID and AAID rows suffixed
        // with the package name. Any other value leaves uri null, and any error from the query
        // that follows is logged and null returned.
        switch (type) {
            case 0:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                break;
            case 1:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + packageName);
                break;
            case 2:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + packageName);
                break;

            default:

        }

        String oaid = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read, and a cursor with no rows leaves the result null.
            if (cursor != null && cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // Closing in finally releases the cursor on both the success and the failure paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        return oaid;
    }

}
