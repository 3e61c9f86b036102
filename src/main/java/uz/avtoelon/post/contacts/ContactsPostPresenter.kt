/*
 * Drives the contacts step of posting an advert. On start it shows either the contact form with a
 * next button or an unauthorized screen, depending on whether stored credentials exist. On save it
 * validates the contacts off the main thread. On success it passes the selected phone numbers and
 * email to the view, which creates the advert and later calls onCreateAdvertFinished to hide
 * progress. On failure it hides progress and reports analytics. Every view call is null-safe, so
 * nothing reaches the UI until attachView has been called.
 */
package uz.avtoelon.post.contacts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.sdk.api.models.Advertisement

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.edit.EditAdvertAnalyticsFacade
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler

import kotlin.coroutines.CoroutineContext

/**
 * Error key reported to analytics for the phones field when validation fails; its value is left
 * empty.
 */
private const val PHONES_KEY = "phones"

private const val EMPTY_VALUE = ""

class ContactsPostPresenter(
    private val postContactInteractor: PostContactInteractor,
    private val postAdvertRepository: PostAdvertRepository,
    private val credentialStorage: CredentialStorage,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val editAdvertAnalyticsFacade: EditAdvertAnalyticsFacade,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : ContactsPostContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; while it is null, every view call here is
     * skipped.
     */
    private var view: ContactsPostContract.View? = null

    override fun onStart() {
        openScreen()
    }

    override fun onSaveClicked() {
        validate()
    }

    override fun onCreateAdvertFinished(advertisement: Advertisement) {
        view?.hideProgress()
    }

    /**
     * Work moves in three hops: the UI context to show progress, then the IO context to validate,
     * then the UI context again through createAdvert or onValidationFailed. If no view is attached
     * at click time, it returns without showing progress. Because the jobs run on GlobalScope,
     * they keep running after detachView.
     */
    private fun validate() = GlobalScope.launch(uiContext) {
        view ?: return@launch
        view?.showProgress()

        GlobalScope.launch(ioContext) {
            if (!postContactInteractor.validate()) {
                onValidationFailed()
                return@launch
            }

            val phones = postContactInteractor.publishingPhones
            val numbers = phones.map { it.number }
            // A missing email becomes an empty string before it is handed to the view.
            val email = postContactInteractor.email.orEmpty()

            createAdvert(numbers, email)
        }
    }

    /**
     * Called from the IO coroutine, so it switches back to uiContext before touching the view.
     */
    private fun onValidationFailed() = GlobalScope.launch(uiContext) {
        view?.hideProgress()
        sendValidationFailedAnalytics()
        sendClickedNextStepEvent("failed")
    }

    private fun createAdvert(selectedPhoneNumbers: List<String>, email: String) =
        GlobalScope.launch(uiContext) {
            view?.createAdvert(selectedPhoneNumbers, email)
        }

    private fun sendValidationFailedAnalytics() {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        // Edits of a live advert report through the edit facade, and new adverts report through
        // the post handler. An edit that is not of a live advert matches neither branch and sends
        // no error analytics.
        when {
            postAdvertData.isEditLiveAdvert -> {
                editAdvertAnalyticsFacade.sendErrorParams(
                    selectedValues = emptyMap(),
                    errors = mapOf<String, String>(PHONES_KEY to EMPTY_VALUE),
                    source = postAdvertData.source
                )
            }

            !postAdvertData.isEdit -> {
                advertPostAnalyticsHandler.sendErrorStateAnalytics(
                    emptyMap(),
                    errorsMap = mapOf<String, String>(PHONES_KEY to EMPTY_VALUE),
                    isEditMode = postAdvertRepository.readPostAdvertData().isEditLiveAdvert
                )
            }
        }
    }

    private fun sendClickedNextStepEvent(messageEvent: String) {
        // The step-three click event is sent only for new adverts, so any edit returns early.
        if (isEditAdvert(postAdvertRepository.readPostAdvertData())) return

        val parameter = EventParameter("result", messageEvent)
        crossPlatformAnalyticsHandler.sendEvent(eventName = "new_advert_click_step3", useCase = parameter)
    }

    private fun isEditAdvert(postAdvertData: PostAdvertData): Boolean = postAdvertData.isEdit

    private fun openScreen() {
        if (isUserLoggedIn()) {
            view?.showNextButton()
            view?.showContactScreen()
        } else {
            view?.hideNextButton()
            view?.showContactUnauthorizedScreen()
        }
    }

    /**
     * The user counts as logged in whenever the credential storage returns a non-null value.
     */
    private fun isUserLoggedIn(): Boolean {
        return credentialStorage.read() != null
    }

    override fun attachView(view: ContactsPostContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }
}
