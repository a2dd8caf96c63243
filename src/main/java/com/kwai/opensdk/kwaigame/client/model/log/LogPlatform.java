/*
 * Integer codes for the device platform, from 0 for unknown to 5.
 */
package com.kwai.opensdk.kwaigame.client.model.log;

public interface LogPlatform {
    int UNKNOWN_PLATFORM = 0;
    int ANDROID_PHONE = 1;
    int ANDROID_PAD = 2;
    int IPHONE = 3;
    int IPAD = 4;
    int WINDOWS_PC = 5;
}
