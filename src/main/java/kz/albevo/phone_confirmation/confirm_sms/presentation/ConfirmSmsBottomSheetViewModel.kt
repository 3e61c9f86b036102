/*
 * Runs the SMS code confirmation sheet. It counts down the resend timer, sends the typed code or a
 * resend request down one of two paths chosen by the phone confirmation type, and reports
 * progress, errors, timer text and success through LiveData. The add-number path calls the
 * interactor inside its own coroutines. The change-main-number path starts use cases on ioContext,
 * and they answer through the presenter callbacks. A successful confirmation on either path
 * refreshes the current user, emits success, updates the user cache and posts the close signal.
 */
package kz.albevo.phone_confirmation.confirm_sms.presentation

import androidx.lifecycle.LiveData

import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.domain.UpdateUserCacheDelegate
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.presentation.ProgressBarStatus
import kz.albevo.authentication.presentation.SmsCodeConfirmationError
import kz.albevo.authentication.presentation.TimerTextStatus
import kz.albevo.authentication.settings.phonelist.domain.usecase.ConfirmChangePhonePresenter
import kz.albevo.authentication.settings.phonelist.domain.usecase.ConfirmChangePhoneUseCase
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsPresenter
import kz.albevo.authentication.settings.phonelist.domain.usecase.RequestChangePhoneSmsUseCase
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.Observable

private const val AUTH_BIND_PHONE_SUCCESS = "auth_bind_phone_success"

internal class ConfirmSmsBottomSheetViewModel(
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val resourceManager: ResourceManager,
    private val confirmationData: ConfirmSmsViewData,
    private val confirmChangePhoneUseCase: ConfirmChangePhoneUseCase,
    private val errorFactory: ConfirmSmsErrorFactory,
    private val phoneConfirmationType: PhoneConfirmationType,
    private val phoneConfirmationInteractor: PhoneConfirmationInteractor,
    private val phoneNumberUtils: PhoneNumberUtils,
    private val requestChangePhoneSmsUseCase: RequestChangePhoneSmsUseCase,
    private val userRepository: UserRepository,
    private val updateUserCacheDelegate: UpdateUserCacheDelegate,
    private val analyticsFacade: AnalyticsFacade,
    private val closePhoneConfirmationObservable: Observable<Unit>
) :
    CoroutineViewModel(),
    ConfirmSmsContract.LiveDataProvider,
    ConfirmSmsContract.Controller,
    ConfirmChangePhonePresenter,
    RequestChangePhoneSmsPresenter {
    /**
     * Holds the most recently started countdown coroutine; each startTimer call overwrites it.
     */
    private var timerJob: Job? = null

    private val _timerTextStatusLiveData = TorvilioMutableLiveData<TimerTextStatus>()
    private val _errorStatusLiveData = TorvilioMutableLiveData<SmsCodeConfirmationError>()
    private val _progressBarStatusLiveData = TorvilioMutableLiveData<ProgressBarStatus>()
    /**
     * Receives a single Unit once a confirmation has fully succeeded, after the current user has
     * been reloaded.
     */
    private val successConfirmationLivaData = TorvilioMutableLiveData<Unit>()

    /**
     * The countdown starts at construction with the seconds from the view data, so the resend
     * timer runs before any user action.
     */
    init {
        startTimer(confirmationData.retryAfterSeconds)
    }

    override val timerTextStatusLiveData: LiveData<TimerTextStatus>
        get() = _timerTextStatusLiveData

    override val errorStatusLiveData: LiveData<SmsCodeConfirmationError>
        get() = _errorStatusLiveData

    override val progressBarStatusLiveData: LiveData<ProgressBarStatus>
        get() = _progressBarStatusLiveData

    override val successConfirmationLiveData: LiveData<Unit>
        get() = successConfirmationLivaData

    /**
     * Success callback from the change-main-number use case, which was started on ioContext. The
     * launch re-enters the view model's own scope before touching LiveData, and it is also
     * required because handleSuccessfulPhoneConfirmation suspends.
     */
    override fun onConfirmChangePhoneSuccess() {
        launch {
            _progressBarStatusLiveData.value = ProgressBarStatus.Hide
            handleSuccessfulPhoneConfirmation()
        }
    }

    /**
     * The error factory can return null, for example for an exception with no message, and that
     * null is written into errorStatusLiveData as it is.
     */
    override fun onConfirmChangePhoneError(error: Exception) {
        launch {
            _progressBarStatusLiveData.value = ProgressBarStatus.Hide
            _errorStatusLiveData.value = errorFactory.getError(error)
        }
    }

    /**
     * A new code was sent for the change-main-number flow, so the countdown restarts from the
     * retryAfterSeconds that came with it.
     */
    override fun onRequestChangePhoneSmsSuccess(
        oldPhone: String,
        newPhone: String,
        isMainPhone: Boolean,
        codeAuthInfo: CodeAuthInfo
    ) {
        launch {
            _progressBarStatusLiveData.value = ProgressBarStatus.Hide
            startTimer(codeAuthInfo.retryAfterSeconds)
        }
    }

    /**
     * Resend failures are always reported as a RequestFailed event with text from
     * getExceptionText. They never become the WrongCode state that confirmation errors can
     * produce.
     */
    override fun onRequestChangePhoneSmsError(
        exception: Exception,
        oldPhone: String,
        newPhone: String,
        isMainPhone: Boolean
    ) {
        launch {
            _progressBarStatusLiveData.value = ProgressBarStatus.Hide
            _errorStatusLiveData.value =
                SmsCodeConfirmationError.Event.RequestFailed(getExceptionText(exception))
        }
    }

    /**
     * Nothing is sent until the code has exactly codeLength characters, so callers may pass every
     * edit. For example, with codeLength 4, "123" and "12345" both return early and only "1234" is
     * submitted.
     */
    override fun onCodeTyped(code: String) {
        if (code.length != confirmationData.codeLength) {
            return
        }

        when (phoneConfirmationType) {
            is PhoneConfirmationType.AddNumber -> confirmAddNumber(code)

            is PhoneConfirmationType.ChangeMainNumber -> confirmChangeMainNumber(code)
        }
    }

    /**
     * Progress is shown before branching. The add-number branch hides it when its own coroutine
     * finishes; the change-main-number branch hides it in the presenter callbacks.
     */
    override fun onResendCodeClicked() {
        _progressBarStatusLiveData.value = ProgressBarStatus.Show

        when (phoneConfirmationType) {
            is PhoneConfirmationType.AddNumber -> resendCodeForAddNumber()
            is PhoneConfirmationType.ChangeMainNumber -> resendCodeForChangeMainNumber()
        }
    }

    /**
     * The view model does not dismiss anything itself; it only posts to the shared close
     * observable.
     */
    override fun onCloseClicked() {
        closePhoneConfirmationObservable.post(Unit)
    }

    /**
     * Ticks once per second from remainingSeconds down to 0 inclusive, and a negative value
     * launches an empty coroutine. For example, 3 shows timer text for 3, 2 and 1, hides the timer
     * at 0, then waits one last second and ends after four iterations. For 0, it hides the timer
     * at once.
     */
    private fun startTimer(remainingSeconds: Int) {
        timerJob = launch {
            var seconds = remainingSeconds.takeIf { it >= 0 } ?: return@launch
            do {
                val secondsLeft = seconds - 1
                setUpResendCodeTimer(seconds)
                delay(TimeUnit.SECONDS.toMillis(1))
                seconds = secondsLeft
            } while (seconds >= 0)
        }
    }

    /**
     * A count of zero or less hides the timer. Otherwise the count is used twice, once to pick the
     * plural form and once as the format argument.
     */
    private fun setUpResendCodeTimer(remainingSeconds: Int) {
        if (remainingSeconds <= 0) {
            _timerTextStatusLiveData.value = TimerTextStatus.HideTimer
            return
        }

        val timerText = resourceManager
            .getQuantityString(
                R.plurals.fragment_code_confirmation_can_resend_after_fmt,
                remainingSeconds,
                remainingSeconds
            )
        _timerTextStatusLiveData.value = TimerTextStatus.ShowTimer(timerText)
    }

    /**
     * The type check repeats the caller's branch and also smart-casts phoneConfirmationType to
     * AddNumber, so linkPhoneType can be read.
     */
    private fun confirmAddNumber(code: String) {
        if (phoneConfirmationType !is PhoneConfirmationType.AddNumber) {
            return
        }

        _progressBarStatusLiveData.value = ProgressBarStatus.Show

        launch {
            // Only the interactor call runs on ioContext; the response is handled back in the
            // launch context, where LiveData is written.
            val response = withContext(ioContext) {
                phoneConfirmationInteractor.confirmCode(
                    confirmationData.phoneNumber,
                    code,
                    phoneConfirmationType.linkPhoneType
                )
            }

            // Progress is hidden before the result is inspected, so it clears on both failure and
            // success.
            _progressBarStatusLiveData.value = ProgressBarStatus.Hide

            // A non-null exception ends the coroutine after posting the mapped error, so analytics
            // and the success handling run only when the exception is null.
            val exception = response.exception
            exception?.let {
                _errorStatusLiveData.value = errorFactory.getError(exception)
                return@launch
            }

            analyticsFacade.sendEvent(EVENT_SUCCESS_CONFIRM_CODE)

            handleSuccessfulPhoneConfirmation()
        }
    }

    /**
     * The use case runs on ioContext with this view model as its presenter. The outcome arrives
     * through onConfirmChangePhoneSuccess or onConfirmChangePhoneError, which also hide the
     * progress bar.
     */
    private fun confirmChangeMainNumber(code: String) {
        if (phoneConfirmationType !is PhoneConfirmationType.ChangeMainNumber) {
            return
        }

        _progressBarStatusLiveData.value = ProgressBarStatus.Show

        launch(ioContext) {
            confirmChangePhoneUseCase.execute(
                phoneConfirmationType.oldPhone,
                confirmationData.phoneNumber,
                code,
                true,
                this@ConfirmSmsBottomSheetViewModel
            )
        }
    }

    /**
     * The number is passed through phoneNumberUtils.clean before the request, while
     * confirmAddNumber sends confirmationData.phoneNumber unchanged. The whole request runs on
     * ioContext, and only the result handling switches to uiContext.
     */
    private fun resendCodeForAddNumber() {
        if (phoneConfirmationType !is PhoneConfirmationType.AddNumber) {
            return
        }

        _progressBarStatusLiveData.value = ProgressBarStatus.Show

        launch(ioContext) {
            val number = phoneNumberUtils.clean(confirmationData.phoneNumber)
            val linkPhoneType = phoneConfirmationType.linkPhoneType

            val requestResponse =
                phoneConfirmationInteractor.requestCode(number = number, linkPhoneType = linkPhoneType)

            withContext(uiContext) {
                if (requestResponse.isSuccess) {
                    // On success the result is dereferenced with !!, so a successful response must
                    // carry a result or this throws.
                    startTimer(requestResponse.result!!.retryAfterSeconds)
                } else {
                    _errorStatusLiveData.value = SmsCodeConfirmationError.Event.RequestFailed(
                        getExceptionText(requestResponse.exception)
                    )
                }

                // Progress is hidden after both the success and the failure branch.
                _progressBarStatusLiveData.value = ProgressBarStatus.Hide
            }
        }
    }

    /**
     * The outcome comes back through onRequestChangePhoneSmsSuccess or
     * onRequestChangePhoneSmsError, which hide progress and restart the timer or report the error.
     */
    private fun resendCodeForChangeMainNumber() {
        if (phoneConfirmationType !is PhoneConfirmationType.ChangeMainNumber) {
            return
        }

        _progressBarStatusLiveData.value = ProgressBarStatus.Show

        launch(ioContext) {
            requestChangePhoneSmsUseCase.execute(
                phoneConfirmationType.oldPhone,
                confirmationData.phoneNumber,
                true,
                this@ConfirmSmsBottomSheetViewModel
            )
        }
    }

    /**
     * Network-type exceptions map to the fixed no-internet string. Server exceptions give their
     * server message, and InvalidInputException gives its message. Any other exception gives its
     * message, and a null exception or a missing message falls back to the generic server-error
     * string.
     */
    private fun getExceptionText(throwable: Exception?): String {
        return when (throwable) {
            is NoConnectionException, is UnknownHostException, is TimeoutException ->
                resourceManager.getString(R.string.phone_confirmation_error_no_internet_connection)

            is ServerResponseException -> throwable.serverMessage

            is InvalidInputException -> throwable.message

            else -> throwable?.message
                ?: resourceManager.getString(R.string.error_server_request_error)
        }
    }

    /**
     * The order matters. Success is emitted only after the current-user request has returned, the
     * cache delegate runs next, and the close signal is posted last.
     */
    private suspend fun handleSuccessfulPhoneConfirmation() {
        refreshCurrentUserCache()
        successConfirmationLivaData.value = Unit
        updateUserCacheDelegate.updateUserCache()
        closePhoneConfirmationObservable.post(Unit)
    }

    /**
     * The returned user is discarded; the call is made only for its effect inside the repository,
     * on ioContext.
     */
    private suspend fun refreshCurrentUserCache() {
        withContext(ioContext) {
            userRepository.getCurrentUser(false)
        }
    }

    companion object {
        /**
         * This is the analytics event name sent after a successful add-number confirmation.
         */
        private const val EVENT_SUCCESS_CONFIRM_CODE = "auth_bind_phone_success"
    }
}
