/*
 * Short name the plugins use for Capacitor's @CapacitorPlugin (stand-in: annotation.CapacitorPlugin);
 * the bridge reads both.
 */
package o1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b_2 {
    String name() default "";
}
