package drawer

import app.user.VibboOrganization

/**
 * One drawer row; the organizations row has no route and lists the user's organizations instead,
 * marking the selected one.
 */
data class DrawerItem(
    val icon: Int,
    val title: String,
    val key: String = "",
    val route: Int = 0,
    val organizations: List<VibboOrganization>? = null,
    val selectedOrganization: String? = null,
    val badgeCount: Int = 0
)
