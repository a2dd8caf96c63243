package com.kuaishou.dfp;

import static org.junit.Assert.assertEquals;

import com.kuaishou.dfp.device.Agent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KDfpTest {

    private static final String EGID = "DFP" + new String(new char[61]).replace('\0', '7');

    private volatile String egidAnswer;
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
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"egid\":\"" + egidAnswer + "\"}");
            }
        });
        Agent.getInstance().setServerUrl(server.url("").toString().replaceAll("/$", ""));
        KDfp.init(RuntimeEnvironment.getApplication(), "app1", "did1", true);

        egidAnswer = "DFP-too-short";
        KDfp.doEGidEnv(callback);
        assertEquals("-1 Error Format", results.poll(5, TimeUnit.SECONDS));

        egidAnswer = EGID;
        KDfp.doEGidEnv(callback);
        assertEquals(EGID, results.poll(5, TimeUnit.SECONDS));

        server.shutdown();
    }
}
