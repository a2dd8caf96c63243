/*
 * Upload outcome callback: CDN domain and URI, or error code and message.
 */
package com.kwai.opensdk.kwaigame.internal.manager;

public interface FileUploadListener {

    void onSuccess(String cdnDomin, String uri);

    void onError(int result, String msg);

}
