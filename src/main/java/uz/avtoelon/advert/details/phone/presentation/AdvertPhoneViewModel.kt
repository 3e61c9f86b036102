/*
 * Drives the phone dialog's State, stored in SavedStateHandle under stateKey so it survives
 * recreation and is exposed as stateLiveData. onStart writes Loading, then either reports
 * preloaded phones directly or runs the use case on ioContext, passing itself as the presenter.
 * Each presenter callback writes its State on uiContext. The fragment relays verification results,
 * which restart the load with the new token, move on to reCAPTCHA, or end in an error.
 * lastLoadConfig keeps the latest load's tokens for retryLastLoad and success analytics.
 */
package uz.avtoelon.advert.details.phone.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.advert.details.phone.analytics.AdvertPhoneAnalyticsFacade
import uz.avtoelon.advert.details.phone.domain.AdvertPhoneLoadingUseCase
import uz.avtoelon.advert.details.phone.domain.PhoneLoadError
import uz.avtoelon.advert.details.phone.presentation.model.LastLoadConfiguration
import uz.avtoelon.advert.details.phone.presentation.model.State
import uz.avtoelon.data.AdvertViewsCountDataSource
import uz.avtoelon.nps.domain.model.NpsEvent
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.util.CoroutineViewModel

private const val SINGLE_PHONE = 1
private const val STATE_KEY = "state_key"

/**
 * Use-case callbacks arrive from ioContext, while SavedStateHandle updates its LiveData via
 * setValue, which needs the main thread; that is why state writes in callbacks are wrapped in
 * launch(uiContext).
 */
class AdvertPhoneViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val preloadedPhones: List<String>,
    private val advertId: Long,
    private val userId: Long,
    private val advertDetailsSource: AdvertDetailsSource,
    private val advertPhoneLoadingUseCase: AdvertPhoneLoadingUseCase,
    private val resourceManager: ResourceManager,
    private val personalizationEventRepository: PersonalizationEventRepository,
    private val npsEventRepository: NpsEventRepository,
    private val advertPhoneAnalyticsFacade: AdvertPhoneAnalyticsFacade,
    private val advertViewsCountDataSource: AdvertViewsCountDataSource,
    uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext), AdvertPhoneLoadingPresenter {

    /**
     * Per instance and not saved: it is null until the first loadPhoneNumbers, which is how
     * onStart tells a restored Loading from a load already running.
     */
    private var lastLoadConfig: LastLoadConfiguration? = null

    private val stateKey = "state_key"

    /**
     * getLiveData stores Undefined only when the key is absent, so a restored state is emitted
     * instead.
     */
    val stateLiveData: LiveData<State> = savedStateHandle.getLiveData(stateKey, State.Undefined)

    /**
     * The state write is posted to uiContext, but the view count and event sends start right away.
     * The preloaded-phones path calls this too.
     */
    override fun onPhonesLoaded(phones: List<String>) {
        launch(uiContext) {
            // One number becomes SinglePhone (dialed directly); two numbers become Phones, and so
            // does an empty list.
            val state = if (phones.size == SINGLE_PHONE) {
                State.SinglePhone(phones.first())
            } else {
                State.Phones(phones)
            }
            savedStateHandle[stateKey] = state
        }

        advertViewsCountDataSource.addAdvertPhoneViewed(advertId)

        sendPersonalizationShowPhone()

        launch(ioContext) {
            npsEventRepository.saveNpsEvent(NpsEvent.AdvertDetailsPhoneShowCsat)
            // Each load sets at most one token, so this picks whichever the last load used. With
            // no tokens, no safety success event is sent.
            val tokenData = lastLoadConfig?.integrityTokenData ?: lastLoadConfig?.reCaptchaTokenData
            tokenData?.let { advertPhoneAnalyticsFacade.sendServerResponseSuccessSafetyInAdvertPhoneEvent(it) }
        }
    }

    override fun onNeedVerification(verificationType: SafetyType) {
        launch(uiContext) {
            savedStateHandle[stateKey] = State.NeedVerification(verificationType)
        }
    }

    override fun onNoConnectionError() {
        launch(uiContext) {
            // Connection errors are always retryable; the unknown and not-found errors below
            // differ only in errorType and fall back to a generic message when none is given.
            val state = State.Error(
                resourceManager.getString(R.string.layout_advert_phones_error_title),
                resourceManager.getString(R.string.layout_advert_phones_no_internet_error_message),
                true,
                PhoneLoadError.NoConnection
            )
            savedStateHandle[stateKey] = state
        }
    }

    override fun onAdvertNotFoundError(message: String?, couldRetry: Boolean) {
        launch(uiContext) {
            val state = State.Error(
                resourceManager.getString(R.string.layout_advert_phones_other_error_title),
                message ?: resourceManager.getString(R.string.layout_advert_phones_other_error_message),
                couldRetry,
                PhoneLoadError.AdvertNotFound
            )
            savedStateHandle[stateKey] = state
        }
    }

    override fun onUnknownError(message: String?, couldRetry: Boolean) {
        launch(uiContext) {
            val state = State.Error(
                resourceManager.getString(R.string.layout_advert_phones_other_error_title),
                message ?: resourceManager.getString(R.string.layout_advert_phones_other_error_message),
                couldRetry,
                PhoneLoadError.Unknown
            )
            savedStateHandle[stateKey] = state
        }
    }

    fun onStart() {
        // State lives in SavedStateHandle, and getLiveData stored Undefined on first creation. Any
        // other value means the state was restored or a load already began, so phones are not
        // requested again, unless Loading was restored with no load begun in this process.
        val savedState = savedStateHandle.get<State>(stateKey)
        if (savedState != State.Undefined && !(savedState == State.Loading && lastLoadConfig == null)) {
            return
        }

        // The write happens synchronously, so a second onStart on this instance hits the early
        // return.
        savedStateHandle[stateKey] = State.Loading

        if (preloadedPhones.isEmpty()) {
            loadPhoneNumbers(integrityTokenData = null, reCaptchaTokenData = null)
        } else {
            onPhonesLoaded(preloadedPhones)
        }
    }

    private fun loadPhoneNumbers(
        integrityTokenData: SafetyTokenData.HiddenCheck?,
        reCaptchaTokenData: SafetyTokenData.Recaptcha?
    ) {
        // The tokens are recorded before launching, so a retry or a success callback uses this
        // load's tokens.
        lastLoadConfig = LastLoadConfiguration(integrityTokenData, reCaptchaTokenData)

        launch(ioContext) {
            advertPhoneLoadingUseCase.loadPhoneNumbers(
                advertId,
                userId,
                integrityTokenData?.token,
                reCaptchaTokenData?.token,
                this@AdvertPhoneViewModel
            )
        }
    }

    /**
     * Resends the recorded tokens, or none if no load began. It does not write Loading, so the
     * screen keeps its current state until a callback arrives.
     */
    fun retryLastLoad() {
        loadPhoneNumbers(
            integrityTokenData = lastLoadConfig?.integrityTokenData,
            reCaptchaTokenData = lastLoadConfig?.reCaptchaTokenData
        )
    }

    fun onVerificationStart(safetyType: SafetyType) {
        launch(ioContext) {
            advertPhoneAnalyticsFacade.sendStartSafetyInAdvertPhoneEvent(safetyType)
        }
    }

    /**
     * A HiddenCheck or Recaptcha token restarts the load carrying only that token. Empty falls
     * back to reCAPTCHA, and other token types are ignored.
     */
    fun onVerificationSuccess(token: SafetyTokenData) {
        if (token is SafetyTokenData.HiddenCheck) {
            loadPhoneNumbers(integrityTokenData = token, reCaptchaTokenData = null)
            savedStateHandle[stateKey] = State.Loading

            launch(ioContext) {
                advertPhoneAnalyticsFacade.sendResponseSuccessSafetyAdvertPhoneEvent(token)
            }
        } else if (token is SafetyTokenData.Recaptcha) {
            loadPhoneNumbers(integrityTokenData = null, reCaptchaTokenData = token)
            savedStateHandle[stateKey] = State.Loading
        } else if (token is SafetyTokenData.Empty) {
            launch(uiContext) {
                savedStateHandle[stateKey] = State.NeedVerification(SafetyType.Recaptcha)
            }
        }
    }

    /**
     * A verification connection failure shows the retryable no-connection error; retrying reuses
     * the previous load's tokens.
     */
    fun onConnectionFailed() {
        onNoConnectionError()
    }

    /**
     * A failed hidden check is not terminal: it asks for reCAPTCHA instead.
     */
    fun onHiddenCheckVerificationFailed() {
        launch(uiContext) {
            savedStateHandle[stateKey] = State.NeedVerification(SafetyType.Recaptcha)
        }
    }

    /**
     * A failed reCAPTCHA ends in an error that cannot be retried.
     */
    fun onRecaptchaVerificationFailed() {
        onUnknownError(
            message = resourceManager.getString(R.string.layout_advert_phones_other_error_message),
            couldRetry = false
        )
    }

    /**
     * LiveData notifies observers even when the value is equal, so the fragment runs verification
     * again.
     */
    fun startRecaptchaVerification() {
        launch(uiContext) {
            savedStateHandle[stateKey] = State.NeedVerification(SafetyType.Recaptcha)
        }
    }

    private fun sendPersonalizationShowPhone() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                PersonalizationEvent(
                    PersonalizationEventType.ShowPhone,
                    advertId,
                    advertDetailsSource
                )
            )
        }
    }
}
