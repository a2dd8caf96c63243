/*
 * Callback that turns one sensor result into JSON fields x, y, z, agl and status and sends it as
 * event 100109. It also counts down a latch so a waiting thread can continue. The countdown
 * happens first, before the JSON is filled in or reported.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.hardware.SensorEvent;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final class SensorReportHandler implements SensorCallback {

    final CountDownLatch latch;
    final JSONObject json;
    final Context context;

    SensorReportHandler(CountDownLatch latch, JSONObject json, Context context) {
        this.latch = latch;
        this.json = json;
        this.context = context;
    }

    @Override
    public void onSensorResult(SensorEvent sensorEvent, String status) {
        try {
            latch.countDown();
            if (sensorEvent == null) {
                // Without an event, every value field gets the KWE_N placeholder.
                json.put("x", "KWE_N");
                json.put("y", "KWE_N");
                json.put("z", "KWE_N");
                json.put("agl", "KWE_N");
                json.put("status", status);
            } else {
                float zAixs = sensorEvent.values[2];
                // z is clamped to [-10, 10] so that z / 10 stays inside the domain of acos.
                // Examples: z = 10 gives 0 degrees, z = 5 gives 60, z = 0 gives 90 and z = -10
                // gives 180.
                if (zAixs >= 10) {
                    zAixs = 10;
                } else if (zAixs <= -10) {
                    zAixs = -10;
                }
                int degree = (int) (Math.acos(zAixs / 10) * 180 / Math.PI);

                json.put("x", Float.toString(sensorEvent.values[0]));
                json.put("y", Float.toString(sensorEvent.values[1]));
                // The raw z value is reported, while agl is computed from the clamped one.
                json.put("z", Float.toString(sensorEvent.values[2]));
                json.put("agl", String.valueOf(degree));
                json.put("status", status);
            }
            DidTimeUtil.report(context, "100109", json.toString());
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

}
