/*
 * Tests KDfp's egid request against answers set on this test's GameServer, and DidTimeUtil's
 * command query on output far larger than a small read. Each test runs in a fresh process, so
 * KDfp.init starts from a clean state. Results from the callback go into a queue, and each test
 * polls it with a timeout for the next outcome.
 */
package com.kuaishou.dfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.device.Agent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(FreshProcessRunner.class)
public class KDfpTest {

    /**
     * "DFP" followed by 61 sevens, 64 characters in all, a shape the format check accepts.
     */
    private static final String EGID = "DFP" + new String(new char[61]).replace('\0', '7');

    /**
     * Success adds the egid and failure adds the code and message, so both outcomes are awaited
     * the same way.
     */
    private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final ResponseDfpCallback callback = new ResponseDfpCallback() {
        @Override
        public void onSuccess(String egid) {
            results.add(egid);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            results.add(errorCode + " " + errorMessage);
        }
    };

    @Test
    public void onlyAWellFormedEgidReachesTheWaitingCaller() throws Exception {
        GameServer server = GameServer.ofThisTest();
        KDfp.init(RuntimeEnvironment.getApplication(), "app1", "did1", true);

        // A short egid must reach the caller as failure code -1, never as a success.
        server.answer(Agent.PATH_EGID, "{\"egid\":\"DFP-too-short\"}");
        KDfp.doEGidEnv(callback);
        assertEquals("-1 Error Format", results.poll(5, TimeUnit.SECONDS));

        // The same server path is answered again, now with the well-formed value, which must come
        // back unchanged.
        server.answer(Agent.PATH_EGID, "{\"egid\":\"" + EGID + "\"}");
        KDfp.doEGidEnv(callback);
        assertEquals(EGID, results.poll(5, TimeUnit.SECONDS));

    }

    /**
     * seq 1 30000 prints 168,894 bytes, and the timeout turns a read that never finishes into a
     * failure.
     */
    @Test(timeout = 30000)
    public void aCommandPrintingMoreThanAPipeHoldsIsReadWhole() {
        String output = DidTimeUtil.queryValue("seq 1 30000");
        // Lines come back joined by |, so a whole read starts at 1 and ends at 30000.
        assertTrue(output.startsWith("1|2|3|") && output.endsWith("|29999|30000"));
    }
}
