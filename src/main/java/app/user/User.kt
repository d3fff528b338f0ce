/*
 * Immutable user record holding identity, flags, photo URL and organization memberships.
 */
package app.user

data class User(
    val id: String,
    val name: String,
    val flags: List<String>,
    val profilePhotoUrl: String,
    val organizations: List<VibboOrganization>
)
