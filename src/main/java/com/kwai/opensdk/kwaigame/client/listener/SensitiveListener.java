package com.kwai.opensdk.kwaigame.client.listener;

import com.kwai.opensdk.kwaigame.client.model.SensitiveResult;

/**
 *  敏感内容检查结果回调
 */
public interface SensitiveListener {

    /**
     * 回调
     * @param sensitiveResult
     */
    void OnResult(SensitiveResult sensitiveResult);
}
