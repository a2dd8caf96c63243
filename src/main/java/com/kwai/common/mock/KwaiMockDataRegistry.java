/*
 * Keeps one instance of each mock plugin; inject installs a default creator in PluginsManager that
 * answers plugin lookups from that list.
 */
package com.kwai.common.mock;

import com.kwai.common.mock.push.KwaiMockPushImpl;
import com.kwai.common.mock.share.KwaiMockShareImpl;
import com.kwai.common.plugins.PluginsManager;

import java.util.ArrayList;
import java.util.List;

public class KwaiMockDataRegistry {

    /**
     * Filled once in the static block; order matters because a lookup returns the first instance
     * assignable to the requested type.
     */
    private static List<Object> sMockDataPlugins = new ArrayList<Object>();

    static {
        sMockDataPlugins.add(new KwaiMockUser());
        sMockDataPlugins.add(new KwaiMockPay());
        sMockDataPlugins.add(new KwaiMockSDK());
        sMockDataPlugins.add(new KwaiMockAddicted());
        sMockDataPlugins.add(new KwaiMockAutoRenewal());
        sMockDataPlugins.add(new KwaiMockCash());
        sMockDataPlugins.add(new KwaiMockShare());
        sMockDataPlugins.add(new KwaiMockShareImpl());
        sMockDataPlugins.add(new KwaiMockPushImpl());
    }

    public static void inject() {
        PluginsManager.getInstance()
                .setDefaultPluginCreator(new PluginsManager.DefaultPluginCreator() {
                    @Override
                    public Object getPlugin(Class clazz) {
                        // A linear scan with isInstance, so one shared instance that implements
                        // several interfaces can answer several lookups; a type with no match
                        // returns null.
                        for (Object plugin : sMockDataPlugins) {
                            if (clazz.isInstance(plugin)) {
                                return plugin;
                            }
                        }
                        return null;
                    }
                });
    }
}
