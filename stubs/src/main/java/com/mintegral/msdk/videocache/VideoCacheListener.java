/* Stand-in for the missing interface VideoCacheListener of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocache;

import java.io.File;

public interface VideoCacheListener {
    void onCacheAvailable(File a0, String a1, int a2);
    void onCacheError(Throwable a0);
}
