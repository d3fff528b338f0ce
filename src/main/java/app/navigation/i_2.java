package app.navigation;

import androidx.lifecycle.Lifecycle;

/**
 * A back stack entry: its id, the host's lifecycle state, and its own state moved to it by f().
 */
public class i_2 {
    public final String o;
    public Lifecycle.State m = Lifecycle.State.INITIALIZED;
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public i_2(String id) {
        this.o = id;
    }

    public void f() {
        this.state = this.m;
    }
}
