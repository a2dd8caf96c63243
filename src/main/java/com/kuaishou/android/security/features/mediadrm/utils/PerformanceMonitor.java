/*
 * Tracks per-media timing for a request pipeline and reports the stage durations. onEnter creates
 * a fresh entry keyed by media id that holds the start time, and each later callback stamps the
 * current wall-clock time into that entry only if one exists. uploadPerformanceInfo turns the
 * stamps into stage durations, removes the entry, and passes the durations as a JSON string to
 * ReportUtils.reportWithCount. onError drops the entry without reporting. Every public method
 * synchronizes on the monitor, which guards the shared map.
 */
package com.kuaishou.android.security.features.mediadrm.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PerformanceMonitor {


    /**
     * Maps a media id to its timing entry; only onEnter adds ids, so for an id that was never
     * entered every other callback returns without effect.
     */
    private HashMap<String, QosEntry> qosInfo = new HashMap<String, QosEntry>();


    /**
     * Scans all entries and removes the one whose key equals mediaId, which has the same effect as
     * removing by key. It is not synchronized itself, so callers must already hold the monitor
     * lock.
     */
    private void cleanPerformanceElement(String mediaId) {
        Iterator<Map.Entry<String, QosEntry>> it = qosInfo.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, QosEntry> entry = it.next();
            if (mediaId.equals(entry.getKey())) {
                it.remove();
            }
        }
    }

    public synchronized void onBase64DecodeFinish(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.base64DecodeFinishTime = System.currentTimeMillis();

        qosInfo.put(mediaId, element);
    }

    public synchronized void onDecryptFinish(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.decryptFinishTime = System.currentTimeMillis();
    }

    public synchronized void onEncryptFinish(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.encryptFinishTime = System.currentTimeMillis();

    }

    /**
     * Replaces any earlier entry for the same id, so entering again restarts timing and discards
     * the stamps of the previous run.
     */
    public synchronized void onEnter(String mediaId) {
        long startTime = System.currentTimeMillis();
        QosEntry element = new QosEntry();
        element.enterTime = startTime;
        qosInfo.put(mediaId, element);
    }

    public synchronized void onError(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        cleanPerformanceElement(mediaId);
    }

    public synchronized void onExit(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.exitTime = System.currentTimeMillis();
    }


    public synchronized void onRequstCompile(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.requestFinishTime = System.currentTimeMillis();

        qosInfo.put(mediaId, element);
    }

    public synchronized void onSignFinish(String mediaId) {
        QosEntry element = qosInfo.get(mediaId);
        if (element == null) {
            return;
        }
        element.signFinishTime = System.currentTimeMillis();
    }


    /**
     * Each duration is one stage's stamp minus the previous stage's stamp; for example, enterTime
     * 1000 and signFinishTime 1500 give "sign": 500. A stage whose callback never ran keeps the
     * field's initial value, so its difference is not measured time.
     */
    public synchronized void uploadPerformanceInfo(String mediaId, String step, String name, String url, String code, String params, int duration) {
        try {
            QosEntry element = qosInfo.get(mediaId);
            if (element == null) {
                return;
            }

            JSONObject perf = new JSONObject();
            perf.put("sign", (element.signFinishTime - element.enterTime));
            perf.put("encrypt", (element.encryptFinishTime - element.signFinishTime));
            perf.put("request", (element.requestFinishTime - element.encryptFinishTime));
            perf.put("base64dec", (element.base64DecodeFinishTime - element.requestFinishTime));
            perf.put("decrpyt", (element.decryptFinishTime - element.base64DecodeFinishTime));
            perf.put("total", (element.exitTime - element.enterTime));

            // The entry is removed before the report is sent, so a second upload for the same id
            // returns early unless onEnter runs again, and a failing report cannot be retried from
            // the stored stamps.
            cleanPerformanceElement(mediaId);

            ReportUtils.reportWithCount(step, name, url, code, params, duration, perf.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
