/* Stand-in for the missing class DownloadTask of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class DownloadTask {
    public void setInUse(boolean a0) {
    }
    public void setPlayed(boolean a0) {
    }
}
