package app.navigation;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;

/**
 * A navigation controller's lifecycle side: the host's lifecycle state, its graph (null until one
 * is set) and the back stack entries that follow that state.
 */
public class l_2 {
    public Lifecycle.State r = Lifecycle.State.INITIALIZED;
    public Object c_4;
    public final ArrayDeque<i_2> g_4 = new ArrayDeque<>();
}
