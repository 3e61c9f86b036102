/*
 * Drives a bottom sheet where the user enters a phone number and either adds it or replaces the
 * main number, depending on phoneConfirmationType. On continue, the state becomes Loading and a
 * request runs on ioContext. The outcome ends as either Ready plus an event that opens SMS
 * confirmation (code length, retry delay, number) or Error with display text. The add path reads
 * the interactor's response inline, while the change-main path gets its result back through the
 * RequestChangePhoneSmsPresenter callbacks. An external observable can dismiss the sheet; the
 * subscription made at construction is removed in onCleared.
 */
package kz.albevo.phone_confirmation.input_phone.presentation

import androidx.lifecycle.LiveData

import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsPresenter
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.authentication.settings.phonelist.presentation.ChangePhoneErrorFactory
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.input_phone.presentation.model.InputPhoneState
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.Observable
import kz.albevo.sdk.util.observer.Observer

internal class InputPhoneBottomSheetDialogViewModel(
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val phoneConfirmationInteractor: PhoneConfirmationInteractor,
    private val resourceManager: ResourceManager,
    private val requestChangePhoneSmsUseCase: RequestChangePhoneSmsUseCase,
    private val changePhoneErrorFactory: ChangePhoneErrorFactory,
    private val phoneNumberUtils: PhoneNumberUtils,
    private val customDialogTitle: String?,
    private val phoneConfirmationType: PhoneConfirmationType,
    private val closePhoneConfirmationObservable: Observable<Unit>
) : CoroutineViewModel(),
    InputPhoneContract.LiveDataProvider,
    InputPhoneContract.Controller,
    RequestChangePhoneSmsPresenter {

    override val openSmsConfirmationLiveData: LiveData<ConfirmSmsViewData>
        get() = _openSmsConfirmationLiveData

    override val stateLiveData: LiveData<InputPhoneState>
        get() = _stateLiveData

    override val dialogTitleLiveData: LiveData<String>
        get() = _dialogTitleLiveData

    private val _openSmsConfirmationLiveData = TorvilioMutableLiveData<ConfirmSmsViewData>()
    private val _stateLiveData = TorvilioMutableLiveData<InputPhoneState>()
    private val _dialogTitleLiveData = TorvilioMutableLiveData<String>()

    /**
     * Kept in a field so that the exact instance passed to subscribe can later be passed to
     * unsubscribe. It is declared above init, so it is already set when init subscribes it.
     */
    private val closePhoneConfirmationObserver = getClosePhoneConfirmationObserver()

    /**
     * Runs after the fields declared above it are initialised; moving this block higher would
     * subscribe and write through fields that are still null.
     */
    init {
        setDialogTitle()
        closePhoneConfirmationObservable.subscribe(closePhoneConfirmationObserver)
    }

    override fun onCleared() {
        closePhoneConfirmationObservable.unsubscribe(closePhoneConfirmationObserver)
    }

    override fun onRequestChangePhoneSmsSuccess(
        oldPhone: String,
        newPhone: String,
        isMainPhone: Boolean,
        codeAuthInfo: CodeAuthInfo
    ) {
        // The use case was started on ioContext, so launch moves these LiveData writes back into
        // the view model's own coroutine context.
        launch {
            _stateLiveData.value = InputPhoneState.Ready
            // Ready is set before the open event, so the sheet leaves Loading before SMS
            // confirmation is shown.
            _openSmsConfirmationLiveData.value = ConfirmSmsViewData(
                codeAuthInfo.codeLength,
                codeAuthInfo.retryAfterSeconds,
                newPhone
            )
        }
    }

    override fun onRequestChangePhoneSmsError(
        exception: Exception,
        oldPhone: String,
        newPhone: String,
        isMainPhone: Boolean
    ) {
        // A ChangePhoneException goes through handleChangePhoneError, which may still open
        // confirmation. Any other exception becomes an Error with text from getExceptionText.
        launch {
            when (exception) {
                is ChangePhoneException -> handleChangePhoneError(exception, newPhone)
                else -> _stateLiveData.value = InputPhoneState.Error(getExceptionText(exception))
            }
        }
    }

    override fun onContinueClick(phoneNumber: String) {
        // Loading is set synchronously, before either request is launched.
        _stateLiveData.value = InputPhoneState.Loading
        when (phoneConfirmationType) {
            is PhoneConfirmationType.AddNumber -> addNumber(phoneNumber)
            is PhoneConfirmationType.ChangeMainNumber -> changeMainPhone(phoneNumber)
        }
    }

    private fun setDialogTitle() {
        // A null, empty or whitespace-only custom title falls back to the resource title; for
        // example, "  " yields the default string.
        _dialogTitleLiveData.value = customDialogTitle.takeIf {
            it.isNullOrBlank().not()
        } ?: resourceManager.getString(R.string.bottom_sheet_input_phone_title)
    }

    private fun changeMainPhone(number: String) {
        // The type check smart-casts phoneConfirmationType so that oldPhone can be read.
        if (phoneConfirmationType !is PhoneConfirmationType.ChangeMainNumber) return
        // Nothing is returned here; the result arrives later through
        // onRequestChangePhoneSmsSuccess or onRequestChangePhoneSmsError.
        launch(ioContext) {
            requestChangePhoneSmsUseCase.execute(
                oldPhone = phoneConfirmationType.oldPhone,
                newPhone = number,
                isMainPhone = true,
                presenter = this@InputPhoneBottomSheetDialogViewModel
            )
        }
    }

    private fun addNumber(phoneNumber: String) {
        if (phoneConfirmationType !is PhoneConfirmationType.AddNumber) return
        launch {
            // Only the request itself runs on ioContext. The response is handled back in the
            // launching context, where the LiveData values are written.
            withContext(ioContext) {
                phoneConfirmationInteractor.requestAddPhoneSms(phoneNumber)
            }.let { response ->
                when (response.isSuccess()) {
                    // On success the result is asserted non-null, so a success response with no
                    // result throws here.
                    true -> handleSuccessRequestCode(response.result!!, phoneNumber)
                    false -> _stateLiveData.value =
                        InputPhoneState.Error(getExceptionText(response.exception))
                }
            }
        }
    }

    private fun handleSuccessRequestCode(result: CodeAuthInfo, phoneNumber: String) {
        _stateLiveData.value = InputPhoneState.Ready
        _openSmsConfirmationLiveData.value = ConfirmSmsViewData(
            result.codeLength,
            result.retryAfterSeconds,
            phoneNumber
        )
    }

    /**
     * Server errors show the server's message, and connection, unknown-host and timeout failures
     * show a fixed no-connection string. Anything else shows its own message, falling back to the
     * generic error string when the exception or its message is null.
     */
    private fun getExceptionText(exception: Exception?): String {
        return when (exception) {
            is ServerResponseException -> exception.serverMessage
            is NoConnectionException, is UnknownHostException, is TimeoutException -> {
                resourceManager.getString(R.string.phone_confirmation_error_no_internet_connection)
            }
            is InvalidInputException -> exception.message
            else -> exception?.message ?: resourceManager.getString(R.string.error_server_request_error)
        }
    }

    /**
     * Every outcome except an already-sent code that carries codeAuthInfo ends as an Error built
     * by changePhoneErrorFactory.
     */
    private fun handleChangePhoneError(exception: ChangePhoneException, newPhone: String) {
        when {
            // The code was already sent earlier, so go straight to its confirmation
            exception is ChangePhoneException.ApiError && exception.isAlreadySentCode() -> {
                // If codeAuthInfo is null, the error message is shown instead.
                exception.codeAuthInfo?.let {
                    _stateLiveData.value = InputPhoneState.Ready
                    _openSmsConfirmationLiveData.value = ConfirmSmsViewData(
                        it.codeLength,
                        it.retryAfterSeconds,
                        newPhone
                    )
                } ?: run {
                    _stateLiveData.value = InputPhoneState.Error(changePhoneErrorFactory.makeErrorMessage(exception))
                }
            }

            else -> _stateLiveData.value = InputPhoneState.Error(changePhoneErrorFactory.makeErrorMessage(exception))
        }
    }

    private fun getClosePhoneConfirmationObserver() = object : Observer<Unit> {
        override fun notify(data: Unit) {
            // Any notification from the close observable, whatever its source, moves the state to
            // Dismissed.
            _stateLiveData.value = InputPhoneState.Dismissed
        }
    }
}
