package app.metrics;

/**
 * A measurement protocol message.
 */
public final class MeasurementMessage {
   /**
    * The message's kind, by wire number.
    */
   public enum Kind {
      /**
       * No constants are declared, so forNumber returns null for every number.
       */
      ;

      public final int number;

      Kind(int number) {
         this.number = number;
      }

      /**
       * The kind with this wire number, or null when there is none.
       */
      public static Kind forNumber(int number) {
         // Linear scan; the first match wins.
         for (Kind kind : values()) {
            if (kind.number == number) {
               return kind;
            }
         }
         return null;
      }
   }
}
