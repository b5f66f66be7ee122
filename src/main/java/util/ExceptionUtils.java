package util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementationsKt;

abstract class ExceptionUtils {

   public static void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
      Intrinsics.checkNotNullParameter($this$addSuppressed, "<this>");
      Intrinsics.checkNotNullParameter(exception, "exception");
      // Throwable.addSuppressed rejects adding a throwable to itself, so that case is skipped
      // silently.
      if ($this$addSuppressed != exception) {
         PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed($this$addSuppressed, exception);
      }
   }
}
