/*
 * A mutable timing holder that KDfp hands to the did flow; every field stays zero until the
 * collection code fills it in.
 */
package com.kuaishou.dfp.core;

/**
 * Timing of one collection round: when it started and how long each collecting task took, in
 * milliseconds.
 */
public class CollectParams {
    public long startTime = 0L;
    public long liteTaskTime = 0L;
    public long wifiTaskTime = 0L;
}
