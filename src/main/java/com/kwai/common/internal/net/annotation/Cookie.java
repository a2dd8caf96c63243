/*
 * Runtime-visible parameter annotation carrying a cookie name in value() and an encoded flag that
 * defaults to false.
 */
package com.kwai.common.internal.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * cookie 参数值
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cookie {
    String value();

    boolean encoded() default false;
}
