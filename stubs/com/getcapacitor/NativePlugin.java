/*
 * Stand-in for Capacitor 2's @NativePlugin: the request codes whose activity results go to the plugin's
 * handleOnActivityResult, and an optional plugin name.
 */
package com.getcapacitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NativePlugin {
    String name() default "";

    int[] requestCodes() default {};
}
