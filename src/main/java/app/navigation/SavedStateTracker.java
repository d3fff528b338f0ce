package app.navigation;

/**
 * Tracks whether saving state is allowed: isAllowingSavingState is true while the owner is
 * started.
 */
public class SavedStateTracker {
    /**
     * Written and read directly by callers; nothing in this class updates it.
     */
    public boolean isAllowingSavingState;
}
