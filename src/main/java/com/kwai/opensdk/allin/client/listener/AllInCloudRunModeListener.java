/*
 * Tells the host that cloud run mode was switched on, with its source, and asks it for an ad unit
 * id.
 */
package com.kwai.opensdk.allin.client.listener;

public interface AllInCloudRunModeListener {

    void cloudRunModeOn(String from);

    String getCloudRunModeAdUnitId();
}
