/*
 * Declares one callback that receives a list of configuration keys.
 */
package com.kwai.common.ab;

import java.util.List;

public interface KwaiGameABConfigChangeListener {

    /**
     * 添加需要立即替换的key
     *
     * @param key key
     */
    public void addEffectiveImmediatelyKey(List<String> key);
}
