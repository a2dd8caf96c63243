/*
 * Gives sensors a stable order: ascending type first, then name in string order when the types are
 * equal.
 */
package com.kuaishou.dfp.device;

import android.hardware.Sensor;

import java.util.Comparator;

/**
 * Orders sensors by type, then by name, so the sensor list reads the same on every run.
 */
class SensorComparator implements Comparator<Sensor> {

    @Override
    public int compare(Sensor a, Sensor b) {
        if (a.getType() != b.getType()) {
            // Returns explicit signs instead of subtracting, which keeps the sign correct for any
            // pair of int values.
            return a.getType() < b.getType() ? -1 : 1;
        }
        // String.valueOf turns a null name into the text "null", so a nameless sensor is compared
        // without throwing.
        return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
    }
}
