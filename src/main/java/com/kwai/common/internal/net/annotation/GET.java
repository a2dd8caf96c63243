/*
 * Runtime-visible method annotation naming a KwaiHttpHost and an optional path, which defaults to
 * an empty string.
 */
package com.kwai.common.internal.net.annotation;

import com.kwai.common.internal.net.KwaiHttpHost;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Get请求
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    KwaiHttpHost host();

    String path() default "";
}
