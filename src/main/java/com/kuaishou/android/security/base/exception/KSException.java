/*
 * An exception that carries the security sdk's numeric error code next to a message or a wrapped
 * cause; the code is set once, when the exception is built.
 */
package com.kuaishou.android.security.base.exception;

/**
 * Error of the security sdk, with the sdk's numeric error code.
 */
public class KSException extends Exception {

    private final int errorCode;

    public KSException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public KSException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
