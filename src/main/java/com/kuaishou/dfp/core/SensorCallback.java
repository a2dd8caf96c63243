/*
 * Receives one sensor result: either an event, or null together with a status code when no event
 * is available.
 */
package com.kuaishou.dfp.core;

import android.hardware.SensorEvent;

public interface SensorCallback {
    void onSensorResult(SensorEvent event, String status);
}
