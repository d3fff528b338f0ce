package app.metrics;

/**
 * A boolean flag left at its default, off.
 */
public final class DefaultFlagValue implements FlagValue {
   /**
    * Fixed at false; nothing can turn this flag on.
    */
   public final boolean getValue() {
      return false;
   }
}
