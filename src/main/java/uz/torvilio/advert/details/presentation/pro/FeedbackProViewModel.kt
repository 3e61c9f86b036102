/*
 * Runs a screen that asks an advert's author for a Telegram consultation or a callback. On
 * creation it checks that the author's name and local project id are known. If either is missing,
 * it fetches the user on the IO context and writes both values back into the shared component
 * data. It then publishes a title and subtitle for the chosen type. On send, the cleaned phone and
 * advert data go to the use case, which reports back through the presenter callbacks. Each
 * callback switches to the UI context, hides loading and posts a success or an error.
 */
package uz.torvilio.advert.details.presentation.pro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.torvilio.R
import uz.torvilio.advert.details.domain.SendProposalForFeedbackProUseCase
import uz.torvilio.advert.details.domain.UserByIdRepository
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.domain.model.ProposalFeedbackProData
import uz.torvilio.advert.details.domain.presenter.ProposalForFeedbackPresenter
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData
import uz.torvilio.advert.details.presentation.model.FeedbackProViewData
import uz.torvilio.advert.details.presentation.model.ProposalFeedbackProResult
import uz.torvilio.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

private const val EMPTY_VALUE = ""
/**
 * Matches every run of characters other than '+' and digits, so "+998 (90) 123-45-67" cleans to
 * "+998901234567".
 */
private const val PHONE_PATTERN = "[^+0-9]+"

class FeedbackProViewModel(
    private val feedbackProType: FeedbackProType,
    internal val feedbackProComponentData: FeedbackProComponentData,
    private val source: String?,
    private val resourceManager: ResourceManager,
    private val proposalForFeedbackProUseCase: SendProposalForFeedbackProUseCase,
    internal val userByIdRepository: UserByIdRepository,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), ProposalForFeedbackPresenter {

    /**
     * One stream carries both outcomes of a submission, and observers tell success from error by
     * the ProposalFeedbackProResult subtype.
     */
    private val _feedbackProResultLiveData = MutableLiveData<ProposalFeedbackProResult>()
    val feedbackResultLiveData: LiveData<ProposalFeedbackProResult> = _feedbackProResultLiveData

    private val _feedbackProViewLiveData = MutableLiveData<FeedbackProViewData>()
    val feedbackProViewDataLiveData: LiveData<FeedbackProViewData> = _feedbackProViewLiveData

    /**
     * Set while the user lookup or the proposal is in flight, and cleared by each presenter
     * callback and after the lookup, whatever its outcome.
     */
    private val _loadingVisibilityLiveData = MutableLiveData<Boolean>()
    val loadingVisibilityLiveData: LiveData<Boolean> = _loadingVisibilityLiveData

    private val _errorAdvertUserLiveData = MutableLiveData<Exception>()
    val errorAdvertUserLiveData: LiveData<Exception> = _errorAdvertUserLiveData

    init {
        // Runs at construction, before any observer attaches, and LiveData keeps the latest value
        // for observers that attach later.
        handleAdvertUser()
    }

    override fun onErrorProposal(exception: Exception) {
        // The use case may call back from its IO coroutine, so each callback relaunches on
        // uiContext before assigning LiveData values through value, which must happen on the main
        // thread.
        launch(uiContext) {
            _loadingVisibilityLiveData.value = false
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Error(exception = exception)
        }
    }

    override fun onErrorValidationPhone(phone: String) {
        launch(uiContext) {
            _loadingVisibilityLiveData.value = false
            // Pairs the localized validation message with the rejected phone so the view can show
            // both.
            val error = InvalidInputException(
                resourceManager.getString(R.string.feedback_pro_phone_validation_error),
                phone
            )
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Error(exception = error)
        }
    }

    override fun onSuccessProposal() {
        launch(uiContext) {
            // The analytics event is sent only on success, before loading is hidden and the result
            // is posted.
            sendProEvent()
            _loadingVisibilityLiveData.value = false
            _feedbackProResultLiveData.value = ProposalFeedbackProResult.Success
        }
    }

    fun onSendClicked(phone: String) {
        // Assigned synchronously, so this method must be called on the main thread. The use case
        // runs on ioContext and gets this view model as its presenter, so its outcome comes back
        // through the callbacks above.
        _loadingVisibilityLiveData.value = true
        launch(ioContext) {
            proposalForFeedbackProUseCase.execute(
                ProposalFeedbackProData(
                    postWriterLocalProjectId = feedbackProComponentData.advertUserLocalProjectId,
                    postId = feedbackProComponentData.advertId,
                    postWriterGlobalUserId = feedbackProComponentData.advertUserId,
                    advertTitle = feedbackProComponentData.advertTitle,
                    phone = getCleanedPhoneNumber(phone = phone),
                    type = feedbackProType
                ),
                this@FeedbackProViewModel
            )
        }
    }

    private fun getFeedbackProViewData(): FeedbackProViewData {

        // The author's name fills the subtitle placeholder, with an empty string while it is still
        // null. The when has no else branch, so each new type needs its own case here.
        return when (feedbackProType) {
            FeedbackProType.TELEGRAM -> FeedbackProViewData(
                title = resourceManager.getString(R.string.feedback_pro_telegram_title),
                subtitle = resourceManager.getString(
                    R.string.feedback_pro_telegram_subtitle,
                    feedbackProComponentData.advertUserName ?: EMPTY_VALUE
                )
            )
            FeedbackProType.CALLBACK -> FeedbackProViewData(
                title = resourceManager.getString(R.string.feedback_pro_callback_title),
                subtitle = resourceManager.getString(
                    R.string.feedback_pro_callback_subtitle,
                    feedbackProComponentData.advertUserName ?: EMPTY_VALUE
                )
            )
        }
    }

    private fun handleAdvertUser() {
        launch(uiContext) {
            // The lookup is skipped only when both name and local project id are set; if either is
            // null, the user is fetched and both fields are overwritten.
            if (feedbackProComponentData.advertUserName != null && feedbackProComponentData.advertUserLocalProjectId != null) {
                _feedbackProViewLiveData.value = getFeedbackProViewData()
            } else {
                _loadingVisibilityLiveData.value = true
                val response = withContext(ioContext) {
                    userByIdRepository.getUser(feedbackProComponentData.advertUserId)
                }
                // Cleared before branching, so loading hides on both success and error.
                _loadingVisibilityLiveData.value = false
                if (response is Response.Success) {
                    with(response.result) {
                        feedbackProComponentData.advertUserName = username
                        feedbackProComponentData.advertUserLocalProjectId = localProjectId
                    }
                    _feedbackProViewLiveData.value = getFeedbackProViewData()
                } else {
                    // Any response that is not a success is cast to Response.Error, and its error
                    // goes to a stream separate from the submission result.
                    _errorAdvertUserLiveData.value = (response as Response.Error).error
                }
            }
        }
    }

    private fun sendProEvent() {
        // TELEGRAM maps to the consultation event name; any other type maps to the call-order
        // event.
        val provider = if (feedbackProType == FeedbackProType.TELEGRAM) {
            "request_consultation"
        } else {
            "call_order"
        }

        crossPlatformAnalyticsHandler.sendEvent(
            provider,
            FeedbackProTypeAnalyticsModel(
                advertId = feedbackProComponentData.advertId,
                source = source
            )
        )
    }

    private fun getCleanedPhoneNumber(phone: String): String {
        // A new Regex is built on every call. Input with no digits or plus signs yields an empty
        // string, which is still sent to the use case.
        val regex = Regex(PHONE_PATTERN)
        return phone.replace(regex, "")
    }
}
