/*
 * Host-implemented getters for screen, CPU, memory, storage and chip data plus hardware-encode
 * test results; nothing here validates them.
 */
package com.kwai.middleware.azeroth.configs;

/**
 * Device capabilities the host reports for the camera SDK.
 */
public interface InitCameraSdkParams {
    int getScreenWidth();

    int getScreenHeight();

    int getCpuCoreCount();

    int getCpuMaxFrequency();

    long getMemoryTotalSize();

    long getMemoryAvailableSize();

    long getRomTotalSize();

    long getRomAvailableSize();

    String getSocName();

    String getBoardPlatform();

    /**
     * The boxed return types here and below let the host return null, which the primitive getters
     * above cannot.
     */
    Boolean isHardwareEncodeCrashHappened();

    Boolean isHardwareEncodeTestResult();

    Integer getHardwareEncodeTestSuccessResolution();

    Long getHardwareEncodeTestSuccessAverageCostTime();
}
