/*
 * Computes a value on the first getValue call and caches it, using a sentinel for the
 * not-yet-computed state and a lock around the initializer that defaults to the instance itself.
 */
package util;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl implements Lazy, Serializable {

   /**
    * Cleared after the first run so the initializer and whatever it captures can be released.
    */
   private Function0 initializer;
   private volatile Object _value;
   private final Object lock;

   public SynchronizedLazyImpl(Function0 initializer, Object lock) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");

      this.initializer = initializer;
      this._value = UninitializedValue.INSTANCE;
      Object resolvedLock = lock == null ? this : lock;
      this.lock = resolvedLock;
   }

   @Override
   public Object getValue() {
      // Once the value is set, reads take this path through the volatile field without locking.
      Object _v1 = this._value;
      if (_v1 != UninitializedValue.INSTANCE) {
         return _v1;
      } else {
         Object value;
         // Checked again under the lock so the initializer runs only once.
         synchronized (this.lock) {
            value = this._value;
            if (value == UninitializedValue.INSTANCE) {
               Function0 initializerFunction = this.initializer;
               Intrinsics.checkNotNull(initializerFunction);
               value = initializerFunction.invoke();
               this._value = value;
               this.initializer = null;
            }
         }

         return value;
      }
   }

   public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
      this(initializer, (mask & 2) != 0 ? null : lock);
   }

   /**
    * Serialization writes the computed value, forcing initialization first, so a deserialized copy
    * never runs the initializer again.
    */
   private final Object writeReplace() {
      return new SerializedValue(this.getValue());
   }

   public boolean isInitialized() {
      return this._value != UninitializedValue.INSTANCE;
   }

   @Override
   public String toString() {
      // Checks the state first so that printing never triggers the initializer.
      return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
   }
}
