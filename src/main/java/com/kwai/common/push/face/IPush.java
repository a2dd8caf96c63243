/*
 * Contract for one push channel: register with the application, validate string parameters, check
 * device support, subscribe or unsubscribe topics by name, and unregister.
 */
package com.kwai.common.push.face;

import android.app.Application;
import android.content.Context;

public interface IPush {
    void register(Application app);

    /**
     * 检测推送参数是否合法
     * @param params
     * @return
     */
    boolean checkParams(String[] params);

    boolean isSupport(Context context);

    void subscribeTopic(Context context, String topic);

    void unsubscribeTopic(Context context, String topic);

    /**
     * 取消token的注册信息
     * onUnregisterResult 可以收到结果
     * @param context
     */
    void unregister(Context context);

}
