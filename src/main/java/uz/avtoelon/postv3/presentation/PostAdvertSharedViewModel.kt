/*
 * Coordinates the multi-screen advert posting flow that the host and its fragments share. User
 * events arrive through the controller methods and become navigation, progress, toolbar and
 * send-state LiveData. Results come back through presenter callbacks from the backward-navigation
 * use cases, the advert interactor and the feedback strategy. Sending, retrying and draft creation
 * follow one pattern: an IO coroutine waits for pending photo upload and delete jobs, calls the
 * interactor, then cancels a 500 ms timer that would otherwise switch the state to SendingTooLong.
 * Exits and close clicks are routed by the current screen's fragment tag, and onStart attaches the
 * interactor that onCleared later detaches.
 */
package uz.avtoelon.postv3.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.nps.domain.model.PostAdvertCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.SendAdvertErrorData
import uz.avtoelon.postv3.domain.model.SendAdvertFailedState
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.CreateAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.advert.CreateAdvertPresenter
import uz.avtoelon.postv3.domain.usecase.advert.LockLocalDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.PostAdvertFeedbackCesStrategy
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromBrandPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromBrandUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromParametersWithRequiredInputUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.photo.domain.usecase.UploadPhotosInAdvanceInteractor
import uz.avtoelon.postv3.presentation.factory.SendAdvertErrorMessageTypeFactory
import uz.avtoelon.postv3.presentation.model.NavigationDirection
import uz.avtoelon.postv3.presentation.model.PostAdvertNavigation
import uz.avtoelon.postv3.presentation.model.PostPhotoPickerResult
import uz.avtoelon.postv3.presentation.model.PostScreenProgressState
import uz.avtoelon.postv3.presentation.model.PostSendAdvertState
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository
import uz.avtoelon.success.domain.CreateStateForSuccessScreenUseCase
import uz.avtoelon.util.CoroutineViewModel

/**
 * Implements the per-screen and shared contracts plus the presenter and listener callbacks, so the
 * use cases and the interactor report back by calling methods on this same instance; uiContext and
 * ioContext default to Main and IO and can be replaced through the constructor.
 */
@Suppress("LongParameterList")
class PostAdvertSharedViewModel(
    private val source: String?,
    private val advertId: Long,
    private val goBackwardUseCase: GoBackwardUseCase,
    private val goBackwardFromBrandUseCase: GoBackwardFromBrandUseCase,
    private val goBackwardFromParametersWithRequiredInputUseCase: GoBackwardFromParametersWithRequiredInputUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val lockLocalDraftUseCase: LockLocalDraftUseCase,
    private val createStateForSuccessScreenUseCase: CreateStateForSuccessScreenUseCase,
    private val createAdvertInteractor: CreateAdvertInteractor,
    internal val uploadPhotosInAdvanceInteractor: UploadPhotosInAdvanceInteractor,
    private val sendAdvertErrorMessageTypeFactory: SendAdvertErrorMessageTypeFactory,
    private val mergeSavedSearchesRepository: MergeSavedSearchesRepository,
    private val currentAdvertRepository: PostCurrentAdvertRepository,
    private val postLocalDraftProceedAdvertRepository: PostLocalDraftProceedAdvertRepository,
    private val postProceedAdvertSourceRepository: PostProceedAdvertSourceRepository,
    private val savedKeyRepository: PromoterSavingKeyRepository,
    private val auth: Auth,
    private val fetcher: Fetcher,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val postAdvertPhotoAnalyticsFacade: PostAdvertPhotoAnalyticsFacade,
    private val postAdvertFeedbackCesStrategy: PostAdvertFeedbackCesStrategy,
    private val resourceManager: ResourceManager,
    private val uploadPhotoSupervisorScope: UploadPhotoSupervisorScope,
    private val deletePhotoSupervisorScope: DeletePhotoSupervisorScope,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext),
    PostAdvertContract.LiveDataProvider,
    PostAdvertContract.SharedLiveDataProvider,
    PostAdvertContract.Controller,
    PostAdvertContract.SharedController,
    GoBackwardPresenter,
    GoBackwardFromBrandPresenter,
    CreateAdvertPresenter,
    ShowCsatCesListener {

    // Screen tag remembered when the user confirms saving a draft. It is consumed once, by a
    // successful draft save or by leaving the error dialog, to start the feedback prompt for that
    // screen, and then reset to null.
    private var incompletePostLastScreenFragmentTag: String? = null

    // Timer started by showSendDialogWithDelay; each send coroutine cancels it once its interactor
    // call returns, so a request that finishes quickly never shows the too-long state.
    private var tooLongSendingJob: Job? = null
    // Last photo upload launched from the photo screen; the next click waits on it before starting
    // another, so uploads run one after another.
    private var uploadPhotoJob: Job? = null

    // The mutable holders stay private where a contract does not require them, and are exposed
    // below as read-only LiveData through getters.
    private val postProgressState: MutableLiveData<PostScreenProgressState> = TorvilioMutableLiveData()
    internal val navigation: MutableLiveData<PostAdvertNavigation> = TorvilioMutableLiveData()
    private val sendAdvertState: MutableLiveData<PostSendAdvertState> = TorvilioMutableLiveData()
    private val toolbarTitle: MutableLiveData<String> = TorvilioMutableLiveData()
    private val promoterToolbarTitle: MutableLiveData<String> = TorvilioMutableLiveData()
    override val photoPickerResultLiveData: MutableLiveData<PostPhotoPickerResult> = TorvilioMutableLiveData()
    private val sendAdvertErrorDataLiveDataData: MutableLiveData<SendAdvertErrorData> = TorvilioMutableLiveData()
    override val closeErrorDialog: MutableLiveData<Unit> = TorvilioMutableLiveData()
    override val goSecondStagePostLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()

    override val postScreenProgressStateLiveData: LiveData<PostScreenProgressState> get() = postProgressState

    override val postAdvertNavigationLiveData: LiveData<PostAdvertNavigation> get() = navigation

    override val sendAdvertStateLiveData: LiveData<PostSendAdvertState> get() = sendAdvertState

    override val toolbarTitleLiveData: LiveData<String> get() = toolbarTitle

    override val promoterToolbarTitleLiveData: LiveData<String> get() = promoterToolbarTitle




    // The interactor is attached on every start, but saving the source and the first navigation
    // run only on the first start, so recreating the view does not repeat them. A logged-in
    // promoter goes to the choose-action screen instead of the category flow.
    override fun onStart(isFirstStart: Boolean) {
        createAdvertInteractor.onAttach(this)
        if (isFirstStart) {
            source?.let(::savePostAdvertSource)
            if (shouldShowPromoterChooseActionScreen()) {
                navigatePromoterChooseActionScreen()
            } else {
                saveAdvertIdAndNavigate(advertId, NavigationDirection.Forward)
            }
        }
    }

    // Detaches the interactor and cancels both photo supervisor scopes, so no upload or delete
    // keeps running after the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        createAdvertInteractor.onDetach()
        uploadPhotoSupervisorScope.cancel()
        deletePhotoSupervisorScope.cancel()
    }

    // The old-post route carries the source this view model was created with, which may be null.
    override fun onOpenOldPost(categoryId: Long) {
        navigation.value = PostAdvertNavigation.OldPost(categoryId, source)
    }

    override fun onOpenCategoryScreen() {
        saveAdvertIdAndNavigate(advertId, NavigationDirection.Forward)
    }

    override fun onOpenRules(url: String) {
        navigation.value = PostAdvertNavigation.Rules(url)
    }

    override fun onOpenScreen(screen: PostScreenData, progress: PostScreenProgress) {
        navigation.value = PostAdvertNavigation.Screen(screen, progress, NavigationDirection.Forward)
    }

    override fun onPostFinish() {
        sendAdvertState.value = PostSendAdvertState.Sending
        sendAdvert()
    }

    override fun onSendAdvertInFirstStage() {
        sendAdvertState.value = PostSendAdvertState.Sending
        sendAdvert()
    }

    // Second-stage saving also logs its request event; the state is set to Sending before any
    // coroutine starts, so the UI reacts at once.
    override fun onSendAdvertInSecondStage() {
        sendAdvertState.value = PostSendAdvertState.Sending
        sendAdvertInSecondStage()
        sendSecondStageRequestAnswerEvent()
    }

    // Each title change re-checks whether the promoter title should be shown as well.
    override fun onToolbarTitleChange(title: String) {
        toolbarTitle.value = title
        handlePromoterToolbarTitle()
    }

    // A null tag is ignored, so nothing is closed.
    override fun onPostClose(exitScreenFragmentTag: String?) {
        exitScreenFragmentTag ?: return
        processCloseClick(exitScreenFragmentTag)
    }

    override fun onGoBackwardScreen(screen: PostScreenData, progress: PostScreenProgress) {
        navigation.value = PostAdvertNavigation.Screen(screen, progress, NavigationDirection.Backward)
    }

    // Routes the back press by screen tag. Empty, Category and AutoCarColor clear the draft and
    // finish. Brand and ParametersWithRequiredInput open the feedback prompt through
    // processPostAdvertExit. ParametersForSpare goes back through its own use case. Any other
    // screen goes back one step through goBackwardUseCase, which reports to this presenter.
    override fun onBackPressed(exitScreenFragmentTag: String) {
        if (
            exitScreenFragmentTag == PostScreen.Empty.value ||
            exitScreenFragmentTag == PostScreen.Category.value ||
            exitScreenFragmentTag == PostScreen.AutoCarColor.value
        ) {
            processPostAdvertExit(exitScreenFragmentTag)
        } else if (exitScreenFragmentTag == PostScreen.Brand.value) {
            processPostAdvertExit(exitScreenFragmentTag)
        } else if (exitScreenFragmentTag == PostScreen.ParametersForSpare.value) {
            goBackwardFromParametersWithRequiredInputUseCase.execute(this)
        } else if (exitScreenFragmentTag == PostScreen.ParametersWithRequiredInput.value) {
            processPostAdvertExit(exitScreenFragmentTag)
        } else {
            goBackwardUseCase.execute(this)
        }
    }

    override fun onPostSaveAndFinishConfirmed(exitScreenFragmentTag: String) {
        postAdvertAnalyticsFacade.sendDraftAdvertCreateEvent()
        incompletePostLastScreenFragmentTag = exitScreenFragmentTag
        createDraftAdvert()
    }

    // The listed tags go to processCloseClick, which asks for feedback on Brand, Model and
    // Position and otherwise clears the draft and finishes. ParametersForSpare goes back through
    // its use case, and any other screen asks the user to confirm finishing with a draft. Whatever
    // the branch, the saved source is reset to Unknown and the close click is logged afterwards on
    // IO.
    override fun onCloseClick(exitScreenFragmentTag: String) {
        if (exitScreenFragmentTag == "" ||
            exitScreenFragmentTag == PostScreen.Category.value ||
            exitScreenFragmentTag == PostScreen.Brand.value ||
            exitScreenFragmentTag == PostScreen.Model.value ||
            exitScreenFragmentTag == PostScreen.Position.value ||
            exitScreenFragmentTag == PostScreen.AutoCarColor.value ||
            exitScreenFragmentTag == PostScreen.AutoCarPaintCondition.value ||
            exitScreenFragmentTag == PostScreen.AutoCarBody.value ||
            exitScreenFragmentTag == PostScreen.AutoCarVolume.value ||
            exitScreenFragmentTag == PostScreen.AutoCarTransm.value ||
            exitScreenFragmentTag == PostScreen.AutoCarDwheel.value ||
            exitScreenFragmentTag == PostScreen.AutoCarRun.value
        ) {
            processCloseClick(exitScreenFragmentTag)
        } else if (exitScreenFragmentTag == PostScreen.ParametersForSpare.value) {
            goBackwardFromParametersWithRequiredInputUseCase.execute(this)
        } else {
            openConfirmFinishDialog()
        }
        launch(ioContext) {
            postProceedAdvertSourceRepository.source = PostSource.Unknown
            postAdvertAnalyticsFacade.sendClickCloseEvent(exitScreenFragmentTag)
        }
    }

    // Unlike a first send, a retry sets SendingTooLong straight away, so the waiting dialog
    // appears without the 500 ms delay.
    override fun onSendErrorRetryClick() {
        sendAdvertState.value = PostSendAdvertState.SendingTooLong
        retrySendAdvert()
    }

    // Leaving the error dialog starts the feedback prompt for the screen remembered when the draft
    // was saved; because the tag is cleared afterwards, this happens at most once.
    override fun onSendErrorExitClick() {
        incompletePostLastScreenFragmentTag?.let(::executeFeedbackStrategy)
        incompletePostLastScreenFragmentTag = null
    }

    override fun onCloseErrorDialogClick() {
        closeErrorDialog.value = Unit
    }

    // Both picker results log the same snapped-photo event; the result is posted on the caller's
    // thread before the IO logging starts.
    override fun onPhotosSelected(photos: List<String>) {
        photoPickerResultLiveData.value = PostPhotoPickerResult.Selected(photos)
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
        }
    }

    override fun onPhotoTaken(takePhotoPath: String) {
        photoPickerResultLiveData.value = PostPhotoPickerResult.Taken(takePhotoPath)
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertUploadSnappedPhotoEvent()
        }
    }

    override fun onTakenPhotoError(error: Exception) {
        photoPickerResultLiveData.value = PostPhotoPickerResult.Error(error)
    }

    override fun onPhotoSelected() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendSelectPhotoEvent()
        }
    }

    override fun onTakePhotoClicked() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendTakePhotoClickedEvent()
        }
    }

    override fun onPhotoUnselected() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendUnselectPhotoEvent()
        }
    }

    override fun onPhotosDoneClick() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendUploadPhotosEvent()
        }
    }

    override fun onPhotoPickerOpened() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewGalleryEvent()
        }
    }

    override fun onGalleryMenuOptionsClicked() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertClickGalleryOptionsEvent()
        }
    }

    override fun onGalleryMenuClearSelectionClicked() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertGalleryClearSelectionEvent()
        }
    }

    override fun onGalleryMenuOpenWithSelectionClicked() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertGalleryOpenInEvent()
        }
    }

    // Both motivation exits build the success state anew, here for the full success screen and
    // below for the first-stage one.
    override fun onMotivationClosed() {
        navigation.value = PostAdvertNavigation.PostSuccessScreen(createStateForSuccessScreenUseCase.getState())
    }

    override fun onMotivationClosedAfterFirstStage() {
        navigation.value = PostAdvertNavigation.FirstStagesPostSuccessScreen(createStateForSuccessScreenUseCase.getState())
    }

    // On IO, clears the draft, the photo count and the stored source, since the flow has ended.
    override fun onActivityFinish() {
        launch(ioContext) {
            clearDraftUseCase.execute("PostAdvertSharedViewModel.onActivityFinish")
            clearPostAdvertAnalyticsData(shouldSaveSource = false)
        }
    }

    override fun onSecondStagePostButtonClicked() {
        goSecondStagePostLiveData.value = Unit
    }

    // Emits a Progress state with the current value and maximum only when shouldShowProgress
    // allows it; otherwise NoProgress hides the bar.
    override fun onScreenProgress(progress: PostScreenProgress) {
        postProgressState.value = if (progress.shouldShowProgress()) {
            PostScreenProgressState.Progress(
                progress = progress.progress,
                max = progress.max
            )
        } else {
            PostScreenProgressState.NoProgress
        }
    }

    // Opening the native gallery also logs its view event on IO.
    override fun onOpenGallery() {
        navigation.value = PostAdvertNavigation.Gallery
        sendNewAdvertViewNativeGalleryEvent()
    }

    // Goes back to the category screen after the same draft-id check that the forward path runs.
    override fun openCategoryScreen() {
        saveAdvertIdAndNavigate(advertId, NavigationDirection.Backward)
    }

    // Any category other than 2 takes the full path: the draft is cleared and success is logged at
    // once. Then, on the UI context, either the local draft is locked and the motivation screen
    // shown when the remote flag is on, or the success screen is shown. Because getCategoryId
    // falls back to 2, a failed category read leads to the first-stage path.
    override fun onSendAdvertToModerationSuccess(advertId: Long) {
        // Category 2 goes through the first-stage posting flow
        when (getCategoryId()) {
            2L -> onSendAdvertToModerationSuccessInFistStage()
            else -> {
                clearDraftUseCase.execute("PostAdvertSharedViewModel.onSendAdvertToModerationSuccess")
                postAdvertAnalyticsFacade.sendModerationRequestAnswerSuccessEvent()
                launch(uiContext) {
                    if (shouldShowMotivationScreen()) {
                        lockLocalDraftUseCase.execute()
                        navigation.value = PostAdvertNavigation.Motivation
                    } else {
                        navigation.value = PostAdvertNavigation.PostSuccessScreen(createStateForSuccessScreenUseCase.getState())
                    }
                }
                // Runs right after the navigation coroutine is launched, without waiting for it,
                // and keeps the source, unlike the other clears.
                clearPostAdvertAnalyticsData(shouldSaveSource = true)
            }
        }
    }

    // A successful draft save ends the path started in onPostSaveAndFinishConfirmed by starting
    // the feedback prompt once for the remembered screen.
    override fun onSendAdvertToDraftSuccess() {
        postAdvertAnalyticsFacade.sendDraftRequestAnswerSuccessEvent()
        incompletePostLastScreenFragmentTag?.let(::executeFeedbackStrategy)
        incompletePostLastScreenFragmentTag = null
    }

    // The success state is built by getState(true) for this second-stage result, and the draft,
    // photo count and source are cleared afterwards.
    override fun onSaveParametersSuccessFromSecondStage() {
        postAdvertAnalyticsFacade.sendSecondStageRequestAnswerSuccessEvent()
        launch(uiContext) {
            navigation.value = PostAdvertNavigation.PostSuccessScreen(createStateForSuccessScreenUseCase.getState(true))
        }
        clearDraftSourceOnClearDraftAndExit()
    }

    // Updates the UI through the shared error handler; only the analytics event differs from
    // onSaveParametersError.
    override fun onSendAdvertError(sendAdvertErrorData: SendAdvertErrorData) {
        handleSendAdvertError(sendAdvertErrorData)
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSendAdvertErrorEvent(sendAdvertErrorData.exception)
        }
    }

    override fun onSaveParametersError(sendAdvertErrorData: SendAdvertErrorData) {
        handleSendAdvertError(sendAdvertErrorData)
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSecondStageSendAdvertErrorEvent(sendAdvertErrorData.exception)
        }
    }

    // Without a category the post cannot continue, so the draft is cleared and the flow finishes.
    override fun onSendAdvertGetCategoryError() {
        postAdvertAnalyticsFacade.sendGetCategoryErrorEvent()
        clearDraftAndExit()
    }

    // Public route to the same confirm-finish dialog shown for later screens on a close click.
    override fun openConfirmationFinishDialog() {
        openConfirmFinishDialog()
    }

    // Waits for the previous upload before launching the next one in the upload supervisor scope.
    // The send paths join that scope's children, so a send started after the launch also waits for
    // this upload.
    override fun onNextButtonOnPhotoScreenClicked() {
        viewModelScope.launch(ioContext) {
            uploadPhotoJob?.join()
            uploadPhotoJob = uploadPhotoSupervisorScope.launch {
                uploadPhotos()
            }
        }
    }

    override fun openPostAdvertWebView() {
        navigation.value = PostAdvertNavigation.OpenPostAdvertWebView
    }

    fun mergeSavedSearchesOnAuth() {
        viewModelScope.launch(ioContext) {
            mergeSavedSearchesRepository.mergeSavedSearches()
        }
    }

    // Returns the job so the caller can wait until the source reset and the analytics event are
    // done.
    fun onFinishAndSaveDraftDialogButtonClicked(isClosed: Boolean, fragmentTag: String): Job {
        return launch(ioContext) {
            postProceedAdvertSourceRepository.source = PostSource.Unknown
            postAdvertAnalyticsFacade.sendNewAdvertClickAfterCloseEvent(
                isClosed = isClosed,
                screenName = fragmentTag
            )
        }
    }

    // After the feedback dialog closes, Brand goes back through its own use case, both parameters
    // screens go back through the required-input use case, and any other tag clears the draft and
    // finishes.
    fun onNpsDialogClosed(fragmentTag: String) {
        when (fragmentTag) {
            PostScreen.Brand.value -> {
                goBackwardFromBrandUseCase.execute(this)
            }
            PostScreen.ParametersForSpare.value,
            PostScreen.ParametersWithRequiredInput.value -> {
                goBackwardFromParametersWithRequiredInputUseCase.execute(this)
            }
            else -> {
                clearDraftAndExit()
            }
        }
    }

    // Called back by the feedback strategy, which runs inside an IO coroutine, so handling is
    // moved to the UI context.
    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        viewModelScope.launch(uiContext) {
            processShowCsatCes(showCsatCesName)
        }
    }

    // An id of -1 keeps the stored draft. A different id, for example 42 while the draft holds 7,
    // wipes the local draft and stores 42, so data from another advert is not reused; the same id
    // keeps the draft. Navigation runs on the UI context only after this storage work.
    private fun saveAdvertIdAndNavigate(advertId: Long, direction: NavigationDirection) {
        viewModelScope.launch(ioContext) {
            val draftAdvertId = postLocalDraftProceedAdvertRepository.advertId
            if (advertId != -1L && draftAdvertId != advertId) {
                postLocalDraftProceedAdvertRepository.clearAll()
                postLocalDraftProceedAdvertRepository.advertId = advertId
            }
            withContext(uiContext) { navigateWithDirection(direction) }
        }
    }

    private fun navigatePromoterChooseActionScreen() {
        navigation.value = PostAdvertNavigation.PromoterChooseActionScreen
    }

    // Promoter status comes from a saved key existing, and the user must also be logged in.
    private fun shouldShowPromoterChooseActionScreen(): Boolean {
        return isPromoter() && auth.isLoggedIn()
    }

    private fun isPromoter(): Boolean {
        return savedKeyRepository.isKeyExists()
    }

    // Waits for every pending photo upload and delete before calling create, so no photo work is
    // still running at that point. The timer starts right after the launch and is cancelled once
    // create returns.
    private fun sendAdvert() {
        launch(ioContext) {
            joinToUploadPhotoActiveChildJobs(uploadPhotoSupervisorScope)
            joinToUploadPhotoActiveChildJobs(deletePhotoSupervisorScope)
            createAdvertInteractor.create()
            tooLongSendingJob?.cancel()
        }
        showSendDialogWithDelay()
    }

    // Same wait, call and timer pattern as sendAdvert, but saves the second-stage data.
    private fun sendAdvertInSecondStage() {
        launch(ioContext) {
            joinToUploadPhotoActiveChildJobs(uploadPhotoSupervisorScope)
            joinToUploadPhotoActiveChildJobs(deletePhotoSupervisorScope)
            createAdvertInteractor.saveAdvertInSecondStage()
            tooLongSendingJob?.cancel()
        }
        showSendDialogWithDelay()
    }

    // Same wait, call and timer pattern as sendAdvert, but creates a draft.
    private fun createDraftAdvert() {
        launch(ioContext) {
            joinToUploadPhotoActiveChildJobs(uploadPhotoSupervisorScope)
            joinToUploadPhotoActiveChildJobs(deletePhotoSupervisorScope)
            createAdvertInteractor.createDraft()
            tooLongSendingJob?.cancel()
        }
        showSendDialogWithDelay()
    }

    // Returns at once when no child is active. Otherwise it joins the current children and then
    // checks again.
    private suspend fun joinToUploadPhotoActiveChildJobs(scope: CoroutineScope) {
        if (isActiveChildJobs(scope).not()) return
        scope.coroutineContext.job.children.forEach { job -> job.join() }
        // New child jobs may start while waiting, so repeat until none is active
        while (isActiveChildJobs(scope)) {
            scope.coroutineContext.job.children.forEach { job -> job.join() }
        }
    }

    // Counts only active children; finished or cancelled ones that are still listed are ignored.
    private fun isActiveChildJobs(scope: CoroutineScope): Boolean {
        return scope.coroutineContext.job.children.any { it.isActive }
    }

    // The error data is stored before the state changes, because retrySendAdvert reads it to know
    // whether a draft was being sent and which step failed.
    private fun handleSendAdvertError(sendAdvertErrorData: SendAdvertErrorData) {
        launch(uiContext) {
            sendAdvertErrorDataLiveDataData.value = sendAdvertErrorData
            val errorMessageType = sendAdvertErrorMessageTypeFactory.getErrorMessageType(
                exception = sendAdvertErrorData.exception
            )
            sendAdvertState.value = PostSendAdvertState.Error(
                messageType = errorMessageType
            )
        }
    }

    // With no stored error data, the retry is treated as a non-draft send that has not failed at
    // any step.
    private fun retrySendAdvert() {
        val isDraft = sendAdvertErrorDataLiveDataData.value?.isDraft ?: false
        val sendAdvertFailedState = (sendAdvertErrorDataLiveDataData.value?.sendAdvertFailedState
            ?: SendAdvertFailedState.NoFailed)
        launch(ioContext) {
            createAdvertInteractor.retryCreate(isDraft, sendAdvertFailedState)
            tooLongSendingJob?.cancel()
        }
        showSendDialogWithDelay()
    }

    // After 500 ms, shows SendingTooLong unless a send coroutine cancelled the job first; the
    // isActive check skips the update if cancellation lands as the delay ends.
    private fun showSendDialogWithDelay() {
        tooLongSendingJob = launch {
            delay(500)
            if (isActive) {
                this@PostAdvertSharedViewModel.sendAdvertState.value = PostSendAdvertState.SendingTooLong
            }
        }
    }

    // Clears the draft data right away, then finishes the flow on the UI context.
    private fun clearDraftAndExit() {
        clearDraftSourceOnClearDraftAndExit()
        launch(uiContext) {
            navigation.value = PostAdvertNavigation.Finish
        }
    }

    // Also drops the stored source, unlike the moderation-success path, which keeps it.
    private fun clearDraftSourceOnClearDraftAndExit() {
        clearDraftUseCase.execute("PostAdvertSharedViewModel.clearDraftAndExit")
        clearPostAdvertAnalyticsData(shouldSaveSource = false)
    }

    private fun savePostAdvertSource(source: String): Response<Unit, Exception> {
        return currentAdvertRepository.setSource(source)
    }

    private fun openConfirmFinishDialog() {
        navigation.value = PostAdvertNavigation.ConfirmFinishAndSaveDraftDialog
    }

    // A remote boolean flag read through Fetcher decides whether the motivation screen comes
    // before success.
    private fun shouldShowMotivationScreen(): Boolean {
        return fetcher.getBoolean(FETCHER_APS_PACKAGES_ENABLED)
    }

    // A missing or failed category read falls back to 2.
    private fun getCategoryId(): Long = currentAdvertRepository.getCategoryId().getOrNull() ?: 2L

    // Mirrors the full success path but uses the first-stage draft clear and the first-stage
    // motivation and success screens, and leaves the photo count and source untouched.
    private fun onSendAdvertToModerationSuccessInFistStage() {
        clearDraftUseCase.executeInFirstStage("PostAdvertSharedViewModel.onSendAdvertToModerationSuccessInFistStage")
        postAdvertAnalyticsFacade.sendModerationRequestAnswerSuccessEvent()
        launch(uiContext) {
            if (shouldShowMotivationScreen()) {
                lockLocalDraftUseCase.execute()
                navigation.value = PostAdvertNavigation.FirstStagePostMotivation
            } else {
                navigation.value = PostAdvertNavigation.FirstStagesPostSuccessScreen(createStateForSuccessScreenUseCase.getState())
            }
        }
    }

    // The photo count is always cleared; the source survives only when shouldSaveSource is true.
    private fun clearPostAdvertAnalyticsData(shouldSaveSource: Boolean) {
        currentAdvertRepository.clearPhotoCount()
        if (shouldSaveSource.not()) currentAdvertRepository.clearSource()
    }

    private fun sendNewAdvertViewNativeGalleryEvent() {
        launch(ioContext) {
            postAdvertPhotoAnalyticsFacade.sendNewAdvertViewNativeGalleryEvent()
        }
    }

    // Only ParametersWithRequiredInput and Brand lead to the feedback prompt; every other tag
    // clears the draft and exits.
    private fun processPostAdvertExit(exitScreenFragmentTag: String) {
        if (exitScreenFragmentTag == PostScreen.ParametersWithRequiredInput.value ||
            exitScreenFragmentTag == PostScreen.Brand.value
        ) {
            executeFeedbackStrategy(exitScreenFragmentTag)
        } else {
            clearDraftAndExit()
        }
    }

    // Brand, Model, Position and ParametersWithRequiredInput lead to the feedback prompt; anything
    // else clears the draft and exits.
    private fun processCloseClick(exitScreenFragmentTag: String) {
        if (exitScreenFragmentTag == PostScreen.Brand.value ||
            exitScreenFragmentTag == PostScreen.Model.value ||
            exitScreenFragmentTag == PostScreen.Position.value ||
            exitScreenFragmentTag == PostScreen.ParametersWithRequiredInput.value
        ) {
            executeFeedbackStrategy(exitScreenFragmentTag)
        } else {
            clearDraftAndExit()
        }
    }

    // The category id is passed as text, with an empty string when it cannot be read. This
    // instance is the listener, so the strategy reports back through onShowCsatCes.
    private fun executeFeedbackStrategy(exitScreenFragmentTag: String) {
        viewModelScope.launch(ioContext) {
            val categoryId = currentAdvertRepository.getCategoryId()
            val id = when (categoryId) {
                is Response.Success -> categoryId.result
                is Response.Error -> ""
            }
            postAdvertFeedbackCesStrategy.execute(
                showCsatCesData = ShowCsatCesData(
                    postAdvertCesData = PostAdvertCesData(
                        postAdvertScreen = exitScreenFragmentTag,
                        categoryId = id.toString()
                    )
                ),
                showCsatCesListener = this@PostAdvertSharedViewModel
            )
        }
    }

    private fun sendSecondStageRequestAnswerEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSecondStageRequestAnswerEvent()
        }
    }

    // The promoter title is set only for a readable category 2 and a promoter. Unlike
    // getCategoryId, a missing category does not fall back to 2 here, and nothing here clears the
    // title once it is set.
    private fun handlePromoterToolbarTitle() {
        val categoryId = currentAdvertRepository.getCategoryId().getOrNull() ?: return
        if (categoryId != 2L) return
        if (!isPromoter()) return
        promoterToolbarTitle.value = resourceManager.getString(R.string.bottom_navigation_cabinet_promoter_badge_text)
    }

    companion object {
        /**
         * Key of the Fetcher flag read by shouldShowMotivationScreen.
         */
        private const val FETCHER_APS_PACKAGES_ENABLED: String = "aps_packages_enabled"
    }
}
