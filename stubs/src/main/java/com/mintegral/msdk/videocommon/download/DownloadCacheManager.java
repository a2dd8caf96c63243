/* Stand-in for the missing class DownloadCacheManager of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

import android.content.Context;
import java.util.List;

public class DownloadCacheManager {
    private static DownloadCacheManager instance;
    public static DownloadCacheManager getInstance() {
        if (instance == null) {
            instance = new DownloadCacheManager();
        }
        return instance;
    }
    public void createUnitCache(Context a0, String a1, List a2, int a3, Object a4) {
    }
}
