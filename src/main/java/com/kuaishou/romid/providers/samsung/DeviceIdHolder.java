/*
 * Holds the one DeviceIdClient that DeviceIdClient.getInstance returns, created on first use of
 * this holder.
 */
package com.kuaishou.romid.providers.samsung;

class DeviceIdHolder {
    private DeviceIdHolder() {

    }

    static DeviceIdClient instance = new DeviceIdClient();
}
