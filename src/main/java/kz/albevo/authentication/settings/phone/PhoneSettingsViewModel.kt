/*
 * Keeps the screen's phone list in step with the interactor. onStart and a successful sms
 * confirmation both reload the list. A delete runs only after onDeleteClicked has stored a phone
 * and onDeleteConfirmed is then called. The domain phones are kept privately so the row chosen in
 * the dialog can be matched back to a Phone by its number. Every load and delete sets the progress
 * flag first, and failures reach the message stream as the exception text or a fallback string.
 */
package kz.albevo.authentication.settings.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.analytics.PhoneSettingsAnalyticsFacade
import kz.albevo.authentication.domain.PhoneSettingsInteractor
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.model.PhoneSettingsNavigation
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Loads the linked phones, and deletes one once the user confirms it in the dialog.
 */
class PhoneSettingsViewModel(
    private val interactor: PhoneSettingsInteractor,
    private val presentationMapper: Mapper<Phone, PresentationPhone>,
    private val resourceManager: ResourceManager,
    private val analyticsFacade: PhoneSettingsAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Domain phones from the last successful load, which onDeleteConfirmed searches. A delete
     * before any load finds nothing here and returns.
     */
    private var phones: List<Phone> = emptyList()

    private val _phoneLiveData = MutableLiveData<List<PresentationPhone>>()
    val phoneLiveData: LiveData<List<PresentationPhone>> = _phoneLiveData

    private val _progressLiveData = MutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> = _progressLiveData

    private val _messageLiveData = TorvilioMutableLiveData<String>()
    val messageLiveData: LiveData<String> = _messageLiveData

    /**
     * The phone waiting for the user's answer in the delete dialog; null when no dialog shows.
     */
    private val _deletePhoneDialogLiveData = MutableLiveData<PresentationPhone?>()
    val deletePhoneDialogLiveData: LiveData<PresentationPhone?> = _deletePhoneDialogLiveData

    private val _navigationLiveData = TorvilioMutableLiveData<PhoneSettingsNavigation>()
    val navigationLiveData: LiveData<PhoneSettingsNavigation> = _navigationLiveData

    fun onStart() {
        loadPhones()
    }

    fun onSmsConfirmSuccess() {
        loadPhones()
    }

    fun onDeleteClicked(phone: PresentationPhone) {
        _deletePhoneDialogLiveData.value = phone
    }

    fun onDeleteConfirmed() {
        // Both lookups end the call silently. With no dialog phone stored, or no loaded phone with
        // that number, nothing is sent and the progress flag is left as it was.
        val presentationPhone = _deletePhoneDialogLiveData.value ?: return
        val phone = phones.firstOrNull { it.number == presentationPhone.phoneNumber } ?: return
        _progressLiveData.value = true
        viewModelScope.launch {
            // The delete runs on ioContext, and the result comes back on the main dispatcher of
            // viewModelScope, where the LiveData values are set.
            val response = withContext(ioContext) { interactor.deletePhone(phone) }
            // On success the progress flag stays on, because loadPhones sets it again and clears
            // it when the reload ends.
            if (response.isSuccess) {
                analyticsFacade.sendPhoneDeletedEvent()
                loadPhones()
            } else {
                _progressLiveData.value = false
                // response.exception may be null, and showError then falls back to the connection
                // error text.
                showError(response.exception)
            }
        }
    }

    fun onDeleteCanceled() {
        _deletePhoneDialogLiveData.value = null
    }

    fun onDeleteDismissed() {
        _deletePhoneDialogLiveData.value = null
    }

    fun onHomeClicked() {
        _navigationLiveData.value = PhoneSettingsNavigation.Back
    }

    private fun loadPhones() {
        _progressLiveData.value = true
        viewModelScope.launch {
            try {
                // Assigned only when getPhones returns. If it throws, both phones and
                // phoneLiveData keep the previous list.
                phones = withContext(ioContext) { interactor.getPhones() }
                _phoneLiveData.value = phones.map(presentationMapper::map)
            } catch (exception: Exception) {
                showError(exception)
            }
            // Runs after both the success path and the catch, so progress is cleared whether the
            // load worked or not.
            _progressLiveData.value = false
        }
    }

    private fun showError(exception: Exception?) {
        // A null exception and an exception with a null message both show the connection error
        // string from resources.
        _messageLiveData.value = exception?.message
            ?: resourceManager.getString(R.string.activity_phone_error_connecting)
    }
}
