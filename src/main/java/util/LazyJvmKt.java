/*
 * Wraps a non-null initializer in a synchronized lazy value.
 */
package util;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

abstract class LazyJvmKt {

   public static Lazy lazyInitializer(Function0 initializer) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      // Mask 2 ignores the lock argument, so the instance synchronizes on itself.
      return (Lazy)(new SynchronizedLazyImpl(initializer, (Object)null, 2, (DefaultConstructorMarker)null));
   }
}
