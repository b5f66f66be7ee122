/*
 * Holds two values as an immutable, serializable pair whose equality, hash and text all come from
 * both components in order. The getters and the componentN methods read the same two fields, so
 * named access and destructuring always agree. Equal pairs always hash alike, because both rely on
 * the components' own equals and hashCode, with null handled the same way in each.
 */
package util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {

   /**
    * Either component may be null, since the constructor takes the values as given and checks
    * neither.
    */
   private final Object first;
   private final Object second;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final Object getFirst() {
      return this.first;
   }

   public final Object getSecond() {
      return this.second;
   }

   public final Object component1() {
      return this.first;
   }

   public final Object component2() {
      return this.second;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else {
         Pair otherPair = (Pair)other;
         // Components compare with null-safe equality, so two pairs holding nulls in the same
         // places are equal.
         if (!Intrinsics.areEqual(this.first, otherPair.first)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.second, otherPair.second);
         }
      }
   }

   @Override
   public int hashCode() {
      Object element = this.first;
      int firstHash = element == null ? 0 : element.hashCode();
      element = this.second;
      // A null component hashes as 0. For component hashes 2 and 3 the result is 2 * 31 + 3 = 65.
      return firstHash * 31 + (element == null ? 0 : element.hashCode());
   }

   @Override
   public String toString() {
      // String concatenation prints a null component as "null", so a pair of 1 and null reads "(1,
      // null)".
      return "(" + this.first + ", " + this.second + ')';
   }
}
