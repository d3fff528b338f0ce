/*
 * Builds the main screen's view model from the settings store and the user and message
 * repositories.
 */
package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.MessageRepository
import app.repository.UserRepository
import app.settings.PrefsStore

class MainViewModelFactory(
    private val store: PrefsStore,
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always returns a MainViewModel, so a request for another class
     * fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModel(store, userRepository, messageRepository) as T
}
