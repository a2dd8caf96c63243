/*
 * Checks that a key fetched by the AB config task can already be read from ABConfigClient when the
 * change listener is told about it. The test waits for the stored global config, serves a canned
 * AB response and enables AB testing. It then registers a listener that reads the first key and
 * triggers the foreground task.
 */
package com.kwai.common.ab;

import static org.junit.Assert.assertEquals;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessRunner.class)
public class ABConfigTaskTest {

    @Test
    public void aChangedImmediateKeyIsReadableWhenTheListenerHearsOfIt() throws Exception {
        // The app's own start stores the cloud config first; AB testing is then switched on.
        GameHost.until(() -> !DataUtil.getGlobalConfig().isEmpty(), 5000);
        GameServer.ofThisTest().answer("/game/abtest/client_conf/all",
                "{\"result\":1,\"config\":{\"ad_scene\":{\"value\":\"ks\",\"policy\":2}}}");
        DataUtil.setGloablConfig("{\"abtest_enable\":true}");
        final List<Object> read = new ArrayList<>();
        ABConfigClient.getInstance().setABConfigChangeListener(new ABConfigChangeListener() {
            @Override
            public void addEffectiveImmediatelyKey(List<String> keys) {
                // The value is read inside the callback, so the test fails if the value is stored
                // only after listeners are notified.
                read.add(ABConfigClient.getInstance().getValue(keys.get(0)));
            }
        });
        ABConfigTask.getInstance().onForegroundDelay20SecondMainProcess();
        // The assertion follows the call with no wait, so it relies on the listener having run
        // before onForegroundDelay20SecondMainProcess returns.
        assertEquals("[ks]", read.toString());
    }
}
