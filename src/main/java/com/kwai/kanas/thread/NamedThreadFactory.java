/*
 * Sets only the name on each thread; the count is per factory, so two factories with one name
 * repeat numbers.
 */
package com.kwai.kanas.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names Kanas's threads "kanas-<name>-<n>", or "kanas-<n>" for an empty name, so they can be told
 * apart in traces.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        prefix = name == null || name.isEmpty() ? "kanas-" : "kanas-" + name + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet numbers from 1 and stays unique under concurrent calls: name "upload"
        // gives kanas-upload-1, then kanas-upload-2.
        return new Thread(runnable, prefix + count.incrementAndGet());
    }
}
