/*
 * Drives the contacts step of posting an advert. On save it shows progress and validates the
 * contacts off the main thread. If validation fails it reports the failure; if it passes it hands
 * the chosen phone numbers and email to the view to create the advert. Work moves between
 * uiContext and ioContext through separate GlobalScope launches, and the view is touched only on
 * uiContext. After a successful save, progress stays visible until the view calls
 * onCreateAdvertFinished.
 */
package uz.torvilio.post.contacts

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.edit.EditAdvertAnalyticsFacade
import uz.torvilio.post.domain.PostAdvertData
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler

private const val PHONES_KEY = "phones"
private const val EMPTY_VALUE = ""

class ContactsPostPresenter(
    internal val postContactInteractor: PostContactInteractor,
    private val postAdvertRepository: PostAdvertRepository,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val editAdvertAnalyticsFacade: EditAdvertAnalyticsFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : ContactsPostContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; while it is null, calls on the view are
     * skipped.
     */
    private var view: ContactsPostContract.View? = null

    override fun onSaveClicked() {
        validate()
    }

    override fun onCreateAdvertFinished(advertisement: Advertisement) {
        view?.hideProgress()
    }

    override fun attachView(view: ContactsPostContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    private fun validate() = GlobalScope.launch(uiContext) {
        // With no view attached, nothing is shown and no validation starts.
        if (view == null) {
            return@launch
        }
        view?.showProgress()
        // Validation and reading the contact data run on ioContext. The result goes back to
        // uiContext through onValidationFailed or createAdvert.
        GlobalScope.launch(ioContext) {
            if (!postContactInteractor.validate()) {
                onValidationFailed()
                return@launch
            }
            val selectedPhones = postContactInteractor.getPublishingPhones()
                .map { it.number }
            val email = postContactInteractor.getEmail()
            createAdvert(selectedPhones, email)
        }
    }

    /**
     * Hides progress first, then sends the error analytics and the step-3 click event with the
     * result failed.
     */
    internal fun onValidationFailed() = GlobalScope.launch(uiContext) {
        view?.hideProgress()
        sendValidationFailedAnalytics()
        val messageEvent = "failed"
        sendClickedNextStepEvent(messageEvent)
    }

    internal fun createAdvert(selectedPhoneNumbers: List<String>, email: String) =
        GlobalScope.launch(uiContext) {
            view?.createAdvert(selectedPhoneNumbers, email)
        }

    private fun sendValidationFailedAnalytics() {
        val data = postAdvertRepository.readPostAdvertData()
        // An edit of a live advert reports through the edit facade, and a new advert reports
        // through the post handler. Any other edit sends no error analytics. Both paths report the
        // phones field with an empty value.
        when {
            data.isEditLiveAdvert -> editAdvertAnalyticsFacade.sendErrorParams(
                emptyMap(),
                mapOf(PHONES_KEY to EMPTY_VALUE),
                data.source
            )

            !data.isEdit -> advertPostAnalyticsHandler.sendErrorStateAnalytics(
                emptyMap(),
                mapOf(PHONES_KEY to EMPTY_VALUE),
                postAdvertRepository.readPostAdvertData().isEditLiveAdvert
            )
        }
    }

    private fun sendClickedNextStepEvent(messageEvent: String) {
        // Edits skip the step-3 click event, so only new adverts send it.
        if (isEditAdvert(postAdvertRepository.readPostAdvertData())) {
            return
        }
        crossPlatformAnalyticsHandler.sendEvent(
            "new_advert_click_step3",
            EventParameter("result", messageEvent)
        )
    }

    private fun isEditAdvert(postAdvertData: PostAdvertData): Boolean {
        return postAdvertData.isEdit
    }
}
