package app.metrics;

/**
 * String reader toggle: initialized, then asked whether it is on.
 */
public interface StringReaderToggle {
   void initialize();

   /**
    * No default answer is given; each implementation decides, even before initialize().
    */
   boolean isEnabled();
}
