/*
 * Turns each MainActivityState emitted by the main view model into drawer content and navigation
 * on the activity. A state without a logged-in user pops back to the main screen. A state whose
 * user has a name rebuilds the whole drawer list and hands it to the activity's shared drawer
 * adapter. A state carrying an error navigates away. The three checks are independent, so one
 * state can trigger more than one of them, in that order.
 */
package no.talvevex.vibbo.main

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drawer.DrawerItem
import kotlinx.coroutines.flow.FlowCollector
import app.main.MainActivityState
import app.error.ApiError
import no.talvevex.vibbo.R

/**
 * Holds only the activity and reads its navController, drawerAdapter and store, so collection must
 * start after the activity has set its content view and filled its store.
 */
class DrawerStateCollector(private val activity: MainActivity) : FlowCollector<MainActivityState> {

    override suspend fun emit(value: MainActivityState) {
        if (!value.userIsLogged) {
            // With inclusive false, mainFragment stays on top and every screen above it is
            // dropped; this repeats on each emission that is not logged in.
            activity.navController.popBackStack(R.id.mainFragment, false)
        }
        // The drawer is rebuilt only when both user and name are non-null; a state whose user has
        // no name leaves the previous list shown.
        value.user?.name?.let {
            activity.run {
                val user = value.user
                // The layout manager and adapter are set again on every rebuild, not once.
                findViewById<RecyclerView>(R.id.rv_drawer).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rv_drawer).adapter = drawerAdapter
                val items = ArrayList<DrawerItem>()
                items.add(DrawerItem(R.drawable.ic_person, getString(R.string.menu_drawer_navigation_my_profile),
                    "userProfileFragment", R.id.userProfileFragment))
                if (user != null) {
                    findViewById<TextView>(R.id.name)?.text = user.name
                    updateProfilePhoto(user.profilePhotoUrl)
                    // This entry has no route; it carries the user's organizations and the slug
                    // read from the store at build time, so a newly chosen organization shows only
                    // after the next emission.
                    items.add(DrawerItem(R.drawable.ic_no_organizations, "organizations",
                        organizations = user.organizations, selectedOrganization = store.organizationSlug))
                }
                items.add(DrawerItem(R.drawable.selector_drawer_organizations, getString(R.string.viewOrganizations),
                    "organizationsFragment", R.id.organizationsFragment))
                items.add(DrawerItem(R.drawable.ic_feed, getString(R.string.menu_drawer_navigation_activity_feed),
                    "activityFeedFragment", R.id.activityFeedFragment))
                items.add(DrawerItem(R.drawable.ic_bell, getString(R.string.menu_drawer_navigation_push_settings),
                    "notificationSettingsFragment", R.id.notificationSettingsFragment))
                items.add(DrawerItem(R.drawable.ic_house, getString(R.string.menu_drawer_navigation_my_residence),
                    "userResidenceFragment", R.id.userResidenceFragment))
                // The badge count comes from pendingMessages in this same state.
                items.add(DrawerItem(R.drawable.ic_message, getString(R.string.menu_drawer_navigation_messages),
                    "messagesFragment", R.id.messagesFragment, badgeCount = value.pendingMessages))
                // residents can only be administered with the EDIT_VIBBO permission in some organization
                if (user?.organizations?.any { organization -> organization.permissions.contains("EDIT_VIBBO") } == true) {
                    items.add(DrawerItem(R.drawable.ic_adm_residents,
                        getString(R.string.menu_drawer_navigation_administer_residents),
                        "administerResidentsFragment", R.id.administerResidentsFragment))
                }
                items.add(DrawerItem(R.drawable.ic_groups, getString(R.string.menu_drawer_navigation_groups),
                    "groupsFragment", R.id.groupsFragment))
                items.add(DrawerItem(R.drawable.ic_lock, getString(R.string.menu_drawer_navigation_privacy_policy),
                    "privacyPolicyFragment", R.id.privacyPolicyFragment))
                // The key log_out is what MainActivity.onDrawerItemSelected matches to show the
                // log-out dialog instead of navigating.
                items.add(DrawerItem(R.drawable.ic_house_arrow, getString(R.string.menu_drawer_navigation_log_out),
                    "log_out", R.id.log_out))
                // The list is replaced as a whole, and notifyDataSetChanged redraws every row.
                drawerAdapter.items = items
                drawerAdapter.notifyDataSetChanged()
            }
        }
        // Unauthorized first cuts the stack back to mainFragment, because the action to the auth
        // graph starts from there. Any other error pushes the HTTP error screen on top of the
        // current stack, once per emission that carries an error.
        value.error?.let { error ->
            if(error is ApiError.Unauthorized) {
                val bundle = Bundle()
                activity.navController.popBackStack(R.id.mainFragment, false)
                activity.navController.navigate(R.id.action_mainFragment_to_auth_graph, bundle)
            } else {
                activity.navController.navigate(R.id.httpErrorFragment)
            }
        }
    }

}
