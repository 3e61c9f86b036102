/*
 * Backs a form that sends a Telegram consultation or callback request to an advert's author. On
 * creation it posts the form's title and subtitle, and first fetches the author by id when the
 * name or local project id is missing, showing loading meanwhile. onSendClicked strips the phone
 * number and hands the proposal to the use case on the IO context, passing this view model as the
 * presenter. The use case answers through the three callbacks, which switch to the UI context,
 * hide loading and publish a result; success also sends an analytics event.
 */
package uz.avtoelon.advert.details.presentation.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advert.details.domain.SendProposalForFeedbackProUseCase
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData
import uz.avtoelon.advert.details.domain.presenter.ProposalForFeedbackPresenter
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.model.FeedbackProViewData
import uz.avtoelon.advert.details.presentation.model.ProposalFeedbackProResult
import uz.avtoelon.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.user.domain.UserByIdRepository
import uz.avtoelon.util.CoroutineViewModel

/**
 * Used as the subtitle argument when the author name is null.
 */
private const val EMPTY_VALUE = ""

/**
 * Matches each run of characters other than '+' and digits, so replacing matches with "" keeps
 * only those: "+998 (90) 123-45-67" becomes "+998901234567".
 */
private const val PHONE_PATTERN = "[^+0-9]+"

class FeedbackProViewModel(
    private val feedbackProType: FeedbackProType,
    private val feedbackProComponentData: FeedbackProComponentData,
    private val source: String?,
    private val dealerId: Int?,
    private val page: String,
    private val resourceManager: ResourceManager,
    private val proposalForFeedbackProUseCase: SendProposalForFeedbackProUseCase,
    private val userByIdRepository: UserByIdRepository,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), ProposalForFeedbackPresenter {

    /**
     * Outcome of a send attempt: Success, or Error carrying the exception from validation or the
     * use case.
     */
    private val _feedbackProResultLiveData: MutableLiveData<ProposalFeedbackProResult> =
        MutableLiveData()
    val feedbackResultLiveData: LiveData<ProposalFeedbackProResult>
        get() = _feedbackProResultLiveData

    private val _feedbackProViewLiveData: MutableLiveData<FeedbackProViewData> = MutableLiveData()

    val feedbackProViewDataLiveData: LiveData<FeedbackProViewData>
        get() = _feedbackProViewLiveData

    /**
     * Set to true by the author lookup and by onSendClicked. Cleared when the lookup returns or
     * when a presenter callback arrives.
     */
    private val _loadingVisibilityLiveData = MutableLiveData<Boolean>()
    val loadingVisibilityLiveData: LiveData<Boolean>
        get() = _loadingVisibilityLiveData

    /**
     * Receives the repository error when the author lookup fails; in that case no form data is
     * posted.
     */
    private val _errorAdvertUserLiveData: MutableLiveData<Exception> = MutableLiveData()
    val errorAdvertUserLiveData: LiveData<Exception>
        get() = _errorAdvertUserLiveData

    /**
     * Runs during construction, so the form data or the lookup error is posted without any call
     * from the view.
     */
    init {
        handleAdvertUser()
    }

    fun onSendClicked(phone: String) {
        // Set directly rather than posted, so this must be called on the main thread, as
        // LiveData's value setter requires.
        _loadingVisibilityLiveData.value = true
        // The use case reports its outcome through the presenter callbacks below, not through a
        // return value.
        launch(ioContext) {
            proposalForFeedbackProUseCase.execute(
                ProposalFeedbackProData(
                    feedbackProComponentData.advertUserLocalProjectId,
                    feedbackProComponentData.advertId,
                    feedbackProComponentData.advertUserId,
                    feedbackProComponentData.advertTitle,
                    getCleanedPhoneNumber(phone),
                    feedbackProType
                ),
                this@FeedbackProViewModel
            )
        }
    }

    /**
     * Оставляем в телефоне только цифры и +
     * */
    private fun getCleanedPhoneNumber(phone: String): String {
        return phone.replace(PHONE_PATTERN.toRegex(), "")
    }

    private fun getFeedbackProViewData(): FeedbackProViewData {
        // The subtitle format receives the author name; handleAdvertUser calls this only once both
        // fields are present, or after filling them from the fetched user.
        return when (feedbackProType) {
            FeedbackProType.TELEGRAM -> FeedbackProViewData(
                resourceManager.getString(R.string.feedback_pro_telegram_title),
                resourceManager.getString(
                    R.string.feedback_pro_telegram_subtitle,
                    feedbackProComponentData.advertUserName ?: EMPTY_VALUE
                )
            )
            FeedbackProType.CALLBACK -> FeedbackProViewData(
                resourceManager.getString(R.string.feedback_pro_callback_title),
                resourceManager.getString(
                    R.string.feedback_pro_callback_subtitle,
                    feedbackProComponentData.advertUserName ?: EMPTY_VALUE
                )
            )
        }
    }

    /**
     * Callbacks may arrive from the IO context, so each one launches on uiContext before touching
     * LiveData. The analytics event is sent before the success result is published.
     */
    override fun onSuccessProposal() {
        launch(uiContext) {
            sendProEvent()
            _loadingVisibilityLiveData.value = false
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Success
        }
    }

    /**
     * The rejected phone travels with the localized message inside InvalidInputException.
     */
    override fun onErrorValidationPhone(phone: String) {
        launch(uiContext) {
            _loadingVisibilityLiveData.value = false
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Error(
                InvalidInputException(
                    resourceManager.getString(R.string.feedback_pro_phone_validation_error),
                    phone
                )
            )
        }
    }

    override fun onErrorProposal(exception: Exception) {
        launch(uiContext) {
            _loadingVisibilityLiveData.value = false
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Error(exception)
        }
    }

    /**
     * Обновляем данные формы. Если их нет, получаем id локального проекта и имя автора объявления.
     * */
    private fun handleAdvertUser() {
        launch(uiContext) {
            // Both fields are needed: the name for the subtitle and the local project id for the
            // proposal sent later. If either is null, the author is fetched again.
            if (feedbackProComponentData.advertUserName != null && feedbackProComponentData.advertUserLocalProjectId != null) {
                _feedbackProViewLiveData.value = getFeedbackProViewData()
                return@launch
            }
            _loadingVisibilityLiveData.value = true
            // Only the repository call moves to ioContext; the LiveData writes around it stay on
            // the UI context.
            val response = withContext(ioContext) {
                userByIdRepository.getUser(feedbackProComponentData.advertUserId)
            }
            _loadingVisibilityLiveData.value = false
            when (response) {
                is Response.Success -> {
                    val user = response.result
                    // Writes the fetched values back into the shared component data, so a later
                    // onSendClicked reads the filled local project id.
                    feedbackProComponentData.also {
                        it.advertUserName = user.name
                        it.advertUserLocalProjectId = user.localId.toInt()
                    }
                    _feedbackProViewLiveData.value = getFeedbackProViewData()
                }
                is Response.Error -> _errorAdvertUserLiveData.value = response.error
            }
        }
    }

    private fun sendProEvent() {
        // The event name depends only on the feedback type. The payload carries the advert id,
        // source, page and dealer id.
        val eventName = when (feedbackProType) {
            FeedbackProType.TELEGRAM -> {
                "request_consultation"
            }
            FeedbackProType.CALLBACK -> {
                "call_order"
            }
        }

        crossPlatformAnalyticsHandler.sendEvent(
            eventName,
            FeedbackProTypeAnalyticsModel(
                feedbackProComponentData.advertId,
                source,
                page,
                dealerId
            )
        )
    }
}
