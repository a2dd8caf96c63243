/*
 * Turns received bytes into a pair of strings, which CloudGameDataSenderParser fills with the cmd
 * and the content.
 */
package com.kwai.opensdk.allin.cloudgame;

import android.util.Pair;

public interface ICloudGameDataParse {

    Pair<String, String> parse(byte[] bytes);
}
