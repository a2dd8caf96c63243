/*
 * Member-less marker for types, kept in class files but not for runtime reflection.
 */
package com.kwai.allin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NeedCheck {

}
