/*
 * Called on every use, so results may differ between calls; KanasConfig uses it for the device id,
 * the privacy consent and other settings.
 */
package com.kwai.kanas.interfaces;

/**
 * Supplies a value each time it is asked, so a config can hand out values that change later.
 */
public interface Supplier<T> {
    T get();
}
