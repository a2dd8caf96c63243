/* Stand-in for the missing class ResourceDownloader of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.videocommon.download;

public class ResourceDownloader {
    private static ResourceDownloader instance;
    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }
    public void download(String a0) {
    }
    public void downloadZip(Object a0, Object a1) {
    }
    public void downloadSource(Object a0, Object a1) {
    }
    public interface SourceDownloadListener {
    }
    public interface ZipDownloadListener {
    }
}
