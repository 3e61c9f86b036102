/*
 * Sends analytics for creating or editing an advert and routes the screen's exits to the attached
 * view. Each analytics path first asks the repository whether this is an edit of a live advert (an
 * edit that is not from a draft). Edits of live adverts use edit_advert events with an edit model.
 * Every other case uses new_advert events, which are dropped whenever onStart marked the session
 * as an edit. Screen updates and post success replace the stored models, and back presses send
 * whichever model was stored last.
 */
package uz.torvilio.post.create

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.postadvert.domain.PostContactInteractor
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.EventHeader
import uz.torvilio.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.torvilio.analytics.domain.post.PaymentType
import uz.torvilio.analytics.domain.post.PostEventParameterUseCase
import uz.torvilio.analytics.domain.post.PostEventUseCaseBuilder
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler

class AdvertCreatePresenter(
    private val postAdvertRepository: PostAdvertRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsAdapter: AnalyticsAdapter,
    private val postContactInteractor: PostContactInteractor,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : AdvertCreateContract.Presenter {

    /**
     * Set only by onStart and read only by handleEvent; while it is true, no new_advert event is
     * sent.
     */
    private var isEditAdvert = false
    private var view: AdvertCreateContract.View? = null

    /**
     * Start out empty and are replaced wholesale by onScreenUpdated and onAdvertPostSuccess, so a
     * back event carries the latest screen or post data.
     */
    private var newAdvertUseCase: PostEventParameterUseCase = PostEventUseCaseBuilder().build()
    private var editAdvertAnalyticsModel: EditEventParameterAnalyticsModel =
        EditEventParameterAnalyticsModel.newBuilder().build()

    override fun onStart(isEdit: Boolean, source: String?) {
        isEditAdvert = isEdit
    }

    override fun onFirstStart(isEdit: Boolean) {
        if (isEdit) {
            // Edits send no open event here, and handleEvent would also drop it if onStart already
            // set isEditAdvert.
            return
        }
        handleEvent("new_advert_open")
    }

    override fun attachView(view: AdvertCreateContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onAuthSuccess() {
        handleEvent("new_advert_open")
    }

    override fun onAuthFail() {
        view?.close()
    }

    override fun onBackPressed() {
        // A draft edit takes the else branch, and handleEvent then sends nothing if onStart
        // flagged the session as an edit; goBack runs in every case.
        if (isEditFromLive()) {
            analyticsHandler.sendEvent("edit_advert_click_back", editAdvertAnalyticsModel)
        } else {
            handleEvent("new_advert_click_back", newAdvertUseCase)
        }
        view?.goBack()
    }

    override fun onAdvertPostSuccess(header: EventHeader, advertId: Long, paymentType: PaymentType) {
        // The contact and analytics cleanup runs on GlobalScope, outside the view's lifecycle,
        // concurrently with the event sending below.
        GlobalScope.launch(ioContext) {
            postContactInteractor.cleanNonUserPhoneNumbers()
            postContactInteractor.clearVerifiedPhoneSelections()
            advertPostAnalyticsHandler.clear()
        }
        val source = postAdvertRepository.readPostAdvertData().source

        if (isEditFromLive()) {
            val modelBuilder = EditEventParameterAnalyticsModel
                .newBuilder()
                .setAdvertId(advertId)
                .setSource(source)

            // The header comes from the edited advert only when the repository holds one;
            // otherwise the edit event has no header.
            postAdvertRepository.readPostAdvertData().editedAdvert?.let {
                val advertisement = AdvertisementBuilder.newInstance(it)
                modelBuilder.setHeader(analyticsHeaderProvider.getHeader(advertisement))
            }

            editAdvertAnalyticsModel = modelBuilder.build()
            analyticsHandler.sendEvent("edit_advert_success", editAdvertAnalyticsModel)
        } else {
            val modelBuilder = PostEventUseCaseBuilder()
                .setHeader(header)
                .setAdvertId(advertId)
                .setPaymentType(paymentType)
            // A null source is left unset on the builder, whereas the edit branch passes it
            // through as is.
            if (source != null) {
                modelBuilder.setSource(source)
            }
            newAdvertUseCase = modelBuilder.build()
            handleEvent("new_advert_success", newAdvertUseCase)
            // This event does not go through handleEvent, so it is sent even when isEditAdvert
            // suppressed new_advert_success.
            sendAdditionalFacebookNewAdvertEvent()
        }
    }

    /**
     * Each call builds a fresh model, discarding any advertId or payment type stored by an earlier
     * success.
     */
    override fun onScreenUpdated(screenName: String, header: EventHeader) {
        if (isEditFromLive()) {
            val source = postAdvertRepository.readPostAdvertData().source
            editAdvertAnalyticsModel = EditEventParameterAnalyticsModel.newBuilder()
                .setScreen(screenName)
                .setHeader(header)
                .setSource(source)
                .build()
        } else {
            newAdvertUseCase = PostEventUseCaseBuilder()
                .setHeader(header)
                .setScreen(screenName)
                .build()
        }
    }

    /**
     * Without a header, the new model keeps only the screen name; in the edit case, the source is
     * dropped as well.
     */
    override fun onScreenUpdated(screenName: String) {
        if (isEditFromLive()) {
            editAdvertAnalyticsModel = EditEventParameterAnalyticsModel.newBuilder()
                .setScreen(screenName)
                .build()
        } else {
            newAdvertUseCase = PostEventUseCaseBuilder()
                .setScreen(screenName)
                .build()
        }
    }

    /**
     * With no useCase, the event is sent with a null parameter model, as the open events are.
     */
    private fun handleEvent(eventName: String, useCase: PostEventParameterUseCase? = null) {
        if (isEditAdvert) {
            return
        }
        analyticsHandler.sendEvent(eventName, useCase)
    }

    private fun sendAdditionalFacebookNewAdvertEvent() {
        analyticsAdapter.sendEvent("fb_mobile_complete_registration")
    }

    private fun isEditFromLive(): Boolean {
        val advertData = postAdvertRepository.readPostAdvertData()
        // Example: isEdit true with isFromDraft false gives true, while a draft edit or a new post
        // gives false.
        return !advertData.isFromDraft && advertData.isEdit
    }
}
