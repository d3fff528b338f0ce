package app.settings

import kotlinx.coroutines.flow.Flow

/**
 * Settings contract. Title and subtitle may be null, url may not, and isChecked is read-only.
 */
interface PrefsStore {
    var isEnabled: Boolean
    var active: Boolean
    var isLoading: Boolean
    val isChecked: Boolean
    var title: String?
    fun getNameFlow() : Flow<String>
    fun getEnabledFlow() : Flow<Boolean>
    var url: String
    var subtitle: String?
    fun setCaption(caption: String)
    fun isReady(): Boolean
    fun reset()
    fun clear(): Boolean
}
