package com.kwai.opensdk.kwaigame.client;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;
import com.kwai.opensdk.kwaigame.client.listener.KwaiGameSchemeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 
 * <p>description：联运，Scheme处理器（解析渠道scheme并通过KwaiGameSchemeListener通知游戏）</p>
 *
 */
public class KwaiGameSchemeClient {
    private static final String TAG = "AllInSchemeClient";
    /**
     * Copy-on-write so init and parseScheme can run on different threads; entries are only ever
     * added, so duplicates can pile up and none is removed.
     */
    private static CopyOnWriteArrayList<String> sSchemeList = new CopyOnWriteArrayList<>();

    /**
     * 初始化可处理的scheme列表
     *
     * @param schemes scheme列表
     */
    public static void init(List<String> schemes) {
        // A null or empty list leaves the whitelist as it was.
        if (schemes != null && schemes.size() > 0) {
            sSchemeList.addAll(schemes);
        }
    }

    /**
     * 解析Scheme
     *
     * @param intent
     */
    public static void parseScheme(Intent intent, KwaiGameSchemeListener schemeListener) {
        if (intent == null || intent.getData() == null || schemeListener == null) return;

        try {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // A URI with no path is reported with "/", so the listener never gets an empty path.
            String path = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();

            String customSchemeHeader = scheme + "://" + host;

            if (!sSchemeList.contains(customSchemeHeader)) return;

            Set<String> keys = uri.getQueryParameterNames();
            if (keys == null || keys.size() < 0) return;

            Map<String, String> configMap = new HashMap<>();
            for (String key : keys) {
                // Empty parameter names are skipped; for a repeated name getQueryParameter yields
                // only its first value.
                if (TextUtils.isEmpty(key)) continue;

                String value = uri.getQueryParameter(key);
                configMap.put(key, value);
            }

            schemeListener.onResult(configMap, path, customSchemeHeader);
        } catch (Throwable t) {
            // Any exception is logged and the listener is not called.
            Flog.e(TAG, t.getMessage());
        }

    }
}
