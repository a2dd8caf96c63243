/*
 * Checks how LogUploader batches and sends logs. Each test points an uploader at the URLs of one
 * or more GameServer instances and queues encoded ReportEvent messages tagged by
 * clientIncrementId. It then reads the ids back from the BatchReportEvent bodies the servers
 * received. The first test expects at most 500 logs per request, oldest first. The second expects
 * a failed host to leave its logs for the next upload to the next host, and the working host's
 * JSON answer to reach the observer.
 */
package com.kwai.kanas.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dradeno.yhxzmnq.kuaishou.FreshProcessRunner;
import com.dradeno.yhxzmnq.kuaishou.GameServer;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.upload.response.KanasLogConfig;

import java.util.Arrays;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshProcessRunner.class)
public class LogUploaderTest {

    /**
     * Copies the current Kanas config and replaces only its host list, keeping the order the
     * servers are given in, so the rest of the setup stays as Kanas.get() has it.
     */
    private static LogUploader uploaderFor(GameServer... servers) {
        String[] hosts = new String[servers.length];
        for (int i = 0; i < servers.length; i++) {
            hosts[i] = servers[i].url();
        }
        return new LogUploader(Kanas.get().getConfig().toBuilder().hosts(Arrays.asList(hosts)).build());
    }

    /**
     * Encodes a ReportEvent whose only set field is clientIncrementId, so that id alone tells the
     * logs apart when a request is read back.
     */
    private static byte[] log(long id) {
        ClientLog.ReportEvent event = new ClientLog.ReportEvent();
        event.clientIncrementId = id;
        return MessageNano.toByteArray(event);
    }

    /**
     * Parses the whole request body as one BatchReportEvent and returns its events' ids in the
     * order they were sent.
     */
    private static long[] ids(RecordedRequest request) throws Exception {
        ClientLog.ReportEvent[] events = ClientLog.BatchReportEvent.parseFrom(request.getBody().readByteArray()).event;
        long[] ids = new long[events.length];
        for (int i = 0; i < events.length; i++) {
            ids[i] = events[i].clientIncrementId;
        }
        return ids;
    }

    @Test
    public void uploadsAtMostFiveHundredLogsOldestFirstAndTheRestNextTime() throws Exception {
        GameServer server = new GameServer().answer("/", new MockResponse());
        LogUploader uploader = uploaderFor(server);
        for (long id = 1; id <= 501; id++) {
            uploader.add(log(id), false);
        }
        // Two calls, because 501 queued logs are expected to take two requests: ids 1 to 500
        // first, then the single id 501 left over.
        uploader.upload();
        uploader.upload();
        long[] first = ids(server.takeRequest("/"));
        assertEquals(500, first.length);
        assertEquals(1, first[0]);
        assertEquals(500, first[499]);
        assertArrayEquals(new long[]{501}, ids(server.takeRequest("/")));
        server.stop();
    }

    @Test
    public void aFailedUploadKeepsTheLogsForTheNextHostAndTheAnswerReachesTheObserver() throws Exception {
        GameServer failing = new GameServer().answer("/", new MockResponse().setResponseCode(500));
        GameServer working = new GameServer().answer("/", "{\"nextRequestPeriodMs\":5000}");
        LogUploader uploader = uploaderFor(failing, working);
        final SynchronousQueue<Long> periods = new SynchronousQueue<>();
        uploader.setObserver(new UploadResponseObserver() {
            @Override
            public void onChanged(Object config) {
                periods.offer(((KanasLogConfig) config).nextRequestPeriodMs);
            }
        });
        // The true flag is expected to send at once: the failing host's request is taken without
        // any call to upload().
        uploader.add(log(7), true);
        assertArrayEquals(new long[]{7}, ids(failing.takeRequest("/")));
        // The 500 status must not drop log 7, so this upload is expected to carry the same id to
        // the second host.
        uploader.upload();
        assertArrayEquals(new long[]{7}, ids(working.takeRequest("/")));
        // Waits up to five seconds for the observer to hand over nextRequestPeriodMs, parsed from
        // the working host's JSON body.
        assertEquals(Long.valueOf(5000), periods.poll(5, TimeUnit.SECONDS));
        failing.stop();
        working.stop();
    }
}
