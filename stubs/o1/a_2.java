/*
 * Short name the plugins use for Capacitor's @ActivityCallback (stand-in: annotation.ActivityCallback);
 * the bridge reads both.
 */
package o1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a_2 {
}
