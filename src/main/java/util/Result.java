/*
 * Represents an outcome as a plain Object: a success is the value itself and a failure is a
 * Failure wrapping a throwable, so every static check tests only for the wrapper type.
 */
package util;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result implements Serializable {

   public static final ResultCompanion Companion = new ResultCompanion((DefaultConstructorMarker)null);

   /**
    * Returns the value unwrapped; only a Failure instance is ever treated as a failure.
    */
   public static Object success(Object value) {
      return value;
   }

   public static final boolean isFailure(Object result) {
      return result instanceof Result.Failure;
   }

   public static final boolean isSuccess(Object result) {
      return !(result instanceof Result.Failure);
   }

   /**
    * Yields the wrapped throwable for a Failure and null for any other object, including null
    * itself.
    */
   public static final Throwable exceptionOrNull(Object result) {
      Throwable exception;
      if (result instanceof Result.Failure) {
         Failure failure = (Failure)result;
         exception = failure.exception;
      } else {
         exception = null;
      }

      return exception;
   }

   public static final class ResultCompanion {

      private ResultCompanion() {

      }

      public ResultCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class Failure implements Serializable {

      public final Throwable exception;

      public Failure(Throwable exception) {
         Intrinsics.checkNotNullParameter(exception, "exception");
         this.exception = exception;
      }

      @Override
      public boolean equals(Object other) {
         // Two failures are equal when their throwables are equal, and hashCode uses the same
         // throwable so the two stay consistent.
         return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception);
      }

      @Override
      public int hashCode() {
         return this.exception.hashCode();
      }

      @Override
      public String toString() {
         return "Failure(" + this.exception + ')';
      }
   }
}
