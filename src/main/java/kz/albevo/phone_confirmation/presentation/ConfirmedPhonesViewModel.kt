/*
 * Loads the user's phones, turns them into rows and handles the two paths a tapped row can take:
 * the main number opens the input dialog to replace it, and an extra number goes through a
 * confirm-then-remove flow whose pending number lives in SavedStateHandle. Interactor and use case
 * calls run on ioContext inside launch, and their results come back through the LiveData fields. A
 * successful removal or a confirmed phone reloads the list.
 */
package kz.albevo.phone_confirmation.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.NetworkInfoProvider
import kz.albevo.authentication.domain.PhoneSettingsInteractor
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.settings.phone.model.PresentationPhone
import kz.albevo.authentication.settings.phonelist.domain.usecase.RemoveNumberUseCase
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.phone_confirmation.presentation.model.RemoveNumberConfirmationState
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Key of the number awaiting the user's answer to the removal dialog; kept in the saved state so
 * that the answer still finds it after the screen is recreated.
 */
private const val KEY_NUMBER_TO_REMOVE = "number_to_remove"

/**
 * ioContext defaults to Dispatchers.IO and wraps every interactor and use case call.
 */
internal class ConfirmedPhonesViewModel(
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val resourceManager: ResourceManager,
    private val networkInfoProvider: NetworkInfoProvider,
    private val phoneSettingsInteractor: PhoneSettingsInteractor,
    private val viewDataListFactory: ConfirmedPhonesViewDataListFactory,
    private val removeNumberUseCase: RemoveNumberUseCase,
    private val savedStateHandle: SavedStateHandle
) : CoroutineViewModel(),
    ConfirmedPhonesContract.LiveDataProvider,
    ConfirmedPhonesContract.Controller {

    /**
     * The public getters expose the mutable backing fields read-only.
     */
    override val confirmedPhonesLiveData: LiveData<List<ConfirmedPhonesViewData>>
        get() = _confirmedPhonesLiveData
    override val progressVisibilityLiveData: LiveData<Boolean>
        get() = _progressVisibilityLiveData
    override val toastMessageLiveData: LiveData<String>
        get() = _toastMessageLiveData
    override val confirmRemoveNumberLiveData: LiveData<RemoveNumberConfirmationState>
        get() = _confirmRemoveNumberLiveData
    override val openInputPhoneDialogLiveData: LiveData<PhoneConfirmationType>
        get() = _openInputPhoneDialogLiveData

    private val _confirmedPhonesLiveData = TorvilioMutableLiveData<List<ConfirmedPhonesViewData>>()
    private val _progressVisibilityLiveData = TorvilioMutableLiveData<Boolean>()
    private val _toastMessageLiveData = TorvilioMutableLiveData<String>()
    private val _confirmRemoveNumberLiveData = TorvilioMutableLiveData<RemoveNumberConfirmationState>()
    private val _openInputPhoneDialogLiveData = TorvilioMutableLiveData<PhoneConfirmationType>()

    /**
     * The phones last loaded, to tell the main number from the extra ones on a click.
     */
    private var phones: List<Phone> = emptyList()

    /**
     * Each onStart call reloads the list, so coming back to the screen refreshes it.
     */
    override fun onStart() {
        loadPhones()
    }

    override fun onPhoneConfirmedSuccessfully() {
        loadPhones()
    }

    /**
     * Sends AddNumber, so the dialog adds a number rather than replacing the main one.
     */
    override fun onAddMainPhoneClicked() {
        _openInputPhoneDialogLiveData.value = PhoneConfirmationType.AddNumber
    }

    /**
     * The main number is changed through a new confirmed number; an extra one is removed after the
     * user agrees.
     */
    override fun onPhoneNumberChosen(phone: PresentationPhone) {
        // Matches by raw number against the last loaded list; while that list is still empty,
        // every click falls to the removal branch.
        val isMainNumber = phones.any { it.number == phone.phoneNumber && it.isMainNumber }
        if (isMainNumber) {
            _openInputPhoneDialogLiveData.value = PhoneConfirmationType.ChangeMainNumber(phone.phoneNumber)
        } else {
            // Overwrites any number left by an earlier dialog that was never answered.
            savedStateHandle[KEY_NUMBER_TO_REMOVE] = phone.phoneNumber
            _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.ShowDialog(
                resourceManager.getString(R.string.activity_phone_settings_confirm_delete_fmt, phone.formattedPhoneNumber)
            )
        }
    }

    override fun onRemovePhoneNumberConfirmed() {
        // With no stored number, for instance after a finished removal, the dialog is just closed.
        val number = savedStateHandle.get<String>(KEY_NUMBER_TO_REMOVE) ?: run {
            _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.Dismiss
            return
        }
        // Set before launch so the dialog shows progress while the request runs.
        _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.Loading
        launch {
            val response = withContext(ioContext) { removeNumberUseCase.execute(number) }
            if (response.isSuccess()) {
                // Cleared only on success; after an error the number stays, so confirming again
                // retries the same one.
                savedStateHandle.remove<String>(KEY_NUMBER_TO_REMOVE)
                _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.Success
                // Reloads so that the removed number leaves the list.
                loadPhones()
            } else {
                // The failure's exception becomes the dialog text through getErrorText.
                _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.Error(getErrorText(response.exception))
            }
        }
    }

    override fun onRemovePhoneNumberDenied() {
        // Forgets the pending number so a later confirm cannot remove it.
        savedStateHandle.remove<String>(KEY_NUMBER_TO_REMOVE)
        _confirmRemoveNumberLiveData.value = RemoveNumberConfirmationState.Dismiss
    }

    private fun loadPhones() {
        // When offline, only a toast is posted: phones and the shown list keep their earlier
        // values and no progress appears.
        if (!networkInfoProvider.isNetworkAvailable()) {
            _toastMessageLiveData.value = resourceManager.getString(R.string.activity_phone_error_connecting)
            return
        }
        // Progress shows before the request and hides once the result returns.
        _progressVisibilityLiveData.value = true
        launch {
            // phones is replaced before the rows are built, so later clicks are matched against
            // the same list the user sees.
            phones = withContext(ioContext) { phoneSettingsInteractor.getPhones() }
            _progressVisibilityLiveData.value = false
            _confirmedPhonesLiveData.value = viewDataListFactory.create(phones)
        }
    }

    /**
     * A ServerResponseException gives its serverMessage; any other exception gives its message; a
     * null exception or null message gives the generic server error string.
     */
    private fun getErrorText(exception: Exception?): String = when (exception) {
        is ServerResponseException -> exception.serverMessage
        else -> exception?.message ?: resourceManager.getString(R.string.error_server_request_error)
    }
}
