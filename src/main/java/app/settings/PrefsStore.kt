package app.settings

import kotlinx.coroutines.flow.Flow

/**
 * Settings contract. Token and cookie are empty when unset, and hasSignedUserAgreement is read-only.
 */
interface PrefsStore {
    var registerTokenAfterLogIn: Boolean
    var shouldClearCache: Boolean
    var isLoggedIn: Boolean
    val hasSignedUserAgreement: Boolean
    var token: String
    fun getOrganizationSlugFlow() : Flow<String>
    fun getLoggedInFlow() : Flow<Boolean>
    var organizationSlug: String
    var cookie: String
    fun saveToken(value: String)
    val shouldUpdateDrawerMenu: Boolean
    fun resetUpdateDrawerMenu()
    fun clear(): Boolean
    fun updateVersion(value: String)
}
