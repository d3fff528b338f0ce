/*
 * Gives typed access to the main activity layout. bind receives the inflated root, which is itself
 * the DrawerLayout, and finds the bottom navigation, navigation view, logo, name text, profile
 * image, drawer list and toolbar by ID. The inflate overloads only load the layout and hand its
 * root to bind. Lookups run in a fixed order, and the first one that returns null ends binding
 * with an exception naming that view's resource.
 */
package no.talvevex.vibbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import no.talvevex.vibbo.R;

/** View binding for res/layout/activity_main.xml, as the generated one would be. */
public final class ActivityMainBinding {
    private final DrawerLayout rootView;
    public final BottomNavigationView bottomNavigation;
    /**
     * This is the same object as rootView, because the drawer is the layout's root and not a child
     * found by ID.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView drawerView;
    public final ImageView logo;
    public final TextView name;
    public final ImageView profile;
    public final RecyclerView rvDrawer;
    public final Toolbar toolbar;

    private ActivityMainBinding(DrawerLayout rootView, BottomNavigationView bottomNavigation, DrawerLayout drawerLayout,
            NavigationView drawerView, ImageView logo, TextView name, ImageView profile, RecyclerView rvDrawer,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
        this.logo = logo;
        this.name = name;
        this.profile = profile;
        this.rvDrawer = rvDrawer;
        this.toolbar = toolbar;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by addView after inflating, not by the inflater, so bind
        // always receives the layout's own root even when a parent is given.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Tracks the ID currently being looked up. After a break it still holds the ID that
        // failed, which the code after the block turns into a name.
        int id;
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = rootView.findViewById(id);
            if (bottomNavigation == null) {
                break missingId;
            }
            // Obtained by casting the root, not by lookup, so it can never take the missing-ID
            // path. A root that is not a DrawerLayout throws ClassCastException here, before the
            // remaining lookups run.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.drawer_view;
            NavigationView drawerView = rootView.findViewById(id);
            if (drawerView == null) {
                break missingId;
            }
            id = R.id.logo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }
            id = R.id.profile;
            ImageView profile = rootView.findViewById(id);
            if (profile == null) {
                break missingId;
            }
            id = R.id.rv_drawer;
            RecyclerView rvDrawer = rootView.findViewById(id);
            if (rvDrawer == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast a second time for the rootView field, so rootView and drawerLayout
            // refer to one object.
            return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigation, drawerLayout, drawerView, logo,
                    name, profile, rvDrawer, toolbar);
        }
        // getResourceName returns the full package:type/entry form. For example, a layout missing
        // only the toolbar passes the six earlier lookups and produces a message ending in
        // id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
