package app.navigation;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Navigator for dialog destinations: its state holds the back stack, and popBackStack() pops an
 * entry and everything above it.
 */
public class DialogNavigator {
    public final State state = new State();

    public State getState() {
        return this.state;
    }

    public void popBackStack(NavBackStackEntry entry, boolean saveState) {
        // Copies first, then sets a new list so collectors see a change.
        List<NavBackStackEntry> backStack = new ArrayList<>(this.state.backStack.getValue());
        // A missing entry leaves the stack as it is.
        int index = backStack.indexOf(entry);
        if (index >= 0) {
            // Drops the entry and all above it: popping c from [a, b, c, d] leaves [a, b].
            this.state.backStack.setValue(new ArrayList<>(backStack.subList(0, index)));
        }
    }

    /**
     * The back stack, as a flow of entry lists.
     */
    public static final class State {
        public final MutableStateFlow<List<NavBackStackEntry>> backStack = StateFlowKt.MutableStateFlow(new ArrayList<>());
    }
}
