/*
 * Drives the screen shown after an advert is posted or edited with a package applied. On start it
 * loads the advertisement and the additional-post categories on the IO dispatcher, passing this
 * presenter as the callback, and each callback switches to the UI context before touching the
 * view. The isEdit and isEditLiveAdvert flags of the stored post-advert data decide which
 * analytics event is sent and which status is reported on navigation. attachView should come
 * before start so the package and progress bar can be shown, and detachView cancels the shared
 * job, ending every coroutine launched here.
 */
package uz.torvilio.success.presentation

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter
import kz.albevo.sdk.util.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.category.domain.model.CategoryItem
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.domain.PostSuccessEvent
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.PostStepDependentHtmlValueRepository
import uz.torvilio.success.analytics.AdvertSourceAdditionalCategoryAnalyticsDelegate
import uz.torvilio.success.analytics.SuccessPostAdvertAnalyticsHandler
import uz.torvilio.success.domain.GetCategoriesAdditionalPostUseCase
import uz.torvilio.success.domain.GetSuccessAdvertisementUseCase

class PostApsPackageAppliedPresenter(
    private var apsPackage: ApsPackage? = null,
    private var advertStatus: Counter.Status? = null,
    private val getCategoriesAdditionalPostUseCase: GetCategoriesAdditionalPostUseCase,
    private val categoryItemToViewMapper: Mapper<CategoryItem, CategoryViewItem>,
    private val successPostAdvertAnalyticsHandler: SuccessPostAdvertAnalyticsHandler,
    private val advertSourceAdditionalCategoryAnalyticsDelegate: AdvertSourceAdditionalCategoryAnalyticsDelegate,
    private val uiContext: CoroutineDispatcher = Dispatchers.Main,
    private val ioContext: CoroutineDispatcher = Dispatchers.IO,
) : PostApsPackageAppliedContract.Presenter, CoroutineScope, KoinComponent {

    /**
     * Lazy because job is declared below; an eager initializer would run before job is assigned
     * and read it as null.
     */
    override val coroutineContext by lazy { uiContext + job }

    /**
     * Parent of every coroutine launched by this presenter; after detachView cancels it, later
     * launch calls start already cancelled, so a detached presenter cannot be restarted.
     */
    private val job = Job()
    private var view: PostApsPackageAppliedContract.View? = null

    private val postAdvertRepository by inject<PostAdvertRepository>()
    private val navigationEventRepository by inject<NavigationEventRepository>()
    private val postStepDependentHtmlValueRepository by inject<PostStepDependentHtmlValueRepository>()
    private val getSuccessAdvertisementUseCase by inject<GetSuccessAdvertisementUseCase>()

    override fun attachView(view: PostApsPackageAppliedContract.View) {
        this.view = view
    }

    override fun initValues(apsPackage: ApsPackage?, advertStatus: Counter.Status?) {
        this.apsPackage = apsPackage
        this.advertStatus = advertStatus
    }

    override fun start(isFirstOpen: Boolean) {
        initAdvert()

        if (isFirstOpen) {
            sendScreenOpenAnalytics()
        }

        // Shown only when a package came from the constructor or initValues.
        apsPackage?.let { view?.showPackageActivated(it) }

        //clear all post advert parameters
        postStepDependentHtmlValueRepository.clearSelectedAllParamValues()

        // Runs after the parameters are cleared, so category loading starts from an empty
        // selection.
        loadCategories()
    }

    override fun detachView() {
        job.cancel()
    }

    override fun onUserAdvertisementButtonClicked() {
        with(postAdvertRepository.readPostAdvertData()) {
            // An edit of a non-live advert (isEdit true, isEditLiveAdvert false) matches neither
            // branch, so no event is sent.
            when {
                isEditLiveAdvert -> sendSuccessScreenAnalyticsEvent("edit_advert_success_click_profile")
                !isEdit -> sendSuccessScreenAnalyticsEvent("new_advert_success_click_profile")
            }
        }

        view?.showUserAdvertisementsScreen()
    }

    override fun onPostAdvertSuccess() {
        with(postAdvertRepository.readPostAdvertData()) {
            // Precedence: a live edit reports LIVE, any other edit MODER, and a new advert uses
            // the status from initValues, falling back to the created advert's status; with
            // neither, null is posted.
            val status = when {
                isEditLiveAdvert -> Counter.Status.LIVE
                isEdit -> Counter.Status.MODER
                else -> advertStatus ?: createdAdvert?.status
            }
            navigationEventRepository.addEvent(PostSuccessEvent(status))
        }
    }

    override fun onLoadCategories(categories: List<CategoryItem>) {
        // Mapping runs on whichever thread calls this; only the view updates are launched on the
        // UI context.
        val categoryViewItems = categories.map { categoryItemToViewMapper.map(it) }

        launch {
            view?.hideTopProgressBar()

            // An empty list hides the section instead of showing an empty one.
            if (categories.isEmpty()) {
                view?.hideCategories()
            } else {
                view?.showCategories(categoryViewItems.toMutableList())
            }
        }
    }

    override fun onCategoryClicked(categoryItem: CategoryViewItem) {
        with(postAdvertRepository.readPostAdvertData()) {
            // A new advert is one where neither edit flag is set.
            val isCreatedNewAdvert = !isEditLiveAdvert && !isEdit

            // Fire-and-forget on IO; navigation below does not wait for the event to be sent.
            launch(ioContext) {
                successPostAdvertAnalyticsHandler
                    .sendEventCategoryClicked(categoryItem.id, isCreatedNewAdvert)
            }
        }

        val postAdvertSource = advertSourceAdditionalCategoryAnalyticsDelegate
            .getPostAdvertSource(categoryItem.id)

        view?.showAdvertPostScreen(categoryItem.id, postAdvertSource)
    }

    private fun loadCategories() {
        view?.showTopProgressBar()
        // The use case reports back through onLoadCategories with this presenter as the callback.
        launch(ioContext) { getCategoriesAdditionalPostUseCase.execute(this@PostApsPackageAppliedPresenter) }
    }

    private fun sendScreenOpenAnalytics() {
        with(postAdvertRepository.readPostAdvertData()) {
            when {
                isEditLiveAdvert -> sendSuccessScreenAnalyticsEvent("edit_advert_view_screen_send_to_moder")
                !isEdit -> sendSuccessScreenAnalyticsEvent("new_advert_view_screen_send_to_moder")
            }
        }
    }

    /**
     * start ignores the returned Job; results arrive via onSuccessGetAdvertisement or
     * onFailedGetAdvertisement.
     */
    private fun initAdvert(): Job {
        return launch(ioContext) {
            getSuccessAdvertisementUseCase.execute(this@PostApsPackageAppliedPresenter)
        }
    }

    private fun sendSuccessScreenAnalyticsEvent(eventName: String) {
        val advert = with(postAdvertRepository.readPostAdvertData()) {
            // Any edit uses the edited advert, otherwise the created one; if that is null the
            // event is skipped.
            if (isEdit) editedAdvert else createdAdvert
        }

        if (null != advert) {
            successPostAdvertAnalyticsHandler.sendEventSuccessScreen(eventName, advert)
        }
    }

    override fun onSuccessGetAdvertisement(advertisement: Advertisement) {
        launch(uiContext) {
            postAdvertRepository.readPostAdvertData().apply {
                view?.showTitleAndUnderTitle(advertisement, isEditLiveAdvert)
                view?.showAdvertisement(advertisement, isEditLiveAdvert)
            }
        }
    }

    override fun onFailedGetAdvertisement(exception: Exception) {
        launch(uiContext) {
            // Falls back to toString when the exception has no message, then closes the screen
            // because nothing can be shown.
            exception.message?.let { Log.e(LOG_TAG, it) } ?: Log.e(LOG_TAG, exception.toString())

            view?.closeView()
        }
    }
}
