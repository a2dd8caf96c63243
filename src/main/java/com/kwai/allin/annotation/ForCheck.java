/*
 * Method annotation describing a check by model, function, current value and expected values, kept
 * in bytecode; next, extra and type may be omitted.
 */
package com.kwai.allin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ForCheck {
    String model();

    String function();

    String current();

    String[] expect();

    String[] next() default {};

    String extra() default "";

    String type() default "check";
}
