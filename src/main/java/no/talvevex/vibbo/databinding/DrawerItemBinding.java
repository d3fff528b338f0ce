/*
 * Binds the drawer_item layout, exposing its badge and title text views, its icon image and its
 * organizations RecyclerView alongside the LinearLayout root. Callers either inflate the layout
 * here or pass an existing row view to bind. Both paths end in bind, which checks the four
 * children in field order and throws on the first absent one.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import no.talvevex.vibbo.R;

/** View binding for res/layout/drawer_item.xml, as the generated one would be. */
public final class DrawerItemBinding {
    private final LinearLayout rootView;
    public final TextView badge;
    public final ImageView icon;
    public final RecyclerView organizations;
    public final TextView title;

    private DrawerItemBinding(LinearLayout rootView, TextView badge, ImageView icon, RecyclerView organizations,
            TextView title) {
        this.rootView = rootView;
        this.badge = badge;
        this.icon = icon;
        this.organizations = organizations;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DrawerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The single-argument overload passes a null parent, so the row gets no layout params from
        // a container. With a parent, attaching is done by addView rather than by the inflater.
        View root = inflater.inflate(R.layout.drawer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerItemBinding bind(View rootView) {
        int id;
        // Each lookup reassigns id before testing it, so after a break id names the failed view.
        // If icon and title are both absent, only icon is reported.
        missingId: {
            id = R.id.badge;
            TextView badge = rootView.findViewById(id);
            if (badge == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.organizations;
            RecyclerView organizations = rootView.findViewById(id);
            if (organizations == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the bound root is not a LinearLayout.
            return new DrawerItemBinding((LinearLayout) rootView, badge, icon, organizations, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
