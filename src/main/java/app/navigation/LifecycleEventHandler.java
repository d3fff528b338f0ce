/*
 * Routes Android lifecycle events to one of three navigation objects, chosen by kind. For a
 * NavController it passes the host's target state to every back stack entry. For a DialogNavigator
 * it matches DialogFragment events against the navigator's back stack: it dismisses a dialog that
 * has no entry when the dialog is created, and pops a dialog's entry once the dialog is stopped
 * and no longer showing. For a SavedStateTracker it switches a saving flag. The handler's only
 * state is the kind and target set in the constructor.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * The kind value picks the branch and the type that target is cast to: 0 expects NavController, 1
 * expects DialogNavigator, anything else expects SavedStateTracker. A mismatched pair fails with
 * ClassCastException on the first event.
 */
public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                NavController controller = (NavController) this.target;
                // Throws if the target is null, so a handler built with a null target fails on its
                // first event.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Lifecycle.State targetState = event.getTargetState();
                Intrinsics.checkNotNullExpressionValue(targetState, "event.targetState");
                // The target state is recorded on every event. It reaches the back stack entries
                // only when graph is non-null.
                controller.hostLifecycleState = targetState;
                if (controller.graph != null) {
                    // Entries are visited in the back stack's iteration order. Each one gets the
                    // event's target state and then has updateState run on it.
                    Iterator it = controller.backStack.iterator();
                    while (it.hasNext()) {
                        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) it.next();
                        Objects.requireNonNull(navBackStackEntry);
                        Lifecycle.State entryTargetState = event.getTargetState();
                        Intrinsics.checkNotNullExpressionValue(entryTargetState, "event.targetState");
                        navBackStackEntry.hostLifecycleState = entryTargetState;
                        navBackStackEntry.updateState();
                    }
                    return;
                }
                return;
            }
            case 1: {
                DialogNavigator navigator = (DialogNavigator) this.target;
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Assumes this observer is registered on a DialogFragment's lifecycle; any
                    // other owner fails this cast.
                    DialogFragment dialog = (DialogFragment) source;
                    Iterable<NavBackStackEntry> iterable = navigator.getState().backStack.getValue();
                    // the dialog is dismissed when no back stack entry matches it
                    boolean found = false;
                    // The isEmpty test only skips the loop. An empty back stack leaves found
                    // false, so the dialog is dismissed. For example, entries with ids "a" and "b"
                    // and a dialog tagged "c" also lead to a dismiss.
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        for (NavBackStackEntry navBackStackEntry : iterable) {
                            // areEqual is null-safe, so a dialog with a null tag matches only an
                            // entry whose id is also null.
                            if (Intrinsics.areEqual(navBackStackEntry.id, dialog.getTag())) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        dialog.dismiss();
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    DialogFragment dialog = (DialogFragment) source;
                    // A stop while the dialog is still showing leaves the back stack untouched.
                    if (!dialog.requireDialog().isShowing()) {
                        List list = navigator.getState().backStack.getValue();
                        // Searches from the end so the topmost entry with the dialog's tag is
                        // chosen when ids repeat.
                        ListIterator listIterator = list.listIterator(list.size());
                        NavBackStackEntry navBackStackEntry = null;
                        while (listIterator.hasPrevious()) {
                            NavBackStackEntry candidate = (NavBackStackEntry) listIterator.previous();
                            if (Intrinsics.areEqual(candidate.id, dialog.getTag())) {
                                navBackStackEntry = candidate;
                                break;
                            }
                        }
                        // A dismissed dialog with no matching entry is treated as an error, not
                        // ignored.
                        if (navBackStackEntry == null) {
                            throw new IllegalStateException(("Dialog " + dialog + " has already been popped off of the Navigation back stack").toString());
                        } else if (!Intrinsics.areEqual(CollectionsKt.lastOrNull(list), navBackStackEntry)) {
                            Log.i("DialogFragmentNavigator", "Dialog " + dialog + " was dismissed while it was not the top of the back stack, popping all dialogs above this dismissed dialog");
                        }
                        // Pops the matched entry with false as the second argument, whether or not
                        // it was the top.
                        navigator.popBackStack(navBackStackEntry, false);
                    }
                }
                return;
            }
            default: {
                SavedStateTracker tracker = (SavedStateTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // isAllowingSavingState is true between ON_START and ON_STOP. All other events
                // leave it unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.isAllowingSavingState = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isAllowingSavingState = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Takes the target before the kind, the reverse of the field order.
     */
    public LifecycleEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
