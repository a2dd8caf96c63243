/*
 * Contract for handling commands pushed from the cloud side: CloudRunMode hands a command to
 * onCloudReceivedData only after isAcceptedCmd returns true for it.
 */
package com.kwai.common.cloudgame;

public interface AllInCloudReceivedDataListener {

    boolean isAcceptedCmd(String command);

    void onCloudReceivedData(String command, String bizData);
}
