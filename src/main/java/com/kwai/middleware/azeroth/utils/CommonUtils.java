/*
 * Holds one static Gson instance that SDK code reuses for its JSON work.
 */
package com.kwai.middleware.azeroth.utils;

import com.google.gson.Gson;

public class CommonUtils {
    /**
     * One Gson shared by the SDKs; Gson is thread-safe.
     */
    public static final Gson GSON = new Gson();
}
