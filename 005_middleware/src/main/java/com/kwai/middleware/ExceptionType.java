/*
 * Marks int parameters that carry a reported event kind and lists the allowed codes as constants;
 * CLASS retention keeps it out of runtime reflection.
 */
package com.kwai.middleware;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExceptionType {

    /**
     * Zero marks a kind that was not identified.
     */
    int UNKNOWN_TYPE = 0;
    /**
     * 上报CRASH
     */
    int CRASH = 1;
    /**
     * 上报Exception
     */
    int EXCEPTION = 2;

    /**
     * 上报ANR
     */
    int ANR = 3;

    /**
     * 上报NativeCrash
     */
    int NATIVE_CRASH = 4;
}
