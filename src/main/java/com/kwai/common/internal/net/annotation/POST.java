/*
 * Runtime-visible method annotation giving a KwaiHttpHost, a path defaulting to empty, and a
 * paramToJson flag defaulting to false.
 */
package com.kwai.common.internal.net.annotation;

import com.kwai.common.internal.net.KwaiHttpHost;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    boolean paramToJson() default false;

    KwaiHttpHost host();

    String path() default "";
}
