/*
 * Handles a click by one of three actions chosen by kind. Kind 0 confirms an InfoDialogFragment by
 * calling its content's onConfirm, then its callback, then closing it. Kind 1 dismisses an
 * UnlockAppDialogFragment. Any other value navigates up from an HttpErrorFragment. The target must
 * have the type that matches kind.
 */
package dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.Fragment;

import no.talvevex.vibbo.core.error.HttpErrorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissClickListener implements View.OnClickListener {

    public final int kind;

    public final Fragment target;

    public DismissClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InfoDialogFragment fragment = (InfoDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getContent().onConfirm();
                Function0<Unit> callback = fragment.callback;
                if (callback != null) {
                    // The callback runs before dismiss is called.
                    callback.invoke();
                    fragment.dismiss();
                    return;
                }
                // If the callback was never set, onConfirm has already run, this throws
                // UninitializedPropertyAccessException, and the dialog stays open.
                Intrinsics.throwUninitializedPropertyAccessException("callback");
                throw null;
            case 1:
                UnlockAppDialogFragment unlockAppDialogFragment = (UnlockAppDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(unlockAppDialogFragment, "this$0");
                unlockAppDialogFragment.dismiss();
                return;
            default:
                HttpErrorFragment errorFragment = (HttpErrorFragment) this.target;
                Intrinsics.checkNotNullParameter(errorFragment, "this$0");
                // The NavController is looked up from the fragment's place in the navigation
                // hierarchy, and navigateUp leaves the error screen.
                NavHostFragment.findNavController(errorFragment).navigateUp();
                return;
        }
    }
}
