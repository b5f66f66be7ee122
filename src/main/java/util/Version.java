/*
 * Represents a major.minor.patch version whose parts each lie in 0..255; comparison, equality and
 * hashing all use one packed integer code. CURRENT holds the value built by CurrentVersionFactory.
 */
package util;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

public final class Version implements Comparable {

   public static final VersionCompanion Companion = new VersionCompanion((DefaultConstructorMarker)null);
   public static final Version CURRENT;
   private final int major;
   private final int minor;
   private final int patch;
   private final int code;


   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
      this.code = this.encode(this.major, this.minor, this.patch);
   }

   // Packs the three components into one int so that versions compare by subtraction.
   private final int encode(int major, int minor, int patch) {
      // Example: 1.7.10 packs to 65536 + 1792 + 10 = 67338; any part outside 0..255 throws
      // IllegalArgumentException.
      if (!(new IntRange(0, 255).contains(major) && new IntRange(0, 255).contains(minor) && new IntRange(0, 255).contains(patch))) {
         String message = "Version components are out of range: " + major + '.' + minor + '.' + patch;
         throw new IllegalArgumentException(message.toString());
      }
      return (major << 16) + (minor << 8) + patch;
   }

   public int compareVersion(Version other) {
      Intrinsics.checkNotNullParameter(other, "other");
      // Every code is below 2^24, so the difference cannot overflow; its sign orders versions, for
      // example 1.7.10 against 1.7.9 gives 1.
      return this.code - other.code;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Version otherVersion = other instanceof Version ? (Version)other : null;
         if (otherVersion == null) {
            return false;
         } else {
            // Equal codes mean equal parts, since each part occupies its own 8 bits.
            return this.code != otherVersion.code ? false : true;
         }
      }
   }

   @Override
   public int compareTo(Object other) {
      // Any argument that is not a Version fails the cast with ClassCastException.
      return this.compareVersion((Version)other);
   }

   @Override
   public int hashCode() {
      return this.code;
   }

   @Override
   public String toString() {
      return this.major + "." + this.minor + "." + this.patch;
   }

   static {
      // CURRENT is built once, when the class loads, through the factory's static create method.
      CURRENT = CurrentVersionFactory.INSTANCE.create();
   }

   public static final class VersionCompanion {

      private VersionCompanion() {

      }

      public VersionCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
