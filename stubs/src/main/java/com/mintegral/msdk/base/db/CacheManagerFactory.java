/* Stand-in for the missing class CacheManagerFactory of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.db;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class CacheManagerFactory {
    private static CacheManagerFactory instance;
    public static CacheManagerFactory getInstance(FragmentActivity a0) {
        if (instance == null) {
            instance = new CacheManagerFactory();
        }
        return instance;
    }
    public static CacheManagerFactory create(Context a0) {
        return new CacheManagerFactory();
    }
}
