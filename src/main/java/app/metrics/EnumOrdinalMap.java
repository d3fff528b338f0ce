package app.metrics;

/**
 * Lookup table from BaseMessage.Operation ordinals to positions 1 to 7, sized to the number of
 * Operation values. Ordinals not listed keep 0; for example, ORDINAL_MAP[3] is 1 and
 * ORDINAL_MAP[1] is 7.
 */
public final class EnumOrdinalMap {
   public static final int[] ORDINAL_MAP;

   static {
      ORDINAL_MAP = new int[BaseMessage.Operation.allValues().length];

      try {
         ORDINAL_MAP[3] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[4] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[2] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[5] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[6] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[0] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         ORDINAL_MAP[1] = 7;
      } catch (NoSuchFieldError e) {
      }

   }
}
