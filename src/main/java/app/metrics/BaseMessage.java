package app.metrics;

/**
 * Base of the generated lite messages.
 */
public abstract class BaseMessage {
   /**
    * What a generated message's dynamic method is asked to do.
    */
   public enum Operation {
      GET_MEMOIZED_IS_INITIALIZED,
      SET_MEMOIZED_IS_INITIALIZED,
      BUILD_MESSAGE_INFO,
      NEW_MUTABLE_INSTANCE,
      NEW_BUILDER,
      GET_DEFAULT_INSTANCE,
      GET_PARSER;

      /**
       * values() returns a fresh array each call, so callers may change it.
       */
      public static Operation[] allValues() {
         return values();
      }
   }
}
