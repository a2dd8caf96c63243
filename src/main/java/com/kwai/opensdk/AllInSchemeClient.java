/*
 * Checks incoming intents against a registered list of scheme and host pairs, and passes the query
 * parameters of a matching URI to a listener. init fills the shared static list and may be called
 * more than once; parseScheme reads the list on every call.
 */
package com.kwai.opensdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.common.internal.log.Flog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 注册sdk跳转拦截，一个client也可以注册多个scheme <br/>
 */
public class AllInSchemeClient {

    private static final String TAG = "AllInSchemeClient";

    private static CopyOnWriteArrayList<String> sSchemeList = new CopyOnWriteArrayList<>();

    /**
     * 注册scheme <br/>
     *
     * @param schemeList 跳转scheme列表
     */
    public static void init(List<String> schemeList) {
        if (schemeList != null && schemeList.size() > 0) {
            // Entries are appended, never replaced, and duplicates are kept; a null or empty list
            // is ignored.
            sSchemeList.addAll(schemeList);
        }
    }

    /**
     * 处理scheme携带的参数
     *
     * @param data     跳转Intent
     * @param listener 处理结果
     */
    public static void parseScheme(Intent data,
                                   AllInSchemeListener listener) {
        if (data == null || data.getData() == null || listener == null) {
            return;
        }

        try {
            Uri uri = data.getData();
            final String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();
            String schemeHost = scheme + "://" + host;
            if (!sSchemeList.contains(schemeHost)) {
                return;
            }

            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null || queryParameterNames.size() < 0) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // Empty keys are skipped, and for a repeated key the map holds the decoded first
            // value. The listener is called even when no parameters remain.
            for (String key : queryParameterNames) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = uri.getQueryParameter(key);
                map.put(key, value);
            }
            listener.onResult(map, path, schemeHost);
        } catch (Throwable ex) {
            // Any throwable, including one thrown by the listener, is only logged; an opaque URI,
            // whose query names cannot be read, ends here without a callback.
            Flog.e(TAG, ex.getMessage());
        }
    }

}
