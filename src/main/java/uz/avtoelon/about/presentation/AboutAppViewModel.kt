/*
 * Runs the About screen: it turns taps and score-dialog callbacks into navigation events and
 * analytics reports. onViewClicked maps a clicked view id to a handler. Each click handler first
 * sets a navigation value on navigationEvent, then launches its analytics send on ioContext so
 * reporting runs off the calling thread. The admin flow takes two steps: LoadCareServiceThreadId
 * is emitted first, and the UI must then call onCareServiceThreadIdLoaded to get a Conversation.
 * The score-view methods only report analytics.
 */
package uz.avtoelon.about.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.account.remove.domain.analytics.AccountRemoveAnalyticsFacade
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.about.domain.model.AboutAppNavigation
import uz.avtoelon.about.presentation.analytics.AboutAppAnalyticsFacade
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Analytics sends run on ioContext, and uiContext is handed to the base class; both default to the
 * standard dispatchers and can be overridden by the caller.
 */
class AboutAppViewModel(
    private val resourceManager: ResourceManager,
    private val accountRemoveAnalyticsFacade: AccountRemoveAnalyticsFacade,
    private val aboutAppAnalyticsFacade: AboutAppAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext) {

    /**
     * Private, so only this class emits navigation; observers get the read-only navigationLiveData
     * view of the same object.
     */
    private val navigationEvent = SingleLiveEvent<AboutAppNavigation>()
    val navigationLiveData: LiveData<AboutAppNavigation>
        get() = navigationEvent

    fun onViewClicked(viewId: Int) {
        // There is no else branch, so any id not listed is ignored.
        when (viewId) {
            R.id.fragment_about_avtoelon_admin_view -> onAvtoelonAdminClicked()
            R.id.fragment_about_avtoelon_feedback_view -> onFeedbackClicked()
            R.id.fragment_about_avtoelon_call_support_view -> onCallSupportClicked()
            R.id.fragment_about_avtoelon_post_view -> onPostClicked()
            R.id.fragment_about_avtoelon_account_remove_button -> onAccountRemoveClicked()
        }
    }

    /**
     * Second step of the admin flow, called after the UI has resolved the thread id requested by
     * LoadCareServiceThreadId.
     */
    fun onCareServiceThreadIdLoaded(threadId: Long) {
        navigationEvent.value = AboutAppNavigation.Conversation(threadId)
    }

    fun onScoreViewLikeShowed() {
        // The send is launched and not awaited, so the method returns at once.
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewLikeShowedEvent()
        }
    }

    fun onScoreViewReviewShowed() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReviewShowedEvent()
        }
    }

    fun onScoreViewReportShowed() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReportShowedEvent()
        }
    }

    fun onScoreViewLikeYesButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewLikeYesButtonClickedEvent()
        }
    }

    fun onScoreViewLikeNoButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewLikeNoButtonClickedEvent()
        }
    }

    fun onScoreViewReviewYesButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReviewYesButtonClickedEvent()
        }
    }

    fun onScoreViewReviewNoButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReviewNoButtonClickedEvent()
        }
    }

    fun onScoreViewReportYesButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReportYesButtonClickedEvent()
        }
    }

    fun onScoreViewReportNoButtonClicked() {
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendScoreViewReportNoButtonClickedEvent()
        }
    }

    fun onAvtoelonAdminClicked() {
        // Navigation is set before the launch, so the screen reacts even if reporting fails.
        // Setting LiveData.value requires the main thread, so callers must be on it.
        navigationEvent.value = AboutAppNavigation.LoadCareServiceThreadId
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendAvtoelonAdminClickedEvent()
        }
    }

    fun onFeedbackClicked() {
        navigationEvent.value = AboutAppNavigation.GoToScoreView
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendFeedbackClicked()
        }
    }

    fun onCallSupportClicked() {
        // The support phone number comes from string resources, not from code.
        navigationEvent.value =
            AboutAppNavigation.GoToCallSupport(resourceManager.getString(R.string.fragment_about_app_text_support_phone))
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendCallSupportClicked()
        }
    }

    fun onPostClicked() {
        navigationEvent.value =
            AboutAppNavigation.GoToSendEmail(resourceManager.getString(R.string.fragment_about_app_text_post_description))
        launch(ioContext) {
            aboutAppAnalyticsFacade.sendPostClickedEvent()
        }
    }

    /**
     * Private and reached only through onViewClicked; it reports through the account-removal
     * facade, not the About facade.
     */
    private fun onAccountRemoveClicked() {
        navigationEvent.value = AboutAppNavigation.GoToAccountRemove
        launch(ioContext) {
            accountRemoveAnalyticsFacade.sendAccountRemoveClickEvent()
        }
    }
}
