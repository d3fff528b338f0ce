/*
 * Builds an OrganizationViewModel from the given store and repository whatever class is requested;
 * the unchecked cast assumes OrganizationViewModel is the class asked for.
 */
package organization.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.UserRepository
import app.settings.PrefsStore

class OrganizationViewModelFactory(private val store: PrefsStore, private val userRepository: UserRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OrganizationViewModel(store, userRepository) as T
    }
}
