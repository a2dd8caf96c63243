/*
 * Integer codes that classify a reported exception, passed as the int type of IKwaiLogger's
 * message overload; the annotation is kept in class files only.
 */
package com.kwai.middleware;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExceptionType {

    /**
     * 未知异常
     */
    int UNKNOWN_TYPE = 0;

    /**
     * 崩溃
     */
    int CRASH = 1;

    /**
     * 异常
     */
    int EXCEPTION = 2;

    /**
     * 应用无响应 (ANR)
     */
    int ANR = 3;

    /**
     * Native 崩溃
     */
    int NATIVE_CRASH = 4;
}
