/*
 * Holds an already computed value as a Lazy, written in place of a synchronized lazy value during
 * serialization.
 */
package util;

import java.io.Serializable;

public final class SerializedValue implements Lazy, Serializable {

   private final Object value;

   public SerializedValue(Object value) {
      this.value = value;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
