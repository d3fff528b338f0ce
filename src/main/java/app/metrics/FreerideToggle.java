package app.metrics;

/**
 * Toggle with an initialize hook and a boolean isEnabled query.
 */
public interface FreerideToggle {
   void initialize();

   boolean isEnabled();
}
