/*
 * Runtime-visible parameter annotation with a name in value() plus encoded and inPath flags, both
 * defaulting to false.
 */
package com.kwai.common.internal.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可变的的 http 参数
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    String value();

    boolean encoded() default false;

    boolean inPath() default false;
}
