package app.metrics;

/**
 * Upload file truncate fix toggle.
 */
public interface FileTruncateFixToggle {
   /**
    * Implementations choose the answer; this interface neither caches nor initializes it.
    */
   boolean isEnabled();
}
