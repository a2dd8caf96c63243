/*
 * A process-wide event fan-out. Listeners register on the singleton, and notifyEvent logs the
 * event and then calls each listener on the notifying thread.
 */
package com.kuaishou.dfp.cloudid.bridge;

import com.kuaishou.dfp.core.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the modules that share the did (the bridge) about did events such as "new_did".
 */
public class BridgeReporter {

    public interface Listener {
        void onEvent(String event);
    }

    private static final BridgeReporter INSTANCE = new BridgeReporter();
    /**
     * Copy-on-write, so listeners can be added or removed, even from inside onEvent, while a
     * notification walks over a snapshot of the list.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static BridgeReporter getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Adding the same listener twice keeps only one entry, so it is notified once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(String event) {
        Logger.info("bridge event " + event);
        for (Listener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Throwable e) {
                Logger.printTrace(e);
            }
        }
    }
}
