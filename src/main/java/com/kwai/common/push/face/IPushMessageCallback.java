package com.kwai.common.push.face;

/**
 * Three message stages: pass-through delivery, notification arrival and notification click. Each
 * one passes the raw JSON and a url.
 */
public interface IPushMessageCallback {
    /**
     * 收到透传消息
     * @param messageJson
     * @param url
     */
    void onReceivePassThroughMessage(String messageJson, String url);

    /**
     * 收到通知栏消息
     * @param messageJson
     * @param url
     */
    void onNotificationMessageArrived(String messageJson, String url);

    /**
     * 被点击
     * @param messageJson
     * @param url
     */
    void onNotificationMessageClicked(String messageJson, String url);
}
