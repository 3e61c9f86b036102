/*
 * Loads the current user off the main thread when created, formats the user's first phone number
 * and publishes a localized title containing it, plus the number on its own for highlighting. The
 * work runs on ioContext and the results are delivered on uiContext. Separately, the logout button
 * calls LogoutController and then emits true so the screen can react.
 */
package uz.avtoelon.promoter.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.base.LogoutController
import kotlin.coroutines.CoroutineContext

/**
 * Fallback when the user has no phone or the first phone has no number.
 */
private const val EMPTY_STRING = ""

/**
 * The dispatchers are constructor parameters defaulting to Main and IO, so callers can supply
 * other contexts.
 */
class PromoterChooseActionBeforePostViewModel(
    private val resourceManager: ResourceManager,
    private val userRepository: UserRepository,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter,
    private val logoutController: LogoutController,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    private val _titleLiveData: TorvilioMutableLiveData<String> = TorvilioMutableLiveData()
    val titleLiveData: LiveData<String> = _titleLiveData

    /**
     * Carries the same formatted number that is inserted into the title text.
     */
    private val _highlightedTitleLiveData: TorvilioMutableLiveData<String> = TorvilioMutableLiveData()
    val highlightedTitleLiveData: LiveData<String> = _highlightedTitleLiveData

    private val _loggedOutLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData()
    val loggedOutLiveData: LiveData<Boolean> = _loggedOutLiveData

    init {
        initTitle()
    }

    /**
     * Because logout() is called first, observers see true only after it returns.
     */
    fun onLogoutButtonClick() {
        logoutController.logout()
        _loggedOutLiveData.value = true
    }

    private fun initTitle() {
        viewModelScope.launch(uiContext) {
            // The lookup runs on ioContext, and the result comes back to uiContext. If it returns
            // null, the coroutine ends and neither title value is ever set.
            val currentUser = withContext(ioContext) { userRepository.getCurrentUser(true) } ?: return@launch
            val phoneNumber = currentUser.getPhoneNumberFormatted()
            val titleText = resourceManager.getString(
                R.string.fragment_promoter_choose_action_before_post_title,
                phoneNumber
            )
            // The title is set before the highlighted number, both on uiContext.
            _titleLiveData.value = titleText
            _highlightedTitleLiveData.value = phoneNumber
        }
    }

    private fun User.getPhoneNumberFormatted(): String {
        // With no phones, this yields EMPTY_STRING, so the title is formatted with an empty number
        // and the highlighted value is empty too.
        return phones.firstOrNull()?.number?.let { phoneNumberFormatter.format(it) } ?: EMPTY_STRING
    }
}
