package app.navigation;

import androidx.lifecycle.Lifecycle;

/**
 * A back stack entry: its id, the host's lifecycle state, and its own state moved to it by
 * updateState().
 */
public class NavBackStackEntry {
    public final String id;
    public Lifecycle.State hostLifecycleState = Lifecycle.State.INITIALIZED;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public NavBackStackEntry(String id) {
        this.id = id;
    }

    /**
     * Copies the host state as is; callers set hostLifecycleState first, as LifecycleEventHandler
     * does.
     */
    public void updateState() {
        this.state = this.hostLifecycleState;
    }
}
