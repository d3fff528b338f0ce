package app.settings

import kotlinx.coroutines.flow.Flow

/**
 * Settings contract. Title and subtitle are empty when unset, and isChecked is read-only.
 */
interface PrefsStore {
    var isEnabled: Boolean
    var isActive: Boolean
    var isLoading: Boolean
    val isChecked: Boolean
    var title: String
    fun getNameFlow() : Flow<String>
    fun getEnabledFlow() : Flow<Boolean>
    var url: String
    var subtitle: String
    fun setCaption(caption: String)
    val isReady: Boolean
    fun reset()
    fun clear(): Boolean
    fun updateVersion(value: String)
    fun isVerified(): Boolean = isChecked
    fun rememberMe(): Boolean = isLoading
    fun shouldClearCache(): Boolean = isActive
    fun setShouldClearCache(value: Boolean) { isActive = value }
    fun shouldClearWebCache(): Boolean = isActive
    fun setShouldClearWebCache(value: Boolean) { isActive = value }
    fun getOrganizationSlug(): String = url
    fun setOrganizationSlug(slug: String) { url = slug }
}
