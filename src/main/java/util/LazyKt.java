/*
 * Creates a lazy value by delegating to the synchronized lazy initializer.
 */
package util;

import kotlin.jvm.functions.Function0;

public abstract class LazyKt extends LazyBase {

   public static Lazy lazy(Function0 initializer) {
      return LazyJvmKt.lazyInitializer(initializer);
   }
}
