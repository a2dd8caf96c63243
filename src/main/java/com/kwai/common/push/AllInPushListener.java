/*
 * The four result callbacks carry a success flag and the requestId of one register, unregister,
 * subscribe or unsubscribe request. The other four carry a token or message content as plain
 * strings.
 */
package com.kwai.common.push;

/**
 * Push results handed to the game. Each call names the push channel it comes from.
 */
public interface AllInPushListener {

    void onRegisterResult(String pushChannel, boolean isSuccess, long requestId);

    void onUnRegisterResult(String pushChannel, boolean isSuccess, long requestId);

    void onSubscribeResult(String pushChannel, boolean isSuccess, long requestId);

    void onUnSubscribeResult(String pushChannel, boolean isSuccess, long requestId);

    void onTokenAvailable(String pushChannel, String token);

    void onReceivePassThroughMessage(String pushChannel, String content);

    void onNotificationMessageArrived(String pushChannel, String content);

    void onNotificationMessageClicked(String pushChannel, String content);
}
