/*
 * Four starting corners for a floating view, each paired with an integer code from 0 to 3 that
 * getLocation returns.
 */
package com.kwai.opensdk.allin.client.floatview;

public enum FloatViewInitLocation {
    LEFT_TOP(0), LEFT_BOTTOM(1), RIGHT_TOP(2), RIGHT_BOTTOM(3);

    int location;

    FloatViewInitLocation(int location) {
        this.location = location;
    }

    public int getLocation() {
        return location;
    }
}
