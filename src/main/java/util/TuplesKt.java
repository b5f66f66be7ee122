package util;

public abstract class TuplesKt {

   /**
    * Builds a Pair2 with the receiver first and the argument second.
    */
   public static Pair2 to(Object $this$to, Object that) {
      return new Pair2($this$to, that);
   }
}
