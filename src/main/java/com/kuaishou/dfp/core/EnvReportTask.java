/*
 * Background task that collects environment signals from EngineProxy and DidTimeUtil into a JSON
 * object under numeric keys. It sends them as event 100108 only when at least one signal is
 * present. Keys 3, 0 and 1 are each added only when their signal is present. Keys 4 and 5, MD5 hex
 * of two normalized property values, are added only when a report goes out.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.kuaishou.dfp.d.thread.AbstractPrioritizedTask;
import com.kuaishou.dfp.envdetect.Proxy.EngineProxy;

import org.json.JSONObject;

final class EnvReportTask extends AbstractPrioritizedTask {

    final Context context;

    EnvReportTask(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        try {
            JSONObject root = new JSONObject();
            boolean hasChange = false;
            String rdo = EngineProxy.getInstance(context).gRdo();
            if (!TextUtils.isEmpty(rdo)) {
                hasChange = true;
                root.put("3", rdo);
            }

            String dms = EngineProxy.getInstance(context).ttv();
            // A value starting with KWE is treated as no result and does not trigger a report.
            if (!TextUtils.isEmpty(dms) && !dms.startsWith("KWE")) {
                hasChange = true;
                root.put("0", dms);
            }

            // Key 1 is written only when the flag is true, so a false flag never appears in the
            // JSON.
            boolean tampered = DidTimeUtil.hasTamperFlag();
            if (tampered) {
                hasChange = true;
                root.put("1", tampered);
            }

            // With no signal present nothing is sent, so keys 4 and 5 never go out on their own.
            if (hasChange) {
                // The names passed to normalize are decoded at runtime from fixed Base64 literals
                // and then hashed.
                root.put("4", Base64Hasher.md5Hex(DidTimeUtil.normalize(new String(Base64.decode("cm8uYm9vdC52ZXJpZmllZGJvb3RzdGF0ZQ==", 0)))));
                root.put("5", Base64Hasher.md5Hex(DidTimeUtil.normalize(new String(Base64.decode("cm8uYm9vdC52Ym1ldGEuZGV2aWNlX3N0YXRl", 0)))));
                DidTimeUtil.report(context, "100108", root.toString(), true);
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }
}
