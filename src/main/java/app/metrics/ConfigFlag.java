package app.metrics;

/**
 * One named measurement flag with its default value. No flag source is read here, so the
 * default is the value.
 */
public final class ConfigFlag {
   public final String name;
   public final Object defaultValue;

   public ConfigFlag(String name, Object defaultValue) {
      this.name = name;
      this.defaultValue = defaultValue;
   }

   /**
    * Always returns defaultValue; the name is kept but never used for a lookup here.
    */
   public final Object get() {
      return this.defaultValue;
   }
}
