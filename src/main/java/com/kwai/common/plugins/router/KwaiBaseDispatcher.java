/*
 * Base for singleton dispatchers that forward calls to one plugin implementation. getPlugin calls
 * init first, so the first call resolves the plugin interface from the subclass's type argument,
 * gets its instance from PluginsManager and caches it in mPlugin.
 */
package com.kwai.common.plugins.router;

import com.kwai.common.internal.config.CommonConfig;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IPluginInterface;

import java.lang.reflect.ParameterizedType;

/**
 * 平台类 支付 登录 等实现
 */
public abstract class KwaiBaseDispatcher<T extends IPluginInterface> implements IPluginInterface {

    /**
     * Set after the first lookup even when it yields null, so the lookup runs only once per
     * dispatcher.
     */
    private boolean hasInit;
    protected T mPlugin;

    public String getChannel() {
        return CommonConfig.getInstance().getChannel();
    }

    protected T getPlugin() {
        init();
        return mPlugin;
    }

    public void init() {
        if (!hasInit) {
            // 通过泛型参数找到对应的插件接口
            Class c = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // The cast above requires the runtime class to extend this class directly with a
            // concrete type argument, as KwaiCashDispatcher does with ICash.
            mPlugin = (T) PluginsManager.getInstance().getPluginInstance(c);
            hasInit = true;
        }
    }

}
