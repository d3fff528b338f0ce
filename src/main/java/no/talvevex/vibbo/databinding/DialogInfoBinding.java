/*
 * Gives typed access to the info dialog's views. The inflate overloads load the layout and hand
 * its root to bind. bind finds the icon, the title, the body text and the confirm and cancel
 * buttons by ID, in that order. The first lookup that returns null ends binding with an exception
 * naming that view's resource, so the layout must keep all five IDs.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import no.talvevex.vibbo.R;

/** View binding for res/layout/dialog_info.xml, as the generated one would be. */
public final class DialogInfoBinding {
    /**
     * Returned by getRoot. bind casts the inflated root to LinearLayout, so a layout whose top
     * element is another type throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView body;
    public final Button confirm;
    public final Button cancel;

    private DialogInfoBinding(LinearLayout rootView, ImageView icon, TextView title, TextView body, Button confirm, Button cancel) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.body = body;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is attached with addView after inflating, not by the inflater, so bind always
        // receives the dialog layout's own root. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogInfoBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to that lookup's ID, and the
        // later lookups are skipped.
        missingId: {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.body;
            TextView body = rootView.findViewById(id);
            if (body == null) {
                break missingId;
            }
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
            // Reached only when all five lookups returned views, so every public field of the
            // binding is non-null.
            return new DialogInfoBinding((LinearLayout) rootView, icon, title, body, confirm, cancel);
        }
        // For example, a layout lacking only the cancel button passes the four earlier checks, and
        // the message ends with the resource name of R.id.cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
