/*
 * Stand-in for Capacitor's @ActivityCallback: a method
 * (PluginCall, ActivityResult) that takes the result of startActivityForResult(call, intent, "itsName").
 */
package com.getcapacitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActivityCallback {
}
