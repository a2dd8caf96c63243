/*
 * Attaches check metadata to methods: a model and a function, the current step, the steps that may
 * follow and the expected values. CLASS retention keeps the metadata in class files but hides it
 * from runtime reflection.
 */
package com.kwai.allin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface ForCheck {
    String type() default "check";

    String model();
    String function();
    String extra() default "";
    String current();
    String[] next() default {};
    String[] expect();
}
