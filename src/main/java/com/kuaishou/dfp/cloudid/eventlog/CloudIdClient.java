/*
 * Buffers device-id event records in two in-memory queues, one for fetch requests and one for
 * repair requests, and reports a queue as a single JSON payload. Callers add events through
 * addFetchEvent, addRepairEvent or addTimedEvent, which all go through addLog, and each record is
 * stamped with the current request id of its queue. flush, called directly or from the two async
 * task classes, wraps the queue with the report id, device info and final did, then sends it
 * through DidManager and DidTimeUtil. addLog and flush lock the same instance monitor, so records
 * are never appended while a queue is being serialized or cleared.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.dfp.device.Agent;
import com.kuaishou.dfp.device.AgreementManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudIdClient {
    /**
     * Created lazily by getInstance; volatile so the double-checked null test sees a fully built
     * object.
     */
    private volatile static CloudIdClient instance = null;
    private Context context;
    /**
     * Static and copied into each record as clickTime when addLog runs, so a record keeps whatever
     * value was set before it was added.
     */
    public static long clickTime = 0;
    public static long lastReportTime = 0;

    /**
     * Fixed for the life of the instance and sent as hgidReportId in every flush of either queue.
     */
    private String reportId;
    /**
     * Stamped into each fetch record; refreshFetchRequestId replaces it, so records added after a
     * refresh carry the new id while older ones keep the old one.
     */
    private String fetchRequestId;
    private String repairRequestId;

    /**
     * Sent as deviceInfo only when flushing the fetch queue, as localDeviceInfo is for the repair
     * queue; a null or empty value leaves the key out.
     */
    private String cloudDeviceInfo;
    private String localDeviceInfo;

    private LinkedList<HashMap<String, Object>> fetchLogs;
    private LinkedList<HashMap<String, Object>> repairLogs;

    /**
     * Only the context of the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static CloudIdClient getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudIdClient.class) {
                if (instance == null) {
                    instance = new CloudIdClient(context);
                }
            }
        }
        return instance;
    }

    private CloudIdClient(Context context) {
        this.context = context;
        this.reportId = DidTimeUtil.generateId();
        this.fetchRequestId = DidTimeUtil.generateId();
        this.repairRequestId = DidTimeUtil.generateId();
        this.fetchLogs = new LinkedList<>();
        this.repairLogs = new LinkedList<>();
    }

    public void addFetchEvent(String event, int responseHttpCode, String responseData) {
        this.addLog(event, responseHttpCode, responseData, true, 0);
    }

    public void addTimedEvent(String event, boolean isFetch, int responseHttpCode, String responseData, long eventTimestamp) {
        this.addLog(event, responseHttpCode, responseData, isFetch, eventTimestamp);
    }

    public void addRepairEvent(String event, int responseHttpCode, String responseData) {
        this.addLog(event, responseHttpCode, responseData, false, 0);
    }

    /**
     * Builds one record map and appends it to the fetch or repair queue; any exception is logged
     * and that event is dropped.
     */
    public void addLog(String event, int responseHttpCode, String responseData, boolean isFetch, long eventTimestamp) {
        try {
            HashMap<String, Object> eventContent = new HashMap<>(20);
            // A caller-supplied time above zero is kept, e.g. 5000 stays 5000; 0 or a negative
            // value falls back to the current clock.
            if (eventTimestamp > 0) {
                eventContent.put("eventTimestamp", eventTimestamp);
            } else {
                eventContent.put("eventTimestamp", System.currentTimeMillis());
            }

            if (isFetch) {
                eventContent.put("requestId", this.fetchRequestId);
                // 1 when DidManager reports agreement, otherwise 2; only fetch records carry this
                // field.
                eventContent.put("privacyDialogStatus", DidManager.getInstance(this.context).isAgreed() ? 1 : 2);
            } else {
                eventContent.put("requestId", this.repairRequestId);
            }

            // The literal responseData "net" also adds the current network type, and is still
            // stored as responseData below.
            if ("net".equals(responseData)) {
                eventContent.put("net", DidTimeUtil.getNetType(this.context));
            }

            eventContent.put("aegon", AgreementManager.aegon);
            eventContent.put("did", Agent.getInstance().getDid());
            eventContent.put("didTag", Agent.getInstance().getDidTag());
            eventContent.put("event", event);
            eventContent.put("clickTime", clickTime);

            // Callers pass 0 when there is no HTTP status, and the key is then omitted.
            if (responseHttpCode != 0) {
                eventContent.put("responseHttpCode", responseHttpCode);
            }

            if (!TextUtils.isEmpty(responseData)) {
                eventContent.put("responseData", responseData);
            }

            // Same monitor as the synchronized flush, so an append waits until an ongoing flush
            // has serialized and possibly cleared its queue.
            synchronized (this) {
                if (isFetch) {
                    this.fetchLogs.add(eventContent);
                } else {
                    this.repairLogs.add(eventContent);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public String getReportId() {
        return this.reportId;
    }

    public String getRequestId(boolean fetch) {
        return fetch ? this.fetchRequestId : this.repairRequestId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.cloudDeviceInfo = deviceInfo;
    }

    public void setRepairDeviceInfo(String deviceInfo) {
        this.localDeviceInfo = deviceInfo;
    }

    public void refreshFetchRequestId() {
        this.fetchRequestId = DidTimeUtil.generateId();
    }

    public void refreshRepairRequestId() {
        this.repairRequestId = DidTimeUtil.generateId();
    }

    // 异步上报后清空日志
    public void flushFetchAsync(boolean isFetch) {
        // isFetch picks the queue, so this can flush and clear either queue, not only fetch
        // records.
        TaskExecutor.getInstance().execute(new FetchFlushTask(this, isFetch));
    }

    // 异步上报，保留日志
    public void flushRepairAsync(boolean isFetch) {
        TaskExecutor.getInstance().execute(new FlushRepairTask(this, isFetch));
    }

    /**
     * Serializes the chosen queue and reports it twice, through DidManager.reportEvent with type
     * fetch or repair and through DidTimeUtil.report; drop decides whether the queue is cleared
     * afterwards, and an empty queue sends nothing.
     */
    public synchronized void flush(boolean isFetch, boolean drop) {
        LinkedList<HashMap<String, Object>> logs = null;
        try {
            logs = isFetch ? this.fetchLogs : this.repairLogs;
            if (logs != null && logs.size() > 0) {
                JSONObject json = new JSONObject();
                if (isFetch) {
                    if (!TextUtils.isEmpty(this.cloudDeviceInfo)) {
                        json.put("deviceInfo", this.cloudDeviceInfo);
                    }
                } else if (!TextUtils.isEmpty(this.localDeviceInfo)) {
                    json.put("deviceInfo", this.localDeviceInfo);
                }

                json.put("hgidReportId", this.reportId);
                json.put("finalDid", Agent.getInstance().getDid());
                json.put("finalDidTag", Agent.getInstance().getDidTag());
                json.put("finalNetType", DidTimeUtil.getNetType(this.context));
                JSONArray logsJson = new JSONArray();

                for (int i = 0; i < logs.size(); ++i) {
                    // Each record map becomes one JSON object, in insertion order.
                    logsJson.put(new JSONObject((Map) logs.get(i)));
                }

                json.put("logs", logsJson);
                if (isFetch) {
                    Logger.info("yun fetch sendMessage: " + json.toString());
                    DidManager.getInstance(this.context).reportEvent("fetch", json.toString());
                } else {
                    DidManager.getInstance(this.context).reportEvent("repair", json.toString());
                    Logger.info("yun repair sendMessage: " + json.toString());
                }

                DidTimeUtil.report(this.context, "100111", json.toString(), true);
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            // Runs even when building or sending threw, so with drop set a failed report still
            // discards its records; with drop false the same records are sent again on the next
            // flush.
            if (logs != null && drop) {
                logs.clear();
            }
        }
    }
}
