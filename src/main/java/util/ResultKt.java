/*
 * Creates Failure wrappers and rethrows the throwable of a failed result; a success value passes
 * through throwOnFailure without effect.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResultKt {

   public static final Object createFailure(Throwable exception) {
      Intrinsics.checkNotNullParameter(exception, "exception");
      return new Result.Failure(exception);
   }

   public static final void throwOnFailure(Object result) {
      try {
         if (result instanceof Result.Failure) {
            throw ((Result.Failure)result).exception;
         }
      } catch (Throwable thrown) {
         // The catch receives the Failure's own throwable and rethrows it unchecked, so callers
         // need not declare checked types.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
