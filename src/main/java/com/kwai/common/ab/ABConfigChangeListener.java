package com.kwai.common.ab;

import java.util.List;

/**
 * ABConfigClient stores one instance of this and returns it unchanged.
 */
public interface ABConfigChangeListener {

    /**
     * 添加立即生效的配置项
     *
     * @param keys 配置 key
     */
    void addEffectiveImmediatelyKey(List<String> keys);
}
