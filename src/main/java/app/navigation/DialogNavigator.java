package app.navigation;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Navigator for dialog destinations: its state holds the back stack, and i() pops an entry and
 * everything above it.
 */
public class DialogNavigator {
    public final State state = new State();

    public State b() {
        return this.state;
    }

    public void i(i_2 entry, boolean saveState) {
        List<i_2> backStack = new ArrayList<>(this.state.e.getValue());
        int index = backStack.indexOf(entry);
        if (index >= 0) {
            this.state.e.setValue(new ArrayList<>(backStack.subList(0, index)));
        }
    }

    /**
     * The back stack, as a flow of entry lists.
     */
    public static final class State {
        public final MutableStateFlow<List<i_2>> e = StateFlowKt.MutableStateFlow(new ArrayList<>());
    }
}
