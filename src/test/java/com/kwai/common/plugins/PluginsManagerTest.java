/*
 * Checks how PluginsManager finds a plugin for an interface. The listed plugins give KwaiSDK for
 * ISdk and ShareManager for IKwaiShare. An added plugin that implements the interface is picked
 * over the earlier match, and the default creator answers for an interface that no plugin
 * implements.
 */
package com.kwai.common.plugins;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kwai.common.plugins.interfaces.IKwaiShare;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.opensdk.share.ShareManager;
import com.kwai.sdk.KwaiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;

@RunWith(FreshProcessRunner.class)
public class PluginsManagerTest {

    @Test
    public void listedAndDefaultPluginsAreLoadedAndTheLastMatchWins() {
        PluginsManager plugins = PluginsManager.getInstance();
        assertTrue(plugins.getPluginInstance(ISdk.class) instanceof KwaiSDK);
        assertTrue(plugins.getPluginInstance(IKwaiShare.class) instanceof ShareManager);

        final ShareManager later = new ShareManager();
        final Runnable fallback = new Runnable() {
            @Override
            public void run() {
            }
        };
        plugins.addPlugin("later", later);
        plugins.setDefaultPluginCreator(new PluginsManager.DefaultPluginCreator() {
            @Override
            public Object getPlugin(Class clazz) {
                // For IKwaiShare this creator would give a new ShareManager, but the added plugin
                // is found first; any other type gets the fallback.
                return clazz == IKwaiShare.class ? new ShareManager() : fallback;
            }
        });
        // assertSame shows that the added instance itself is returned, not a new one.
        assertSame(later, plugins.getPluginInstance(IKwaiShare.class));
        assertSame(fallback, plugins.getPluginInstance(Runnable.class));
    }
}
