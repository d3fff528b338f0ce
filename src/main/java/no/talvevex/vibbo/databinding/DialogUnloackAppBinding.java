/*
 * Wraps the dialog_unloack_app layout so callers reach its LinearLayout root and its confirm and
 * cancel buttons as typed fields. Both inflate overloads build the view tree and pass it to bind.
 * bind throws if a required child is missing, so an instance built here never holds a null button.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import no.talvevex.vibbo.R;

/** View binding for res/layout/dialog_unloack_app.xml, as the generated one would be. */
public final class DialogUnloackAppBinding {
    private final LinearLayout rootView;
    public final Button confirm;
    public final Button cancel;

    private DialogUnloackAppBinding(LinearLayout rootView, Button confirm, Button cancel) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUnloackAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUnloackAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached, so a non-null parent only lends its layout params.
        // Attaching happens below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_unloack_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUnloackAppBinding bind(View rootView) {
        int id;
        // Breaking out leaves id on the first missing view; for example, it holds R.id.cancel when
        // only cancel is absent.
        missingId: {
            id = R.id.confirm;
            Button confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.cancel;
            Button cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }
            return new DialogUnloackAppBinding((LinearLayout) rootView, confirm, cancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
