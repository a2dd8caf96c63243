/*
 * Unchecked wrapper for failures; ProxyInvocationHandler catches it to decide whether to fall
 * back.
 */
package com.kuaishou.dfp.core;

public class DetectionException extends RuntimeException {

    public DetectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public DetectionException(Throwable cause) {
        super(cause);
    }
}
