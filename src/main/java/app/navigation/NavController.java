package app.navigation;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;

/**
 * A navigation controller's lifecycle side: the host's lifecycle state, its graph (null until one
 * is set) and the back stack entries that follow that state.
 */
public class NavController {
    public Lifecycle.State hostLifecycleState = Lifecycle.State.INITIALIZED;
    public Object graph;
    /**
     * ArrayDeque rejects null, so every entry walked on a lifecycle event is non-null.
     */
    public final ArrayDeque<NavBackStackEntry> backStack = new ArrayDeque<>();
}
