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
 * The kind value picks the branch and the type that target is cast to: 0 expects l_2, 1 expects
 * c1.b_2, anything else expects f1.a_2. A mismatched pair fails with ClassCastException on the
 * first event.
 */
public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0: {
                l_2 controller = (l_2) this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Lifecycle.State targetState = event.getTargetState();
                Intrinsics.checkNotNullExpressionValue(targetState, "event.targetState");
                // The target state is recorded on every event. It reaches the back stack entries
                // only when c_4 is non-null.
                controller.r = targetState;
                if (controller.c_4 != null) {
                    Iterator it = controller.g_4.iterator();
                    while (it.hasNext()) {
                        i_2 navBackStackEntry = (i_2) it.next();
                        Objects.requireNonNull(navBackStackEntry);
                        Lifecycle.State targetState2 = event.getTargetState();
                        Intrinsics.checkNotNullExpressionValue(targetState2, "event.targetState");
                        navBackStackEntry.m = targetState2;
                        navBackStackEntry.f();
                    }
                    return;
                }
                return;
            }
            case 1: {
                DialogNavigator navigator = (DialogNavigator) this.target;
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                if (event == Lifecycle.Event.ON_CREATE) {
                    DialogFragment dialog = (DialogFragment) source;
                    Iterable<i_2> iterable = (Iterable) navigator.b().e.getValue();
                    // the dialog is dismissed when no back stack entry matches it
                    boolean found = false;
                    // An empty collection skips the loop, so found stays false and the dialog is
                    // dismissed. Iterables that are not collections are always walked.
                    if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                        for (i_2 navBackStackEntry2 : iterable) {
                            if (Intrinsics.areEqual(navBackStackEntry2.o, dialog.getTag())) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        dialog.dismiss();
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    DialogFragment dialog2 = (DialogFragment) source;
                    // This runs only once the dialog is no longer showing. A stop while it is
                    // still visible leaves the back stack untouched.
                    if (!dialog2.requireDialog().isShowing()) {
                        List list = (List) navigator.b().e.getValue();
                        // The search goes backwards from the end, so the last entry matching the
                        // dialog is used when several match.
                        ListIterator listIterator = list.listIterator(list.size());
                        i_2 next = null;
                        while (listIterator.hasPrevious()) {
                            i_2 candidate = (i_2) listIterator.previous();
                            if (Intrinsics.areEqual(candidate.o, dialog2.getTag())) {
                                next = candidate;
                                break;
                            }
                        }
                        i_2 navBackStackEntry3 = next;
                        if (navBackStackEntry3 == null) {
                            // A dismissed dialog with no matching entry is treated as an error and
                            // throws.
                            throw new IllegalStateException(("Dialog " + dialog2 + " has already been popped off of the Navigation back stack").toString());
                        } else if (!Intrinsics.areEqual(CollectionsKt.lastOrNull(list), navBackStackEntry3)) {
                            Log.i("DialogFragmentNavigator", "Dialog " + dialog2 + " was dismissed while it was not the top of the back stack, popping all dialogs above this dismissed dialog");
                        }
                        navigator.i(navBackStackEntry3, false);
                    }
                }
                return;
            }
            default: {
                SavedStateTracker tracker = (SavedStateTracker) this.target;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // f is true between ON_START and ON_STOP. All other events leave it unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.f = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.f = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }

    public LifecycleEventHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
