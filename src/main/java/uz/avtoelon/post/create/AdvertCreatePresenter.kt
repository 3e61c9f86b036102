/*
 * Drives the advert create and edit flow and records its analytics. onStart loads post-advert data
 * on the IO context through the update use case, which reports back through
 * onPostAdvertDataLoaded: success refreshes the view and failure closes it. Screen changes rebuild
 * one of two analytics models, and back presses and post success send events from it. The saved
 * data decides which model is used: the edit model only for an edit of a live advert. Every
 * coroutine is a child of one job that detachView cancels.
 */
package uz.avtoelon.post.create

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.fetcher.Fetcher
import kz.albevo.postadvert.domain.PostContactInteractor
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.post.PaymentType
import uz.avtoelon.analytics.domain.post.PostEventParameterUseCase
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.model.AdvertCreateLaunchType
import uz.avtoelon.post.domain.model.UpdatePostAdvertDataLoadState
import uz.avtoelon.post.domain.presenter.AdvertCreatePostAdvertDataPresenter
import uz.avtoelon.post.domain.usecase.UpdatePostAdvertDataForAdvertCreateUseCase

/**
 * Sentinel meaning no category; when the edit-success header is chosen, a category equal to it
 * counts as absent.
 */
private const val EMPTY_CATEGORY_ID = -1L

class AdvertCreatePresenter(
    private val postAdvertRepository: PostAdvertRepository,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val postContactInteractor: PostContactInteractor,
    private val updatePostAdvertDataUseCase: UpdatePostAdvertDataForAdvertCreateUseCase,
    private val mergeSavedSearchesRepository: MergeSavedSearchesRepository,
    private val fetcher: Fetcher,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : AdvertCreateContract.Presenter, AdvertCreatePostAdvertDataPresenter, CoroutineScope {

    /**
     * Computed on each access, so launched coroutines default to the UI context and share the one
     * parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultJob + uiContext

    /**
     * Never recreated, so once detachView cancels it, later launches are cancelled at once.
     */
    private val defaultJob: CompletableJob = Job()

    private var view: AdvertCreateContract.View? = null

    /**
     * Set only in onFirstStart; while true, handleEvent drops every event passed to it.
     */
    private var isEditAdvert: Boolean = false

    /**
     * Starts empty, so a back press before any screen update sends blank new-advert parameters.
     */
    private var newAdvertUseCase: PostEventParameterUseCase =
        PostEventUseCaseBuilder().build()

    private var editAdvertAnalyticsModel: EditEventParameterAnalyticsModel =
        EditEventParameterAnalyticsModel.newBuilder().build()

    override fun attachView(view: AdvertCreateContract.View) {
        this.view = view
    }

    override fun detachView() {
        // Cancels loading, merging and cleanup still in progress, including those on the IO
        // context, since they are children of this job.
        defaultJob.cancel()
        view = null
    }

    override fun onStart(
        advertCreateLaunchType: AdvertCreateLaunchType?,
        isFirstStart: Boolean
    ) {
        // A null launch type means nothing is loaded and no coroutine starts.
        advertCreateLaunchType ?: return
        launch(ioContext) {
            // The presenter passes itself as the callback, and the outcome arrives in
            // onPostAdvertDataLoaded.
            updatePostAdvertDataUseCase.execute(this@AdvertCreatePresenter, advertCreateLaunchType, isFirstStart)
        }
    }

    override fun onFirstStart(isEdit: Boolean) {
        // Stored before the branch so that handleEvent also suppresses later events, such as the
        // open event in onAuthSuccess.
        isEditAdvert = isEdit
        if (isEdit) {
            return
        } else {
            handleEvent("new_advert_open")
        }
    }

    override fun onAuthSuccess() {
        handleEvent("new_advert_open")
    }

    override fun onAuthFail() {
        view?.close()
    }

    override fun onAuthSuccessWithSMS() {
        launch(ioContext) {
            mergeSavedSearchesRepository.mergeSavedSearches()
        }
    }

    override fun onBackPressed() {
        // Editing a draft or a rejected advert takes the new-advert branch, where handleEvent
        // still drops the event if isEditAdvert is true.
        if (isEditFromLive()) {
            analyticsHandler.sendEvent("edit_advert_click_back", editAdvertAnalyticsModel)
        } else {
            handleEvent("new_advert_click_back", newAdvertUseCase)
        }
        view?.goBack()
    }

    override fun onAdvertPostSuccess(
        header: EventHeader,
        advertId: Long,
        paymentType: PaymentType
    ) {

        // Runs as fire-and-forget on the IO context; the analytics below do not wait for it.
        launch(ioContext) {
            postContactInteractor.cleanNonUserPhoneNumbers()
            postContactInteractor.clearVerifiedPhoneSelections()
            advertPostAnalyticsHandler.clear()
        }
        val source = postAdvertRepository.readPostAdvertData().source

        if (isEditFromLive()) {
            val builder = EditEventParameterAnalyticsModel.newBuilder()
                .setAdvertId(advertId)
                .setSource(source)
            val data = postAdvertRepository.readPostAdvertData()

            if (data.editedAdvert != null) {
                // Prefers the edited advert's category, then the created advert's, and skips null
                // or -1 at each step. For example, edited -1 and created 5 gives 5, while both -1
                // gives null.
                val categoryId = data.editedAdvert?.category
                    ?.takeIf { it != EMPTY_CATEGORY_ID }
                    ?: data.createdAdvert?.category
                        ?.takeIf { it != EMPTY_CATEGORY_ID }
                categoryId?.let {
                    val advert = AdvertisementBuilder.newInstance(data.editedAdvert)
                    val eventHeader = analyticsHeaderProvider.getHeader(it, advert)
                    builder.setHeader(eventHeader)
                } ?: run {
                    editAdvertAnalyticsModel = builder.build()
                    analyticsHandler.sendEvent("edit_advert_success", editAdvertAnalyticsModel)
                    return
                }
            }
            // Reached when there is no edited advert or when a header was set.
            editAdvertAnalyticsModel = builder.build()
            analyticsHandler.sendEvent("edit_advert_success", editAdvertAnalyticsModel)
        } else {
            val builder = PostEventUseCaseBuilder()
                .setHeader(header)
                .setAdvertId(advertId)
                .setPaymentType(paymentType)

            // The source is set only when it is non-null.
            source?.let {
                builder.setSource(source)
            }

            newAdvertUseCase = builder.build()
            handleEvent("new_advert_success", newAdvertUseCase)
        }
    }

    /**
     * Each model is rebuilt from scratch, so the advert id and payment type set by an earlier post
     * success are not kept.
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
     * Without a header, the models carry only the screen name, and the edit model here has no
     * source either.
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

    override fun onPostAdvertDataLoaded(result: UpdatePostAdvertDataLoadState) {
        when (result) {
            UpdatePostAdvertDataLoadState.Success -> {
                view?.onPostAdvertDataUpdated()
            }

            UpdatePostAdvertDataLoadState.Failure -> {
                view?.close()
            }

            else -> Unit
        }
    }

    private fun handleEvent(
        eventName: String,
        useCase: PostEventParameterUseCase? = null
    ) {
        // This is the only edit-mode gate; edit-model events are sent straight to analyticsHandler
        // and bypass it.
        if (isEditAdvert) return

        analyticsHandler.sendEvent(eventName, useCase)
    }

    private fun isEditFromLive(): Boolean {
        val savedData = postAdvertRepository.readPostAdvertData()
        // Rereads the repository on each call, so the answer follows the current saved data. A
        // live edit requires isEdit to be true and the data to be neither a draft nor rejected.
        val isOnEditFromLivePost = savedData.isEdit && !savedData.isFromDraft && !savedData.isRejected
        return isOnEditFromLivePost
    }
}
