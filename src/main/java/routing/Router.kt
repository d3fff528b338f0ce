/*
 * Maps a portal URL to a Redirection from its path segments alone, ignoring scheme and host. The
 * second segment picks a section screen, and the segment count chooses between the front page, a
 * single theme and the generic detail screen.
 */
package routing

import android.net.Uri
import androidx.core.os.bundleOf
import no.talvevex.vibbo.R

/**
 * Resolves a portal URL ("/<organization>/<section>/...") to a destination, by the section slugs
 * MainActivity.navigateToSection uses.
 */
class Router {
    fun resolveRedirection(url: String): Redirection {
        val uri = Uri.parse(url)
        val segments = uri.pathSegments
        val sectionId = when (segments.getOrNull(1)) {
            "kontakter" -> R.id.contactsFragment
            "nyheter" -> R.id.newsFragment
            "oppslag" -> R.id.announcementsFragment
            "tema" -> R.id.themesFragment
            "grupper" -> R.id.groupsFragment
            "meldinger" -> R.id.messagesFragment
            "aktivitet" -> R.id.activityFeedFragment
            "administrer-beboere" -> R.id.administerResidentsFragment
            else -> null
        }
        // Branch order matters. "/bakkely/nyheter" has two segments and a known slug, so it opens
        // newsFragment. "/bakkely" opens the front page. "/bakkely/tema/parkering" opens
        // themeFragment with only the path as "url". Anything else opens detailFragment with the
        // whole URL, query included. That covers an unknown slug, no segments at all and
        // "/bakkely/oppslag/x".
        return when {
            segments.size == 2 && sectionId != null -> Redirection(uri.path, sectionId, null)
            segments.size == 1 -> Redirection(uri.path, R.id.frontPageFragment, null)
            segments.size == 3 && segments[1] == "tema" -> Redirection(uri.path, R.id.themeFragment, bundleOf("url" to uri.path))
            else -> Redirection(uri.path, R.id.detailFragment, bundleOf("url" to url))
        }
    }
}
