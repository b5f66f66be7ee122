package util;

public abstract class TuplesKt {

   /**
    * Builds a Pair of the two values, in that order.
    */
   public static Pair to(Object first, Object second) {
      return new Pair(first, second);
   }
}
