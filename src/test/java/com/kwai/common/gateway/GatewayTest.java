/*
 * Exercises Gateway's server-list fetch against a test server that answers with canned JSON. Each
 * test first fetches zone 7 through fetchZone, then calls getServerList and polls through
 * GameHost.until, for up to five seconds, until the listener records an outcome. One test expects
 * a response with no pages to fail twice with the same message; the other starts a second zone
 * fetch while a delayed list response is pending and expects the list to succeed.
 */
package com.kwai.common.gateway;

import static org.junit.Assert.assertEquals;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameHost;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kwai.common.gateway.bean.KwaiGatewayServerListInfo;
import com.kwai.common.gateway.listener.KwaiGatewayServerListListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessRunner.class)
public class GatewayTest {

    @Test
    public void aServerListAnsweredWithNoPagesFailsAndLetsTheNextFetchRun() throws Exception {
        GameHost.start();
        // An answer with pages 0 and an empty datas array is the case expected to end in onFail.
        GameServer.ofThisTest().answer("/gm/external/SDK/server/group", "{\"code\":0,\"data\":{\"pages\":0,\"count\":0,\"datas\":[]}}");
        fetchZone();
        List<String> failures = new CopyOnWriteArrayList<>();
        KwaiGatewayServerListListener listener = new KwaiGatewayServerListListener() {
            @Override
            public void onFail(int code, String msg, KwaiGatewayServerListInfo info) {
                failures.add(msg);
            }

            @Override
            public void onSuccess(KwaiGatewayServerListInfo info) {
            }
        };
        Gateway.getInstance().getServerList(7, 10, listener);
        GameHost.until(() -> failures.size() == 1, 5000);
        // A second request with the same arguments must also reach onFail within five seconds; if
        // it never completes, the wait runs out instead.
        Gateway.getInstance().getServerList(7, 10, listener);
        GameHost.until(() -> failures.size() == 2, 5000);
        assertEquals(failures.get(0), failures.get(1));
    }

    @Test
    public void aZoneFetchedWhileTheServerListLoadsLetsTheListFinish() throws Exception {
        GameHost.start();
        GameServer.ofThisTest()
                .answer("/gm/external/SDK/server/group", new MockResponse().setBodyDelay(1, TimeUnit.SECONDS)
                        .setBody("{\"code\":0,\"data\":{\"pages\":2,\"count\":2,\"datas\":[{\"name\":\"s\"}]}}"));
        fetchZone();
        List<Integer> servers = new CopyOnWriteArrayList<>();
        Gateway.getInstance().getServerList(7, 1, new KwaiGatewayServerListListener() {
            @Override
            public void onFail(int code, String msg, KwaiGatewayServerListInfo info) {
                // -1 records a failure so the final assertion cannot pass on it.
                servers.add(-1);
            }

            @Override
            public void onSuccess(KwaiGatewayServerListInfo info) {
                // Each answer holds one entry in datas while pages is 2, so the expected size of 2
                // means the listener must get entries gathered across both pages.
                servers.add(info.getData().getDatas().size());
            }
        });
        fetchZone();
        GameHost.until(() -> !servers.isEmpty(), 5000);
        assertEquals("[2]", servers.toString());
    }

    /** Fetches zone 7, as the server answers. */
    private static void fetchZone() throws Exception {
        // Registers the hotfix answer on every call and waits until the zone callback records a
        // zoneId; that zone is 7, the same zone the tests pass to getServerList.
        GameServer.ofThisTest().answer("/gm/external/SDK/hotfix", "{\"code\":0,\"data\":{\"zoneId\":7,\"zoneName\":\"east\"}}");
        List<Long> zones = new CopyOnWriteArrayList<>();
        Gateway.getInstance().getGameZone((code, zoneId, zoneName, info) -> zones.add(zoneId));
        GameHost.until(() -> !zones.isEmpty(), 5000);
    }
}
