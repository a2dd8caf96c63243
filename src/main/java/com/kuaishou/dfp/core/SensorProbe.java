/*
 * Registers itself for one sensor type and hands exactly one result to its callback. If the type
 * is missing or registration fails, the callback gets status "1" with a null event right away.
 * Otherwise it gets status "0" with the first accelerometer event, and the listener is then
 * unregistered. The registered and reported flags are never reset, so they describe the first
 * registerSensor call.
 */
package com.kuaishou.dfp.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class SensorProbe implements SensorEventListener {

    private List<Sensor> sensors;
    private SensorManager sensorManager;
    private SensorCallback callback;

    private boolean reported = false;
    private boolean registered = false;

    public SensorProbe(Context context, SensorCallback callback) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
        if (null != sensorManager) {
            // If the sensor service is unavailable, sensors stays null and registerSensor reports
            // status "1".
            sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        }
    }

    public void registerSensor(int sensorType) {
        try {
            if (sensors != null && sensors.size() > 0) {
                for (Sensor sensor : sensors) {
                    if (sensor.getType() == sensorType) {
                        if (sensorManager != null) {
                            // The listener is registered on the default sensor of that type, not
                            // on the matched list entry; SENSOR_DELAY_UI sets the delivery rate.
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_UI);
                            registered = true;
                        }
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        } finally {
            // This sits in finally, so the failure callback still fires when the search or the
            // registration throws.
            if (!registered) {
                callback.onSensorResult(null, "1");
                reported = true;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            if (sensorEvent == null) {
                return;
            }
            // Only accelerometer events produce a result; after a successful registration for any
            // other type, the callback never fires.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (!reported) {
                    callback.onSensorResult(sensorEvent, "0");
                    reported = true;
                    // Unregistering stops further deliveries, and the reported flag also guards
                    // against events that were already queued.
                    unregisterSensors();
                }
            }
        } catch (Throwable t) {
            Logger.printTrace(t);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void unregisterSensors() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Throwable throwable) {
            Logger.printTrace(throwable);
        }
    }
}
