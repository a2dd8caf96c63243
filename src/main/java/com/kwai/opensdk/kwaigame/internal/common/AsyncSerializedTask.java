package com.kwai.opensdk.kwaigame.internal.common;

/**
 * A unit of work for AsyncSerializedTaskHandlerThread. Tasks posted to one thread run one after
 * another in posting order.
 */
public abstract class AsyncSerializedTask implements Runnable {
}
