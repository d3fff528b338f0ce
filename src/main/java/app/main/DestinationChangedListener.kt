/*
 * Restyles the main activity's chrome each time the navigation destination changes. It sets the
 * status bar color, a fresh dot-badge navigation icon, keyboard and search view state, toolbar and
 * bottom bar visibility, and logo placement. The steps run in order, so later ones can override
 * earlier ones: the back arrow set for non-top-level destinations replaces the badge icon assigned
 * just before. The badge dot is set asynchronously from the view model's pending message count.
 */
package app.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui.DotDrawable
import kotlinx.coroutines.launch
import no.talvevex.vibbo.R
import no.talvevex.vibbo.main.MainActivity

class DestinationChangedListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {

        // Only the welcome destination gets the dark primary status bar color; every other
        // destination gets the regular primary color.
        activity.window.statusBarColor = ContextCompat.getColor(activity, if (destination.id == R.id.welcomeFragment) R.color.colorPrimaryDark else R.color.colorPrimary)

        // Falls back to the activity itself when there is no action bar.
        val context = activity.supportActionBar?.themedContext ?: activity

        // A new badge drawable is built on every destination change and stored on the activity, so
        // the coroutine below finds the newest one.
        val badgeDrawable = DotDrawable(context)
        activity.badgeDrawable = badgeDrawable

        val navIconColor = Color.WHITE
        // Recolors and invalidates only when the drawable's color is not already white.
        if (navIconColor != badgeDrawable.color) {
            badgeDrawable.color = navIconColor
            badgeDrawable.invalidateSelf()
        }

        activity.binding.toolbar.navigationIcon = badgeDrawable

        // Runs in the activity's lifecycle scope, so it is cancelled with the activity; it reads
        // activity.badgeDrawable after the count arrives, so the latest drawable is updated, and a
        // count of 0 hides the dot while 3 shows it.
        activity.lifecycleScope.launch {
            val pendingMessages = activity.viewModel.getPendingMessages()
            val drawable = activity.badgeDrawable
            drawable.showDot = pendingMessages > 0
            drawable.invalidateSelf()
        }

        // Leaving anything other than main or search hides the soft keyboard through the root
        // view's window token and collapses the search view, if there is one.
        if (destination.id != R.id.mainFragment && destination.id != R.id.searchFragment) {
            val v = activity.binding.root
            val windowToken = v.windowToken
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            activity.getSearchView()?.onActionViewCollapsed()
        }

        // Non-top-level destinations swap the badge for a back arrow icon.
        if (!activity.topLevelDestinationIds.contains(destination.id)) {
            activity.binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        }

        // These destinations run without the toolbar; every other destination makes it visible
        // again, because the toolbar is shared across destinations.
        if (destination.id in listOf(
                        R.id.loginFragment,
                        R.id.logOutFragment,
                        R.id.noInternetFragment,
                        R.id.httpErrorFragment,
                        R.id.welcomeFragment,
                        R.id.organizationsFragment,
                        R.id.userDataFetchFailedFragment,
                        R.id.imageFragment
                )) {
            activity.binding.toolbar.visibility = View.GONE
        } else {

            activity.binding.toolbar.visibility = View.VISIBLE
        }

        // The bottom navigation bar follows the same pattern with its own list, so searchFragment,
        // for example, keeps the toolbar but hides the bottom bar.
        if (destination.id in listOf(
                        R.id.loginFragment,
                        R.id.httpErrorFragment,
                        R.id.logOutFragment,
                        R.id.welcomeFragment,
                        R.id.userDataFetchFailedFragment,
                        R.id.userResidenceFragment,
                        R.id.noInternetFragment,
                        R.id.searchFragment,
                        R.id.notificationSettingsFragment,
                        R.id.privacyPolicyFragment,
                        R.id.themeFragment,
                        R.id.groupsFragment,
                        R.id.userProfileFragment
                )) {
            activity.binding.bottomNavigation.visibility = View.GONE
        } else {
            activity.binding.bottomNavigation.visibility = View.VISIBLE
        }

        // On the front page the title is cleared and the logo is centered; elsewhere the logo
        // keeps its space but is invisible and aligned to the start.
        val gravity: Int = if (destination.id == R.id.frontPageFragment) {
            activity.binding.toolbar.title = ""
            activity.binding.logo.visibility = View.VISIBLE
            Gravity.CENTER
        } else {
            activity.binding.logo.visibility = View.INVISIBLE
            Gravity.START
        }

        // The cast requires the logo to be a direct Toolbar child; assigning the params back makes
        // the view lay out again with the new gravity.
        val layoutParams = activity.binding.logo.layoutParams as Toolbar.LayoutParams
        layoutParams.gravity = gravity
        activity.binding.logo.layoutParams = layoutParams


        // These destinations show no toolbar title text.
        if (destination.id in listOf(
                        R.id.messagesFragment,
                        R.id.searchFragment,
                        R.id.detailFragment,
                        R.id.userResidenceFragment,
                        R.id.userProfileFragment,
                        R.id.notificationSettingsFragment,
                        R.id.privacyPolicyFragment,
                        R.id.themeFragment,
                        R.id.groupsFragment
                )) {
            activity.binding.toolbar.title = ""
        }

    }
}
