/*
 * Adds one throwable as a suppressed exception of another through the platform implementation;
 * self-suppression, which Throwable rejects, is skipped.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementationsKt;

abstract class ExceptionUtils {

   public static void addSuppressed(Throwable target, Throwable exception) {
      Intrinsics.checkNotNullParameter(target, "target");
      Intrinsics.checkNotNullParameter(exception, "exception");
      if (target != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(target, exception);
      }
   }
}
