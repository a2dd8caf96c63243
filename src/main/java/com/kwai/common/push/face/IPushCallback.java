package com.kwai.common.push.face;

/**
 * Every result names its channel, so one callback can serve several push channels at once.
 */
public interface IPushCallback {
    /**
     * 推送获取token回调
     * @param channel
     * @param token
     */
    void onTokenAvaliable(String channel, String token);

    /**
     * 注册请求返回
     * @param channel
     * @param success
     * @param cost
     */
    void onRegisterResult(String channel, boolean success, long cost);

    /**
     * 订阅返回
     * @param channel
     * @param success
     * @param cost
     */
    void onSubscribeTopicResult(String channel, boolean success, long cost);

    /**
     * 取消订阅返回
     * @param channel
     * @param success
     * @param cost
     */
    void onUnsubscribeTopicResult(String channel, boolean success, long cost);

    /**
     * unregister结果
     * @param channel 厂商
     * @param success 是否成功
     * @param cost 耗时
     */
    void onUnregisterResult(String channel, boolean success, long cost);
}
