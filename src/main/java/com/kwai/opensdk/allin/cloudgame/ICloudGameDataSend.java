/*
 * Sends raw bytes and reports success, which the resend logic uses to decide whether a resend
 * counted.
 */
package com.kwai.opensdk.allin.cloudgame;

public interface ICloudGameDataSend {

    boolean send(byte[] bytes);
}
