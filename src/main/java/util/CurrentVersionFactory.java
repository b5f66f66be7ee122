/*
 * Supplies version 1.7.10, which Version uses for its CURRENT constant.
 */
package util;

final class CurrentVersionFactory {
   public static final CurrentVersionFactory INSTANCE = new CurrentVersionFactory();

   private CurrentVersionFactory() {
   }

   public static final Version create() {
      return new Version(1, 7, 10);
   }
}
