/*
 * Starts Kanas from a ContentProvider, whose onCreate Android runs at process start before
 * Application.onCreate, but only when AppManager reports that the app is not in all-in mode. The
 * config begins with consent refused. Its listener reads consent from that same config object, so
 * the device ID stays empty until something sets agreePrivacy to true on it.
 */
package com.kwai.sdk.allin.base.kanas;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.kwai.baseapi.AppManager;
import com.kwai.middleware.azeroth.utils.DeviceIDUtil;

public class KanasProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        boolean haveOtherSDK = !AppManager.getInstance().isAllIn();
        if (haveOtherSDK) {
            final KanasParamConfig config = new KanasParamConfig();
            config.setAppId(AppManager.getInstance().getAppId());
            config.setLogTag("GAd");
            config.setAgreePrivacy(false);
            config.setNeedInitAzeroth(true);

            config.setPrivacyListener(new KanasParamConfig.KanasPrivacyListener() {
                @Override
                public String getDeviceId() {
                    // The device ID is fetched through Azeroth's DeviceIDUtil only after consent;
                    // before that, an empty string is returned.
                    if (config.getAgreePrivacy()) {
                        Log.d("KanasManager", "KanasProvider:同意获取设备ID");
                        return DeviceIDUtil.getDeviceId(getContext().getApplicationContext());
                    } else {
                        Log.d("KanasManager", "KanasProvider:不同意获取设备ID");
                        return "";
                    }
                }

                @Override
                public boolean isAgreePrivacy() {
                    // Reads the raw flag, because config.isAgreePrivacy would call this listener
                    // again and recurse without end.
                    return config.getAgreePrivacy();
                }
            });
            // Because KanasManager.init ignores repeat calls, a later init from the app itself has
            // no effect once this one has finished.
            KanasManager.getInstance().init((Application) getContext(), config);
        }
        return false;
    }

    /**
     * The provider serves no data: each of these data methods returns 0 or null.
     */
    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }


}
