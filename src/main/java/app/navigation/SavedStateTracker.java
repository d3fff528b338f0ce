package app.navigation;

/**
 * Tracks whether saving state is allowed: f is true while the owner is started.
 */
public class SavedStateTracker {
    public boolean f;
}
