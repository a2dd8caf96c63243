/*
 * Collects event logs for two flows, fetch and repair, and keeps a separate request id and list
 * for each. Every add method builds one map in addLog and appends it under the instance lock.
 * flush, on the same lock, wraps one list with device info, the report id and the current did into
 * a JSON object. It passes that object to DidManager.reportEvent and DidTimeUtil.uploadLog. The
 * async flush methods post flush to the TaskExecutor. deviceInfo goes into the payload only if
 * setDeviceInfo or setRepairDeviceInfo ran before the flush.
 */
package com.kuaishou.dfp.cloudid.eventlog;

import android.content.Context;
import android.text.TextUtils;

import com.kuaishou.dfp.cloudid.DidManager;
import com.kuaishou.dfp.core.DidTimeUtil;
import com.kuaishou.dfp.core.Logger;
import com.kuaishou.dfp.d.thread.TaskExecutor;
import com.kuaishou.dfp.device.AgreementManager;
import com.kuaishou.dfp.device.Agent;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudIdClient {

    private static volatile CloudIdClient instance = null;

    /**
     * Double-checked locking on the volatile field; the context from the first call is kept for
     * the process, and contexts from later calls are ignored.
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

    private String cloudDeviceInfo;
    private String localDeviceInfo;
    private Context context;
    private String reportId;
    private String requestId;
    private String repairRequestId;
    private LinkedList<HashMap<String, Object>> fetchLogs;
    private LinkedList<HashMap<String, Object>> repairLogs;
    /**
     * Shared static values; clickTime is copied into each event at the moment the event is added.
     */
    public static long clickTime = 0L;
    public static long lastReportTime = 0L;

    private CloudIdClient(Context context) {
        this.context = context;
        // The ids are random per instance: reportId never changes, while the two request ids can
        // be renewed by the refresh methods.
        this.reportId = DidTimeUtil.randomId();
        this.requestId = DidTimeUtil.randomId();
        this.repairRequestId = DidTimeUtil.randomId();
        this.fetchLogs = new LinkedList<>();
        this.repairLogs = new LinkedList<>();
    }

    public void addFetchEvent(String event, int code, String msg) {
        addLog(event, code, msg, true, 0L);
    }

    public void addTimedEvent(String event, boolean isFetch, int code, String msg, long timestamp) {
        addLog(event, code, msg, isFetch, timestamp);
    }

    public void addRepairEvent(String event, int code, String msg) {
        addLog(event, code, msg, false, 0L);
    }

    /**
     * Any exception while building the map is logged and the event is dropped; nothing reaches the
     * caller.
     */
    public void addLog(String event, int code, String msg, boolean isFetch, long timestamp) {
        try {
            HashMap<String, Object> node = new HashMap<>(20);
            // A timestamp of 0 or less means now; for example, addFetchEvent passes 0L, so the
            // event gets System.currentTimeMillis().
            if (timestamp > 0L) {
                node.put("eventTimestamp", timestamp);
            } else {
                node.put("eventTimestamp", System.currentTimeMillis());
            }

            if (isFetch) {
                node.put("requestId", requestId);
                // Only fetch events record the agreement state: 1 when DidManager reports agreed,
                // 2 otherwise.
                node.put("privacyDialogStatus", DidManager.getInstance(context).isAgreed() ? 1 : 2);
            } else {
                node.put("requestId", repairRequestId);
            }
            // The network type is added only when msg is exactly "net"; that msg is still stored
            // as responseData below.
            if ("net".equals(msg)) {
                node.put("net", DidTimeUtil.getNetType(context));
            }
            node.put("aegon", AgreementManager.aegonStatus);
            node.put("did", Agent.getInstance().getDid());
            node.put("didTag", Agent.getInstance().getDidTag());

            node.put("event", event);
            node.put("clickTime", clickTime);

            // A code of 0 and an empty or null msg are omitted rather than written out.
            if (code != 0) {
                node.put("responseHttpCode", code);
            }
            if (!TextUtils.isEmpty(msg)) {
                node.put("responseData", msg);
            }
            // Uses the same monitor as the synchronized flush, so an add can't change a list while
            // flush is walking or clearing it.
            synchronized (this) {
                if (isFetch) {
                    fetchLogs.add(node);
                } else {
                    repairLogs.add(node);
                }
            }
        } catch (Throwable e) {
            Logger.printTrace(e);
        }
    }

    public String getReportId() {
        return reportId;
    }

    public String getRequestId(boolean isFetch) {
        return isFetch ? requestId : repairRequestId;
    }

    public void setDeviceInfo(String devideInfoWrapped) {
        this.cloudDeviceInfo = devideInfoWrapped;
    }

    public void setRepairDeviceInfo(String deviceInfo) {
        this.localDeviceInfo = deviceInfo;
    }

    /**
     * Only events added after the refresh carry the new id; events already queued keep the old
     * one.
     */
    public void refreshFetchRequestId() {
        requestId = DidTimeUtil.randomId();
    }

    public void refreshRepairRequestId() {
        repairRequestId = DidTimeUtil.randomId();
    }

    public void flushFetchAsync(boolean clean) {
        TaskExecutor.getInstance().execute(new FetchFlushTask(this, clean));
    }

    public void flushRepairAsync(boolean clean) {
        TaskExecutor.getInstance().execute(new FlushRepairTask(this, clean));
    }

    /**
     * An empty list returns at once and nothing is sent. Each map becomes a JSONObject in
     * insertion order. The finally block clears the list whenever clean is true, even if sending
     * threw, so those events are lost. With clean false, the same events are sent again on the
     * next flush.
     */
    public synchronized void flush(boolean isFetch, boolean clean) {
        LinkedList<HashMap<String, Object>> logs = isFetch ? fetchLogs : repairLogs;
        try {
            if (null == logs || logs.size() <= 0) {
                return;
            }
            JSONObject node = new JSONObject();
            if (isFetch) {
                if (!TextUtils.isEmpty(cloudDeviceInfo)) {
                    node.put("deviceInfo", cloudDeviceInfo);
                }
            } else {
                if (!TextUtils.isEmpty(localDeviceInfo)) {
                    node.put("deviceInfo", localDeviceInfo);
                }
            }
            node.put("hgidReportId", reportId);
            node.put("finalDid", Agent.getInstance().getDid());
            node.put("finalDidTag", Agent.getInstance().getDidTag());
            node.put("finalNetType", DidTimeUtil.getNetType(context));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < logs.size(); i++) {
                jsonArray.put(new JSONObject(logs.get(i)));
            }
            node.put("logs", jsonArray);
            if (isFetch) {
                Logger.info("yun fetch sendMessage: " + node.toString());
                DidManager.getInstance(context).reportEvent("fetch", node.toString());
            } else {
                DidManager.getInstance(context).reportEvent("repair", node.toString());
                Logger.info("yun repair sendMessage: " + node.toString());
            }
            // The same payload also goes to uploadLog with the fixed arguments shown.
            DidTimeUtil.uploadLog(context, "100111", node.toString(), true);
        } catch (Throwable e) {
            Logger.printTrace(e);
        } finally {
            if (null != logs && clean) {
                logs.clear();
            }
        }
    }

}
