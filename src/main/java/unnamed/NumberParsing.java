/*
 * Parses text into an Integer or a Long in a given radix. It returns null instead of throwing for
 * empty text, a lone sign, a non-digit character or overflow. Digits accumulate as a negative
 * number, because the negative range is one larger, and the sign is applied at the end.
 */
package unnamed;

public abstract class NumberParsing extends NumberParsingBase {
   /**
    * Always throws; the Void return type never yields a value.
    */
   public static final Void invalidNumberFormat(String s) {
      Intrinsics.checkNotNullParameter(s, "input");
      throw new NumberFormatException("Invalid number format: '" + s + "'");
   }

   public static Integer toIntOrNull(String text) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      return toIntOrNull(text, 10);
   }

   public static final Integer toIntOrNull(String text, int radix) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      CharDigits.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      } else {
         int start = 0;
         boolean isNegative = false;
         // This is the floor for the negative accumulator: minus Integer.MAX_VALUE by default,
         // widened to Integer.MIN_VALUE after a '-'.
         int limit = -2147483647;
         char firstChar = text.charAt(0);
         // A first character below '0' must be '+' or '-', and a sign on its own returns null.
         if (Intrinsics.compare(firstChar, 48) < 0) {
            if (length == 1) {
               return null;
            }
            if (firstChar != '+') {
               if (firstChar != '-') {
                  return null;
               }
               isNegative = true;
               limit = Integer.MIN_VALUE;
            }
            start = 1;
         }

         int limitForMaxRadix = -59652323;
         int result = 0;

         for (int i = start; i < length; i++) {
            int digit = CharDigits.digitOf(text.charAt(i), radix);
            if (digit < 0) {
               return null;
            }
            // This is a cheap check against a preset bound. The first time result falls below it,
            // the bound is recomputed as limit / radix. Falling below the recomputed bound returns
            // null.
            if (result < limitForMaxRadix) {
               if (limitForMaxRadix != -59652323) {
                  return null;
               }
               limitForMaxRadix = limit / radix;
               if (result < limitForMaxRadix) {
                  return null;
               }
            }
            int result2 = result * radix;
            // Example: "2147483648" reaches -2147483640 before its last digit, and -2147483640 <
            // -2147483647 + 8 returns null. "-2147483648" passes this check and yields MIN_VALUE.
            if (result2 < limit + digit) {
               return null;
            }
            result = result2 - digit;
         }

         return isNegative ? result : -result;
      }
   }

   public static Long toLongOrNull(String text) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      return toLongOrNull(text, 10);
   }

   /**
    * Mirrors the int version, with long bounds.
    */
   public static final Long toLongOrNull(String text, int radix) {
      Intrinsics.checkNotNullParameter(text, "<this>");
      CharDigits.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      } else {
         int start = 0;
         boolean isNegative = false;
         long limit = -9223372036854775807L;
         char firstChar = text.charAt(0);
         if (Intrinsics.compare(firstChar, 48) < 0) {
            if (length == 1) {
               return null;
            }
            if (firstChar != '+') {
               if (firstChar != '-') {
                  return null;
               }
               isNegative = true;
               limit = Long.MIN_VALUE;
            }
            start = 1;
         }

         long limitForMaxRadix = -256204778801521550L;
         long result = 0L;

         for (int i = start; i < length; i++) {
            int digit = CharDigits.digitOf(text.charAt(i), radix);
            if (digit < 0) {
               return null;
            }
            if (result < limitForMaxRadix) {
               if (limitForMaxRadix != -256204778801521550L) {
                  return null;
               }
               limitForMaxRadix = limit / radix;
               if (result < limitForMaxRadix) {
                  return null;
               }
            }
            long result2 = result * radix;
            if (result2 < limit + digit) {
               return null;
            }
            result = result2 - digit;
         }

         return isNegative ? result : -result;
      }
   }
}
