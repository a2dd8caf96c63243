/*
 * Five log categories, each holding a fixed integer code from 1 to 5.
 */
package com.kwai.sdk.allin.base.kanas;

public enum KanasLogType {
    Element(1),
    TASK(2),
    PAGE(3),
    LAUNCH(4),
    CUSTOM(5);

    private final int value;

    KanasLogType(final int method) {
        this.value = method;
    }
}
