/*
 * Marker annotation for methods; RUNTIME retention keeps it readable through reflection while the
 * program runs.
 */
package com.kwai.common.internal.event.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface KwaiEventMethod {
}
