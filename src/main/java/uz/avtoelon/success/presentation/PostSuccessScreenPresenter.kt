/*
 * Runs the success screen shown after an advert is posted or edited. `start` picks the view
 * variant from the injected `SuccessScreenState`, clears the selected parameter values, and sends
 * open analytics only on the first open. The current advert is read from `PostAdvertRepository` on
 * each use, and it feeds both the analytics events and the navigation events. For
 * `PackageAppliedPost`, the advert is fetched on the IO dispatcher, and the use case answers
 * through `onSuccessGetAdvertisement` or `onFailedGetAdvertisement`, which switch back to the UI
 * dispatcher. All coroutines share one `Job` that `detachView` cancels, and view calls made while
 * no view is attached do nothing.
 */
package uz.avtoelon.success.presentation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import uz.avtoelon.navigation.domain.EditPostSuccessEvent
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.PostSuccessEvent
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.PostStepDependentHtmlValueRepository
import uz.avtoelon.success.analytics.SuccessPostAdvertAnalyticsHandler
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.mapper.AdvertisementToSuccessScreenAdvertisementMapper
import kotlin.coroutines.CoroutineContext

private val TAG = Logger.makeLogTag("PostSuccessScreenPresenter")

class PostSuccessScreenPresenter(
    private val source: String,
    private val successScreenState: SuccessScreenState,
    private val getSuccessAdvertisementUseCase: GetSuccessAdvertisementUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val navigationEventRepository: NavigationEventRepository,
    private val postStepDependentHtmlValueRepository: PostStepDependentHtmlValueRepository,
    private val advertMapper: AdvertisementToSuccessScreenAdvertisementMapper,
    private val successPostAdvertAnalyticsHandler: SuccessPostAdvertAnalyticsHandler,
    private val uiContext: CoroutineDispatcher = Dispatchers.Main,
    private val ioContext: CoroutineDispatcher = Dispatchers.IO
) : PostSuccessScreenContract.Presenter, CoroutineScope {
    private var view: PostSuccessScreenContract.View? = null
    private val job = Job()

    // Combines `uiContext` with the shared `job`, so a plain `launch` runs on the UI dispatcher
    // and is cancelled together with every other coroutine of this presenter.
    override val coroutineContext: CoroutineContext by lazy { uiContext + job }

    override fun start(isFirstOpen: Boolean) {
        if (isFirstOpen) {
            sendScreenOpenAnalytics()
        }

        // Runs on every start, not only the first open, so the stored selections are cleared each
        // time the screen starts.
        postStepDependentHtmlValueRepository.clearSelectedAllParamValues()

        showSuccess()
    }

    override fun detachView() {
        // Cancels the shared `Job`, which stops an in-flight fetch or analytics send. Any
        // coroutine launched after this is cancelled at once. The view reference is kept.
        job.cancel()
    }

    override fun onUserAdvertisementButtonClicked(isPackageApplied: Boolean) {
        // The cabinet-limit state only closes the screen. Every other state records a navigation
        // event and opens the user's adverts list.
        if (successScreenState != SuccessScreenState.CabinetLimitPayPost) {
            handlePostAdvertSuccessAdvertListButtonClick(isPackageApplied)
        } else {
            view?.closeView()
        }
    }

    override fun onSecondStagePostButtonClicked() {
        // Navigation happens right away on the calling thread, and the analytics event follows on
        // the IO dispatcher.
        view?.showSecondStagePost()

        launch(ioContext) {
            sendSecondStagePostButtonClickedEvent()
        }
    }

    override fun onSuccessGetAdvertisement(advertisement: Advertisement) {
        // The use case calls this from its IO coroutine, so mapping and the view update are moved
        // onto the UI dispatcher.
        launch(uiContext) {
            val advertisementForView = advertMapper.advertisementToSuccessAdvertData(advertisement)
            view?.showAdvertisement(advertisementForView)
        }
    }

    override fun onFailedGetAdvertisement(exception: Exception) {
        launch(uiContext) {
            // Falls back to `toString` when the message is null, so something is always logged.
            // The screen then closes because there is no advert to show.
            exception.message?.let {
                Logger.e(TAG, it)
            } ?: Logger.e(TAG, exception.toString())

            view?.closeView()
        }
    }

    override fun attachView(view: PostSuccessScreenContract.View) {
        this.view = view
    }

    private fun initAdvert(): Job =
        launch(ioContext) {
            // Passes the presenter itself as the callback, so the result comes back through
            // `onSuccessGetAdvertisement` or `onFailedGetAdvertisement`.
            getSuccessAdvertisementUseCase.execute(this@PostSuccessScreenPresenter)
        }

    private fun addPostSuccessEvent(isPackageApplied: Boolean) {
        getAdvert().let {
            // The advert id may be null when no advert is stored. The event is still added with a
            // null id.
            navigationEventRepository.addEvent(PostSuccessEvent(it?.id, isPackageApplied))
        }
    }

    private fun addEditPostSuccessEvent() {
        getAdvert().let {
            navigationEventRepository.addEvent(EditPostSuccessEvent(it?.id))
        }
    }

    private fun handlePostAdvertSuccessAdvertListButtonClick(isPackageApplied: Boolean) {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        when {
            // A live edit is checked first. A plain edit (`isEdit` true, `isEditLiveAdvert` false)
            // matches neither branch and sends no analytics, though it still adds an edit event
            // below.
            postAdvertData.isEditLiveAdvert -> sendSuccessScreenAnalyticsEvent("edit_advert_success_click_profile")
            !postAdvertData.isEdit -> sendSuccessScreenAnalyticsEvent("new_advert_success_click_profile")
        }

        // Counts as a new post only when both edit flags are false. Any edit, live or not, records
        // `EditPostSuccessEvent`.
        if (!postAdvertData.isEdit && !postAdvertData.isEditLiveAdvert) {
            addPostSuccessEvent(isPackageApplied)
        } else {
            addEditPostSuccessEvent()
        }
        view?.showUserAdvertisementsScreen()

        launch(ioContext) {
            sendUserAdvertisementButtonClickedEvent()
        }
    }

    private fun sendScreenOpenAnalytics() {
        val postAdvertData = postAdvertRepository.readPostAdvertData()

        when {
            // The first matching branch wins. A live edit that also comes from a draft reports
            // only the live-edit event. An edit matching none of the flags sends nothing.
            postAdvertData.isEditLiveAdvert -> sendSuccessScreenAnalyticsEvent("edit_advert_view_screen_send_to_moder")
            postAdvertData.isFromDraft -> sendSuccessScreenAnalyticsEvent("edit_draft_advert_view_screen_success")
            postAdvertData.isRejected -> sendSuccessScreenAnalyticsEvent("edit_rejected_advert_view_screen_success")
            !postAdvertData.isEdit -> sendSuccessScreenAnalyticsEvent("new_advert_view_screen_send_to_moder")
        }
    }

    private fun sendSuccessScreenAnalyticsEvent(eventName: String) {
        // When no advert is stored, the event is skipped without any log.
        getAdvert()?.let { advert ->
            successPostAdvertAnalyticsHandler.sendEventSuccessScreen(eventName, advert, source)
        }
    }

    private fun sendUserAdvertisementButtonClickedEvent() {
        getAdvert()?.let { advert ->
            successPostAdvertAnalyticsHandler.sendEventUserAdvertisementButtonClicked(
                "new_advert_click_end",
                advert,
                source
            )
        }
    }

    private fun sendSecondStagePostButtonClickedEvent() {
        getAdvert()?.let { advert ->
            successPostAdvertAnalyticsHandler.sendEventSecondStagePostButtonClicked(
                "new_advert_click_continue",
                advert,
                source
            )
        }
    }

    private fun getAdvert(): Advertisement? =
        with(postAdvertRepository.readPostAdvertData()) {
            if (isEdit) {
                editedAdvert
            } else {
                createdAdvert
            }
        }

    private fun showSuccess() {
        when (successScreenState) {
            SuccessScreenState.OldEdit -> {
                showSuccessOldEdit()
            }
            SuccessScreenState.OldPost -> {
                showSuccessOldPost()
            }
            SuccessScreenState.DoubleStageFirstNewPost -> {
                showDoubleStageFirstSuccessNewPost()
            }
            SuccessScreenState.DoubleStageSecondNewPost -> {
                showDoubleStageSecondSuccessNewPost()
            }
            SuccessScreenState.OneStageNewPost -> {
                showSuccessOneStageNewPost()
            }
            SuccessScreenState.PackageAppliedPost -> {
                // This state shows nothing at once. The view is filled only when the fetch
                // returns, or closed if it fails.
                initAdvert()
            }
            SuccessScreenState.CabinetLimitPayPost -> {
                view?.showSuccessCabinetLimitPayPost()
            }
        }
    }

    private fun showSuccessOldEdit() {
        view?.showSuccessOldEdit()
    }

    private fun showSuccessOldPost() {
        view?.showSuccessOldPost()
    }

    private fun showDoubleStageFirstSuccessNewPost() {
        view?.showDoubleStageFirstSuccessNewPost()
    }

    private fun showDoubleStageSecondSuccessNewPost() {
        view?.showDoubleStageSecondSuccessNewPost()
    }

    private fun showSuccessOneStageNewPost() {
        view?.showSuccessOneStageNewPost()
    }
}
