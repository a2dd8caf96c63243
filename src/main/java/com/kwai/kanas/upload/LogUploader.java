/*
 * Queues add and upload requests on a single-thread executor, which alone touches the pending list
 * and host index, so neither needs a lock. Each upload call sends one batch: it parses up to
 * MAX_BATCH_SIZE pending entries, posts them to the current host, removes them on success and
 * hands the parsed answer to the observer, or on failure leaves them pending and advances to the
 * next host.
 */
package com.kwai.kanas.upload;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.thread.NamedThreadFactory;
import com.kwai.kanas.upload.response.KanasLogConfig;
import com.kwai.middleware.azeroth.utils.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the serialized report events until they are uploaded and posts them, oldest first and at
 * most MAX_BATCH_SIZE at a time, as one ClientLog.BatchReportEvent to the configured hosts. A
 * failed upload keeps the events and moves on to the next host. All work runs on one thread, in
 * the order it was asked for.
 */
public class LogUploader {
    private static final String TAG = "Kanas";
    static final String UPLOAD_PATH = "/log/collect";
    static final int MAX_BATCH_SIZE = 500;
    private static final MediaType PROTOBUF = MediaType.parse("application/octet-stream");

    private final KanasConfig config;
    private final OkHttpClient client;
    /**
     * One thread keeps calls in order, so a realtime log is always in the batch its own add
     * uploads.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("upload"));
    private final List<byte[]> logs = new ArrayList<>();
    /**
     * Grows by one per failed upload and is never reset, so uploads stay on the last host that
     * worked.
     */
    private int hostIndex;
    /**
     * volatile because setObserver runs on the caller's thread while notifyObserver reads it on
     * the upload thread.
     */
    private volatile UploadResponseObserver observer;

    public LogUploader(KanasConfig config) {
        this.config = config;
        // Timeouts are read from the config once, in milliseconds; later config changes do not
        // reach this client.
        client = new OkHttpClient.Builder()
                .connectTimeout(config.apiConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.apiReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.apiWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public void setObserver(UploadResponseObserver observer) {
        this.observer = observer;
    }

    /**
     * Keeps the log; a realtime one is uploaded at once together with those waiting.
     */
    public void add(final byte[] reportEvent, final boolean realtime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                logs.add(reportEvent);
                if (realtime) {
                    uploadNow();
                }
            }
        });
    }

    public void upload() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadNow();
            }
        });
    }

    private void uploadNow() {
        List<String> hosts = config.hosts();
        // Nothing pending or no host configured: return and keep the logs for a later call.
        if (logs.isEmpty() || hosts.isEmpty()) {
            return;
        }
        // One batch per call: with 1200 pending, 500 are sent and 700 wait for the next upload or
        // realtime add.
        int count = Math.min(logs.size(), MAX_BATCH_SIZE);
        List<ClientLog.ReportEvent> events = new ArrayList<>(count);
        for (byte[] log : logs.subList(0, count)) {
            try {
                events.add(ClientLog.ReportEvent.parseFrom(log));
            } catch (InvalidProtocolBufferNanoException e) {
                // an unreadable log is dropped with the batch
                config.logger().logErrors(e);
            }
        }
        ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
        batch.event = events.toArray(new ClientLog.ReportEvent[0]);

        // hosts is read on every call, so the modulo fits the current size; with three hosts and
        // hostIndex 4, the host at index 1 is used.
        String host = hosts.get(hostIndex % hosts.size());
        Request request = new Request.Builder()
                .url(hostUrl(host) + UPLOAD_PATH)
                .post(RequestBody.create(PROTOBUF, MessageNano.toByteArray(batch)))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "Log upload to " + host + " failed: HTTP " + response.code());
                // Non-2xx answer: the batch stays pending and the next call tries the next host.
                hostIndex++;
                return;
            }
            // Removes exactly the entries counted, including any that failed to parse.
            logs.subList(0, count).clear();
            // If reading the answer throws IOException, the catch below still advances the host,
            // though the batch has already been removed.
            notifyObserver(response.body());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Log upload to " + host + " failed", e);
            hostIndex++;
        }
    }

    /**
     * Hands the server's answer to the observer; an empty or unreadable answer is ignored.
     */
    private void notifyObserver(ResponseBody body) throws IOException {
        // Read once into a local so a concurrent setObserver cannot change it between the null
        // check and the call.
        UploadResponseObserver current = observer;
        if (current == null || body == null) {
            return;
        }
        try {
            // body.string() reads the whole answer; Gson yields null for an empty body, so only a
            // parsed config reaches the observer.
            KanasLogConfig logConfig = CommonUtils.GSON.fromJson(body.string(), KanasLogConfig.class);
            if (logConfig != null) {
                current.onChanged(logConfig);
            }
        } catch (JsonParseException e) {
            Log.w(TAG, "Unreadable log upload response", e);
        }
    }

    /**
     * A host given with its scheme is used as it is, any other one over https.
     */
    private static String hostUrl(String host) {
        return host.startsWith("http://") || host.startsWith("https://") ? host : "https://" + host;
    }
}
