/*
 * Drives the category picker at the start of advert posting: it loads sections of categories,
 * keeps their expanded and selected state in LiveData, and routes a category click to a web view,
 * an older posting screen or the native flow. onStart publishes the rules link and then starts
 * section loading, a screen analytics event and the draft check, each in its own coroutine on
 * ioContext. Use cases get this view model as their presenter and report back through its override
 * callbacks, which switch to uiContext before writing LiveData. Draft handling depends on the
 * source, and download failures map to dialog states by exception type. The current category id
 * lives in PostCurrentAdvertRepository, which section expansion, click handling and analytics
 * events all read.
 */
package uz.avtoelon.postv3.presentation.screen.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.extension.collections.moveAt
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostRestoreAnalyticsType
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.PostSectionData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.PostDraftAdvertPresenter
import uz.avtoelon.postv3.domain.usecase.advert.ProceedDraftAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.advert.RestoreDraftUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase
import uz.avtoelon.postv3.domain.usecase.screens.BeginPostAdvertPresenter
import uz.avtoelon.postv3.domain.usecase.screens.BeginPostAdvertUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBrandPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoBrandUseCase
import uz.avtoelon.postv3.domain.usecase.sections.GetSectionsPresenter
import uz.avtoelon.postv3.domain.usecase.sections.GetSectionsUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.POST_V3_SUPPORTED_CATEGORY_LIST
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostSectionViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostAdvertDraftProceedState
import uz.avtoelon.postv3.presentation.model.PostCategoryNavigation
import uz.avtoelon.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.avtoelon.postv3.presentation.screen.category.model.PostSectionViewData
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource
import uz.avtoelon.postv3.presentation.screen.category.model.SectionsState
import uz.avtoelon.postv3.presentation.screen.category.model.markSelected
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository
import uz.avtoelon.util.CoroutineViewModel

internal class PostCategoryViewModel(
    private val screenData: PostScreenData,
    private val source: PostSource,
    private val rulesUrl: String,
    private val goBrandUseCase: GoBrandUseCase,
    private val getSectionsUseCase: GetSectionsUseCase,
    private val clearAutoCarCategoryParamsUseCase: ClearAutoCarCategoryParamsUseCase,
    private val postAdvertRepository: PostAdvertRepository,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postProceedAdvertSourceRepository: PostProceedAdvertSourceRepository,
    private val savedKeyRepository: PromoterSavingKeyRepository,
    private val postSectionViewDataMapper: PostSectionViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val beginPostAdvertUseCase: BeginPostAdvertUseCase,
    private val restoreDraftUseCase: RestoreDraftUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val advertDraftLocalKeyValidityUseCase: AdvertDraftLocalKeyValidityUseCase,
    private val userRepository: UserRepository,
    private val fetcher: Fetcher,
    private val proceedDraftAdvertInteractor: ProceedDraftAdvertInteractor,
    private val resourceManager: ResourceManager,
    private val preloadCityOrRegionUseCase: PreloadCityOrRegionUseCase,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext),
    PostCategoryContract.Controller,
    PostCategoryContract.LiveDataProvider,
    GetSectionsPresenter,
    GoBrandPresenter,
    BeginPostAdvertPresenter,
    PostDraftAdvertPresenter {

    // Each state holder is private and mutable, and is exposed below only through a read-only
    // LiveData getter, so the view can observe but not write.
    private val mutableNavigationLiveData = TorvilioMutableLiveData<PostCategoryNavigation>()
    private val sectionLiveData = TorvilioMutableLiveData<SectionsState>()
    private val mutableRulesUrlLiveData = TorvilioMutableLiveData<String>()
    private val mutableDraftDownloadStateLiveData = TorvilioMutableLiveData<PostAdvertDraftProceedState>()

    override val sectionsLiveData: LiveData<SectionsState>
        get() = sectionLiveData
    override val navigationLiveData: LiveData<PostCategoryNavigation>
        get() = mutableNavigationLiveData
    override val rulesUrlLiveData: LiveData<String>
        get() = mutableRulesUrlLiveData
    override val draftDownloadStateLiveData: LiveData<PostAdvertDraftProceedState>
        get() = mutableDraftDownloadStateLiveData

    // The rules link is set first and synchronously; loading, the screen event and the draft check
    // each run in separate coroutines, so their results can arrive in any order.
    override fun onStart() {
        mutableRulesUrlLiveData.value = rulesUrl
        loadItems()
        sendShowScreenEvent()
        startProceedDraftAdvertInteractor()
    }

    // Calls the same section load as onStart; the use case reports progress, success or failure
    // through the presenter callbacks.
    override fun onRetryClick() {
        loadItems()
    }

    // The draft is restored on the calling thread before the coroutine starts, so the begin use
    // case sees the restored data; its results come back through the presenter callbacks on this
    // view model.
    override fun onRestoreLocalDraftClick() {
        restoreDraftUseCase.execute()
        launch(ioContext) {
            beginPostAdvertUseCase.execute(this@PostCategoryViewModel)
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.Continue)
        }
    }

    // The restore dialog is offered only when the draft's local key is not valid; with a valid
    // key, nothing happens here.
    override fun onHasLocalDraft() {
        if (advertDraftLocalKeyValidityUseCase.isLocalKeyValid) return
        launch(uiContext) {
            mutableNavigationLiveData.value = PostCategoryNavigation.OpenRestoreLocalDraftDialog
        }
    }

    // Clears the draft synchronously and sends the New restore event in the background; no
    // navigation happens here.
    override fun onPostNewAdvertClick() {
        clearDraftUseCase.execute("PostCategoryViewModel.onPostNewAdvertClick")
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.New)
        }
    }

    // Same as starting a new advert, except the analytics type is Close and the clear call carries
    // its own source tag.
    override fun onRestoreCloseClick() {
        clearDraftUseCase.execute("PostCategoryViewModel.onRestoreCloseClick")
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.Close)
        }
    }

    // Called by the brand use case, which runs on ioContext, so the LiveData write and the native
    // A/B event are moved to uiContext.
    override fun openBrandScreen(screen: PostScreenData, progress: PostScreenProgress) {
        launch(uiContext) {
            mutableNavigationLiveData.value =
                PostCategoryNavigation.OpenScreen(screen = screen, postScreenProgress = progress)
            sendNewAdvertOpenAbTestEvent(postType = "native")
        }
    }

    // Also reused by onAdvertDraftRestoreComplete, so a restored draft opens its next screen the
    // same way.
    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            mutableNavigationLiveData.value = PostCategoryNavigation.OpenScreen(nextScreen, postScreenProgress)
        }
    }

    // Called back by a use case after posting is done; it only signals PostFinish to the view.
    override fun onPostFinish() {
        launch(uiContext) {
            mutableNavigationLiveData.value = PostCategoryNavigation.PostFinish
        }
    }

    override fun onGetScreensError(exception: Exception) {
        // Not handled on this screen
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
        // Not handled on this screen
    }

    // toExpand is the inverse of the item's current state, so a click on an expanded section asks
    // to collapse it.
    override fun onSectionClick(item: PostSectionViewData, position: Int) {
        handleSectionView(position, !item.isExpanded)
    }

    // The category is marked selected, the car category params are cleared and the new id and name
    // are stored before any branch runs, so the analytics events below read this id from the
    // repository.
    override fun onCategoryClick(item: PostCategoryViewData) {
        selectItemInAdapter(item)
        clearAutoCarCategoryParamsUseCase.execute("PostCategoryViewModel.onCategoryClick")
        postCurrentAdvertRepository.setCategoryId(item.categoryId)
        postCurrentAdvertRepository.setCategoryName(item.name)

        // Open Post web view on click if opening web view is enabled
        if (!isPromoter() && item.isPostWebView && isPostAdvertWebViewEnabled()) {
            // Promoters never take this branch; it also needs both the item flag and the remote
            // flag. The early return keeps the choose-category event from being sent twice.
            launch(uiContext) {
                sendNewAdvertOpenAbTestEvent(postType = "web_view")
                mutableNavigationLiveData.value = PostCategoryNavigation.OpenPostAdvertWebView
            }
            sendChooseCategoryEvent()
            return
        }

        // Open old post for categories not supported by the new flow
        val shouldOpenOldPost = shouldOpenOldPost(item.categoryId)
        // For unsupported categories the A/B event gets the clicked id as a fallback in case the
        // repository has none, and the car category params are cleared once more, with a separate
        // source tag.
        if (shouldOpenOldPost) {
            sendNewAdvertOpenAbTestEvent(
                postType = "native",
                oldPostCatId = item.categoryId
            )
            clearAutoCarCategoryParamsUseCase.execute("PostCategoryViewModel.onCategoryClick_inside_shouldOpenOldPost")
            launch(uiContext) {
                mutableNavigationLiveData.value = PostCategoryNavigation.OpenOldPost(item.categoryId)
            }
        } else {
            // The brand use case reports to openBrandScreen, which opens the next screen.
            launch(ioContext) {
                goBrandUseCase.execute(PostScreen.Category.value, this@PostCategoryViewModel)
            }

            // Preload city and region in background
            launch(ioContext) {
                // Runs in its own coroutine, so preloading city and region does not delay the
                // brand step.
                preloadCityOrRegionUseCase.execute()
            }
        }
        sendChooseCategoryEvent()
    }

    // Download callbacks may come from ioContext, so each state write is moved to uiContext on
    // viewModelScope.
    override fun onAdvertDraftDownloadStarted() {
        viewModelScope.launch(uiContext) {
            mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.Progress
        }
    }

    override fun onAdvertDraftLocalKeyValid(advertTitle: String) {
        viewModelScope.launch(uiContext) {
            mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.LocalKeyValid(advertTitle)
        }
    }

    // Connection-type exceptions map to a no-connection dialog, authentication to an ownership
    // check, not found to an expired draft, and anything else by whether it is an IOException.
    override fun onAdvertDraftDownloadFail(exception: Exception) {
        viewModelScope.launch(uiContext) {
            exception.let { e ->
                when (e) {
                    is NoConnectionException,
                    is UnknownHostException,
                    is SocketTimeoutException,
                    is ConnectException -> {
                        mutableDraftDownloadStateLiveData.value =
                            PostAdvertDraftProceedState.DownloadFail(getErrorDataForNoConnection())
                    }
                    is AuthenticationException -> {
                        // Reads the current user on ioContext; a user being present means the
                        // draft belongs to a different account, while no user leads to the
                        // AdvertDraftUserAssigned state.
                        val anyUser = withContext(ioContext) {
                            userRepository.getCurrentUser(false)
                        }

                        if (anyUser != null) {
                            mutableDraftDownloadStateLiveData.value =
                                PostAdvertDraftProceedState.AdvertDraftOwnedByOtherUser(getErrorDataForDraftOwnedByOtherUserError())
                        } else {
                            mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.AdvertDraftUserAssigned
                        }
                    }
                    is NotFoundException -> {
                        // The expired state is shown first, and the stored local key is cleared
                        // afterwards on ioContext.
                        mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.AdvertDraftExpired(
                            R.string.post_error_message_draft_advert_expired
                        )

                        withContext(ioContext) { proceedDraftAdvertInteractor.clearDraftAdvertLocalKey() }
                    }
                    else -> {
                        // Any other IOException is shown as a no-connection error, and any other
                        // exception falls back to the generic error data.
                        mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.DownloadFail(
                            if (e is IOException) getErrorDataForNoConnection() else getErrorDataForOtherErrors()
                        )
                    }
                }
            }
        }
    }

    // Success is published before navigating; onGoForward then writes the OpenScreen event in a
    // further coroutine.
    override fun onAdvertDraftRestoreComplete(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        viewModelScope.launch(uiContext) {
            mutableDraftDownloadStateLiveData.value = PostAdvertDraftProceedState.DownloadSuccess
            onGoForward(nextScreen, postScreenProgress)
        }
    }

    // Works on a copy of the current sections and does nothing when none are loaded. With the
    // remote flag on, clicking position 2 of three collapsed sections gives false, false, true;
    // with it off, only position 2 changes and the others keep their flags.
    private fun handleSectionView(position: Int, toExpand: Boolean) {
        val sections = getSections().toMutableList()
        if (sections.isEmpty()) return
        if (fetcher.getBoolean("collapse_section_in_post_enabled")) {
            // Set all isExpanded states to false, except the selected one
            sections.indices.forEach { index ->
                sections[index] = if (index == position) {
                    sections[index].copy(isExpanded = toExpand)
                } else {
                    sections[index].copy(isExpanded = false)
                }
            }
        } else {
            // Toggle only the selected one
            sections[position] = sections[position].copy(isExpanded = toExpand)
        }

        // The analytics event uses the section now at position, after its flag was changed.
        updateSectionsLiveData(sections)
        sendClickSectionEvent(toExpand, sections.getOrNull(position))
    }

    // Remote flag that, together with the item's own flag and the promoter check, decides whether
    // the web view opens.
    private fun isPostAdvertWebViewEnabled(): Boolean {
        return fetcher.getBoolean("is_post_advert_web_view_enabled")
    }

    /**
     * Returns true when [categoryId] is not among the categories supported by the new posting flow
     */
    private fun shouldOpenOldPost(categoryId: Long) =
        !POST_V3_SUPPORTED_CATEGORY_LIST.map {
            // Example: if the supported list holds ids 1 and 2, a click on id 3 opens the old post
            // and a click on id 2 stays in the new flow.
            it.id
        }.contains(categoryId)

    /**
     * Restores the current category id from storage and expands the section that contains it
     */
    override fun onGetSectionsSuccess(sections: List<PostSectionData>) {
        // The id stored for the current advert wins; the SDK advert data is only a fallback, and
        // whichever is found is written back so later reads agree.
        val categoryIdFromStorage = postCurrentAdvertRepository.getCategoryId().getOrNull()
        val categoryIdFromSDKStorage = postAdvertRepository.readPostAdvertData().catId
        val categoryId = categoryIdFromStorage ?: categoryIdFromSDKStorage
        categoryId?.let { postCurrentAdvertRepository.setCategoryId(it) }
        // Sections are mapped, moved into display order and then expanded for the category, and
        // only after that is the begin use case started with this view model as presenter.
        val updatedSections = getSortedSections(postSectionViewDataMapper.mapSections(sections))
        updateSectionsLiveData(getExpandedSectionByCategoryId(updatedSections, categoryId))
        beginPostAdvertUseCase.execute(this)
    }

    // Any error gives the same Failed state; onRetryClick starts the load again.
    override fun onGetSectionsError(error: Exception) {
        launch {
            sectionLiveData.value = SectionsState.Failed
        }
    }

    override fun onGetSectionsProgress() {
        launch {
            sectionLiveData.value = SectionsState.Loading
        }
    }

    // Returns the Job so a caller can wait for or cancel the analytics send.
    fun onProceedDraftAdvertDialogShowed(): Job {
        return launch(ioContext) {
            postAdvertAnalyticsFacade.sendViewContinueFillingEvent()
        }
    }

    // Sends the continue event before starting the download; progress and results arrive through
    // the onAdvertDraft callbacks.
    fun onProceedDraftAdvert(): Job {
        return viewModelScope.launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickContinueFillingEvent(isContinued = true)
            proceedDraftAdvertInteractor.startDraftDownload(this@PostCategoryViewModel)
        }
    }

    // Declining also clears the stored local key, so the same draft is not offered again from it.
    fun onCancelToProceedDraftAdvert() {
        viewModelScope.launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickContinueFillingEvent(isContinued = false)
            proceedDraftAdvertInteractor.clearDraftAdvertLocalKey()
        }
    }

    // Retry after a failed download repeats the same download call as proceeding.
    fun onReloadDraftAdvertClicked() {
        viewModelScope.launch(ioContext) {
            proceedDraftAdvertInteractor.startDraftDownload(this@PostCategoryViewModel)
        }
    }

    // After login, the download is started again, following the AdvertDraftUserAssigned state.
    fun onUserLoggedInOnDraftAdvertProceed() {
        viewModelScope.launch(ioContext) {
            proceedDraftAdvertInteractor.startDraftDownload(this@PostCategoryViewModel)
        }
    }

    // The source is stored before the analytics event and before either draft call. Drafts coming
    // from messages are downloaded at once; every other source first has the stored local key
    // validated.
    private fun startProceedDraftAdvertInteractor() {
        viewModelScope.launch(ioContext) {
            postProceedAdvertSourceRepository.source = source
            postAdvertAnalyticsFacade.sendDraftProceedTypeEvent()
            when (source) {
                PostSource.Messages -> proceedDraftAdvertInteractor.startDraftDownload(this@PostCategoryViewModel)
                else -> proceedDraftAdvertInteractor.validateLocalKey(this@PostCategoryViewModel)
            }
        }
    }

    // With COMMERCIAL_OLD_INDEX 3 and COMMERCIAL_NEW_INDEX 1, the order is fixed right after
    // mapping, before expansion is applied.
    private fun getSortedSections(sections: List<PostSectionViewData>): List<PostSectionViewData> {
        val mutableSectionsList = sections.toMutableList()
        // Move the fourth section to the second place
        mutableSectionsList.moveAt(COMMERCIAL_OLD_INDEX, COMMERCIAL_NEW_INDEX)
        return mutableSectionsList
    }

    // The use case runs on ioContext and reports through onGetSectionsProgress,
    // onGetSectionsSuccess and onGetSectionsError.
    private fun loadItems() {
        launch(ioContext) {
            getSectionsUseCase.execute(this@PostCategoryViewModel)
        }
    }

    // Every section is copied. Only the one equal to the section found for categoryId is expanded;
    // all others are collapsed. An empty list comes back empty, and a null categoryId, or one found
    // in no section, leaves the expansion flags as they are.
    private fun getExpandedSectionByCategoryId(
        sections: List<PostSectionViewData>,
        categoryId: Long?
    ): List<PostSectionViewData> {
        if (sections.isEmpty()) {
            return emptyList()
        }

        if (categoryId == null) {
            return sections
        }

        // Example: sections A, B, C with the category inside B give index 1, so B becomes expanded
        // and A and C collapsed.
        val index = getSectionIndexByCategoryId(sections, categoryId)
        if (index == -1) {
            return sections
        }
        // Mark the section as expanded
        val updatedSections = sections.toMutableList()
        updatedSections.forEachIndexed { updatedIndex, postSectionViewData ->
            updatedSections[updatedIndex] = postSectionViewData.copy(isExpanded = postSectionViewData == updatedSections[index])
        }
        return updatedSections
    }

    // Returns an empty list unless the current state holds loaded sections, so clicks during
    // loading or after failure have no effect.
    private fun getSections(): List<PostSectionViewData> {
        return (sectionLiveData.value as? SectionsState.Sections)?.items.orEmpty()
    }

    // Callers may be on ioContext, so the write is moved to uiContext.
    private fun updateSectionsLiveData(sections: List<PostSectionViewData>) {
        launch(uiContext) {
            sectionLiveData.value = SectionsState.Sections(sections)
        }
    }

    // Does nothing unless sections are loaded; after markSelected runs on the items, a copy of the
    // state is assigned so observers receive it again.
    private fun selectItemInAdapter(postCategoryViewData: PostCategoryViewData) {
        val sectionsState = sectionLiveData.value as? SectionsState.Sections ?: return
        val sections = sectionsState.items
        sections.markSelected(postCategoryViewData.categoryId)
        sectionLiveData.value = sectionsState.copy()
    }

    // Sends the screen event under the name taken from the screen data this view model was created
    // with.
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenName = screenData.name)
        }
    }

    // A null section, from a position outside the list, sends nothing.
    private fun sendClickSectionEvent(toExpand: Boolean, section: PostSectionViewData?) {
        if (section == null) return
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickSectionEvent(toExpand, section.name)
        }
    }

    private fun sendChooseCategoryEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendChooseCategoryEvent()
        }
    }

    // The category id comes from the repository first, then from oldPostCatId; with the repository
    // empty and oldPostCatId 5 the event carries 5, and with both missing no event is sent.
    private fun sendNewAdvertOpenAbTestEvent(postType: String, oldPostCatId: Long? = null) {
        launch(ioContext) {
            val catId = postCurrentAdvertRepository.getCategoryId().getOrNull() ?: oldPostCatId ?: return@launch
            postAdvertAnalyticsFacade.sendNewAdvertOpenAbTestEvent(postType = postType, catId = catId)
        }
    }

    // Shares its title and accent button with the generic error; only the body text differs.
    private fun getErrorDataForNoConnection() =
        BottomProgressWithErrorsDialogData.Error(
            title = resourceManager.getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = resourceManager.getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            accentButtonText = resourceManager.getString(R.string.dialog_post_advert_send_progress_positive_button)
        )

    private fun getErrorDataForOtherErrors() =
        BottomProgressWithErrorsDialogData.Error(
            title = resourceManager.getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = resourceManager.getString(R.string.fragment_adverts_post_error_internal),
            accentButtonText = resourceManager.getString(R.string.dialog_post_advert_send_progress_positive_button)
        )

    // Unlike the two dialogs above, this one offers only a regular close button.
    private fun getErrorDataForDraftOwnedByOtherUserError() =
        BottomProgressWithErrorsDialogData.Error(
            title = resourceManager.getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = "",
            regularButtonText = resourceManager.getString(R.string.fragment_advert_post_close)
        )

    // A stored promoter key marks the user as a promoter, which keeps onCategoryClick from opening
    // the web view.
    private fun isPromoter(): Boolean = savedKeyRepository.isKeyExists()
}

/**
 * Index of the section that contains the category with [categoryId]
 */
private fun getSectionIndexByCategoryId(sections: List<PostSectionViewData>, categoryId: Long): Int =
    sections.indexOfFirst { section -> section.categories.any { it.categoryId == categoryId } }

private const val DEFAULT_SECTION_VALUE = 0

/**
 * Target and source positions for getSortedSections: the section at index 3 moves to index 1.
 */
private const val COMMERCIAL_NEW_INDEX = 1
private const val COMMERCIAL_OLD_INDEX = 3

private const val CLEAR_DRAFT_SOURCE_ON_CATEGORY_CLICK = "PostCategoryViewModel.onCategoryClick"
private const val CLEAR_DRAFT_SOURCE_ON_CATEGORY_CLICK_INSIDE_SHOULD_OPEN_OLD_POST =
    "PostCategoryViewModel.onCategoryClick_inside_shouldOpenOldPost"
private const val CLEAR_DRAFT_SOURCE_ON_RESTORE_CLOSE_CLICK =
    "PostCategoryViewModel.onRestoreCloseClick"
private const val CLEAR_DRAFT_SOURCE_ON_POST_NEW_ADVERT_CLICK =
    "PostCategoryViewModel.onPostNewAdvertClick"

/**
 * The JvmName is needed because this extension and the top-level function above would otherwise
 * compile to the same JVM signature. It returns the first section containing the category, or
 * DEFAULT_SECTION_VALUE of 0 when none does.
 */
@JvmName("getSectionIndexByCategoryIdOrDefault")
private fun List<PostSectionViewData>.getSectionIndexByCategoryId(categoryId: Long): Int {
    forEachIndexed { sectionIndex, section ->
        section.categories.forEach { categoryViewData ->
            if (categoryViewData.categoryId == categoryId) {
                return sectionIndex
            }
        }
    }
    return DEFAULT_SECTION_VALUE
}
