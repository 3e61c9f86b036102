/*
 * Drives the advert posting wizard: screen callbacks and go-backward use cases write navigation,
 * progress and send-state values that the UI observes through the LiveData getters.
 * createAdvertInteractor is attached in onStart and detached in onCleared; in between it reports
 * results through the CreateAdvertPresenter callbacks. Every send path starts the interactor on
 * ioContext and a 500 ms timer at the same time, and the interactor's coroutine cancels the timer
 * when it returns. The last send error is kept so a retry can resume with the same draft flag and
 * failed state. Exits clear the draft before emitting Finish.
 */
package uz.torvilio.postv3.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.fetcher.Fetcher
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.SendAdvertErrorData
import uz.torvilio.postv3.domain.model.SendAdvertFailedState
import uz.torvilio.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.torvilio.postv3.domain.usecase.advert.CreateAdvertInteractor
import uz.torvilio.postv3.domain.usecase.advert.CreateAdvertPresenter
import uz.torvilio.postv3.domain.usecase.advert.LockLocalDraftUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardFromBrandPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardFromBrandUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardFromCategoryPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardFromCategoryUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoBackwardUseCase
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.presentation.factory.SendAdvertErrorMessageTypeFactory
import uz.torvilio.postv3.presentation.model.NavigationDirection
import uz.torvilio.postv3.presentation.model.PostAdvertNavigation
import uz.torvilio.postv3.presentation.model.PostScreenProgressState
import uz.torvilio.postv3.presentation.model.PostSendAdvertState
import uz.torvilio.util.CoroutineViewModel

class PostAdvertSharedViewModel(
  private val source: String?,
  private val goBackwardUseCase: GoBackwardUseCase,
  private val goBackwardFromCategoryUseCase: GoBackwardFromCategoryUseCase,
  private val goBackwardFromBrandUseCase: GoBackwardFromBrandUseCase,
  private val clearDraftUseCase: ClearDraftUseCase,
  private val lockLocalDraftUseCase: LockLocalDraftUseCase,
  private val createAdvertInteractor: CreateAdvertInteractor,
  internal val userRepository: UserRepository,
  private val sendAdvertErrorMessageTypeFactory: SendAdvertErrorMessageTypeFactory,
  private val fetcher: Fetcher,
  private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
  uiContext: CoroutineContext = Dispatchers.Main,
  private val ioContext: CoroutineContext = Dispatchers.IO
) :
  CoroutineViewModel(uiContext),
  PostAdvertContract.LiveDataProvider,
  PostAdvertContract.SharedLiveDataProvider,
  PostAdvertContract.Controller,
  PostAdvertContract.SharedController,
  GoBackwardPresenter,
  GoBackwardFromBrandPresenter,
  GoBackwardFromCategoryPresenter,
  CreateAdvertPresenter {

  private val postProgressState = TorvilioMutableLiveData<PostScreenProgressState>()
  private val navigation = TorvilioMutableLiveData<PostAdvertNavigation>()
  private val sendAdvertState = TorvilioMutableLiveData<PostSendAdvertState>()
  override val photoPickerSelectedPhotos = TorvilioMutableLiveData<List<String>>()
  /**
   * Holds the most recent send error; it is only read back by retrySendAdvert and is not exposed
   * to the UI.
   */
  private val sendAdvertErrorDataLiveDataData = TorvilioMutableLiveData<SendAdvertErrorData>()

  /**
   * Emits Unit as a one-shot signal; observers react to the emission, not to the value.
   */
  override val closeErrorDialog = TorvilioMutableLiveData<Unit>()

  /**
   * Only the latest timer is referenced, so a cancel stops the timer of the most recent send
   * attempt.
   */
  private var tooLongSendingJob: Job? = null

  override val postScreenProgressStateLiveData: LiveData<PostScreenProgressState>
    get() = postProgressState

  override val postAdvertNavigationLiveData: LiveData<PostAdvertNavigation>
    get() = navigation

  override val sendAdvertStateLiveData: LiveData<PostSendAdvertState>
    get() = sendAdvertState

  override fun onStart(isFirstStart: Boolean) {
    // Re-attaches the presenter on every start, while the first screen is opened only on the first
    // start.
    createAdvertInteractor.onAttach(this)

    if (isFirstStart) {
      navigation.value = PostAdvertNavigation.CityOrRegion(NavigationDirection.Forward)
    }
  }

  override fun onCleared() {
    super.onCleared()
    createAdvertInteractor.onDetach()
  }

  override fun onOpenOldPost(categoryId: Long) {
    navigation.value = PostAdvertNavigation.OldPost(categoryId, source)
  }

  override fun onOpenCategoryScreen() {
    navigation.value = PostAdvertNavigation.Category(NavigationDirection.Forward)
  }

  override fun onOpenRules(url: String) {
    navigation.value = PostAdvertNavigation.Rules(url)
  }

  override fun onOpenScreen(screen: PostScreenData, progress: PostScreenProgress) {
    navigation.value =
      PostAdvertNavigation.Screen(
        data = screen,
        progress = progress,
        direction = NavigationDirection.Forward
      )
  }

  override fun onPostFinish() {
    // Sending is set before the request starts, so the UI shows progress even before the
    // long-sending timer fires.
    sendAdvertState.value = PostSendAdvertState.Sending
    sendAdvert()
  }

  override fun onPostClose() {
    // Unlike most exits, this runs the draft clearing off the UI context; clearDraftAndExit then
    // posts Finish back on uiContext.
    launch(ioContext) {
      clearDraftAndExit()
    }
  }

  override fun onGoBackwardScreen(screen: PostScreenData, progress: PostScreenProgress) {
    navigation.value =
      PostAdvertNavigation.Screen(
        data = screen,
        progress = progress,
        direction = NavigationDirection.Backward
      )
  }

  override fun onBackPressed(fragmentTag: String) {
    // Routes by fragment tag. Empty and city/region tags exit at once, category and brand have
    // dedicated backward use cases, and every other tag uses the generic one, which answers
    // through onGoBackwardScreen or the open-screen callbacks.
    when (fragmentTag) {
      PostScreen.Empty.value, PostScreen.CityOrRegion.value -> clearDraftAndExit()
      PostScreen.Category.value -> goBackwardFromCategoryUseCase.execute(this)
      PostScreen.Brand.value -> goBackwardFromBrandUseCase.execute(this)
      else -> goBackwardUseCase.execute(this)
    }
  }

  override fun onPostFinishConfirmed() {
    clearDraftAndExit()
  }

  override fun onPostSaveAndFinishConfirmed() {
    createDraftAdvert()
  }

  override fun onCloseClick(fragmentTag: String) {
    // The empty tag and the early selection screens close without a prompt. Any later screen asks
    // for confirmation, because the user may have entered data worth saving.
    when (fragmentTag) {
      "",
      PostScreen.CityOrRegion.value,
      PostScreen.Category.value,
      PostScreen.Brand.value,
      PostScreen.Model.value,
      PostScreen.Position.value -> clearDraftAndExit()
      else -> openConfirmFinishDialog()
    }
    // Sent for every close click, whichever branch ran above.
    launch(ioContext) { postAdvertAnalyticsFacade.sendClickCloseEvent(fragmentTag) }
  }

  override fun onSendErrorRetryClick() {
    // Retry jumps straight to SendingTooLong, so the blocking dialog shows at once instead of
    // after the 500 ms delay.
    sendAdvertState.value = PostSendAdvertState.SendingTooLong
    retrySendAdvert()
  }

  override fun onSendErrorExitClick() {
    clearDraftAndExit()
  }

  override fun onCloseErrorDialogClick() {
    closeErrorDialog.value = Unit
  }

  override fun onPhotosSelected(photos: List<String>) {
    photoPickerSelectedPhotos.value = photos
  }

  override fun onActivityFinish() {
    launch(ioContext) { clearDraftUseCase.execute() }
  }

  override fun onScreenProgress(progress: PostScreenProgress) {
    // Maps the domain progress to a UI state. The bar appears only when shouldShowProgress()
    // allows it, and current and max are carried over unchanged.
    postProgressState.value =
      if (progress.shouldShowProgress()) {
        PostScreenProgressState.Progress(progress.progress, progress.max)
      } else {
        PostScreenProgressState.NoProgress
      }
  }

  override fun onOpenGallery() {
    navigation.value = PostAdvertNavigation.Gallery
  }

  override fun openRegionScreen() {
    navigation.value = PostAdvertNavigation.CityOrRegion(NavigationDirection.Forward)
  }

  override fun openCategoryScreen() {
    // Backward direction, because this is reached from the go-backward presenters rather than from
    // forward navigation.
    navigation.value = PostAdvertNavigation.Category(NavigationDirection.Backward)
  }

  override fun onSendAdvertToModerationSuccess(advertId: Long) {
    // The draft is cleared on the caller's context before the navigation choice is posted to
    // uiContext.
    clearDraftUseCase.execute()
    launch(uiContext) {
      // Checked in order: the remote flag wins over the source check, and only the motivation path
      // locks the local draft.
      when {
        shouldShowMotivationScreen() -> {
          lockLocalDraftUseCase.execute()
          navigation.value = PostAdvertNavigation.Motivation
        }

        isPropagandaInCommentSource() -> {
          navigation.value = PostAdvertNavigation.PropagandaPostSuccessMessage(advertId)
        }

        else -> {
          navigation.value = PostAdvertNavigation.PostSuccessMessage
        }
      }
    }
  }

  override fun onSendAdvertToDraftSuccess() {
    postAdvertAnalyticsFacade.sendRequestAnswerSuccessEvent()
    clearDraftAndExit()
  }

  override fun onSendAdvertError(sendAdvertErrorData: SendAdvertErrorData) {
    postAdvertAnalyticsFacade.sendSendAdvertErrorEvent(sendAdvertErrorData.exception)
    launch(uiContext) {
      // Stored before the Error state is emitted, so a retry tapped from the error UI finds this
      // data.
      sendAdvertErrorDataLiveDataData.value = sendAdvertErrorData
      val errorMessageType =
        sendAdvertErrorMessageTypeFactory.getErrorMessageType(sendAdvertErrorData.exception)
      sendAdvertState.value = PostSendAdvertState.Error(errorMessageType)
    }
  }

  override fun onSendAdvertGetCategoryError() {
    postAdvertAnalyticsFacade.sendGetCategoryErrorEvent()
    clearDraftAndExit()
  }

  private fun sendAdvert() {
    launch(ioContext) {
      // This call returns when the request ends, successfully or not, and the timer is then
      // cancelled. If the request took under 500 ms, SendingTooLong is never shown.
      createAdvertInteractor.create()
      tooLongSendingJob?.cancel()
    }
    showSendDialogWithDelay()
  }

  private fun createDraftAdvert() {
    launch(ioContext) {
      // Reached only through the save-and-finish dialog, which openConfirmFinishDialog offers to
      // logged-in users.
      createAdvertInteractor.createDraft()
      tooLongSendingJob?.cancel()
    }
    showSendDialogWithDelay()
  }

  private fun retrySendAdvert() {
    // If no error was recorded, the retry defaults to a non-draft request with NoFailed state.
    val isDraft = sendAdvertErrorDataLiveDataData.value?.isDraft ?: false
    val failedState =
      sendAdvertErrorDataLiveDataData.value?.sendAdvertFailedState
        ?: SendAdvertFailedState.NoFailed

    launch(ioContext) {
      createAdvertInteractor.retryCreate(
        isDraft = isDraft,
        failedState = failedState
      )
      tooLongSendingJob?.cancel()
    }
    showSendDialogWithDelay()
  }

  // Shows the long-sending state unless the request finishes first and cancels this job.
  private fun showSendDialogWithDelay() {
    // Launched with no explicit context, so the state write happens on the view model's default
    // context, not on ioContext.
    tooLongSendingJob =
      launch {
        delay(500)
        // Guards the state write, so a timer cancelled during the delay never overwrites the state
        // set by the send callbacks.
        if (isActive) {
          sendAdvertState.value = PostSendAdvertState.SendingTooLong
        }
      }
  }

  private fun clearDraftAndExit() {
    // Runs on whichever context the caller uses. Only the navigation write is moved to uiContext.
    clearDraftUseCase.execute()
    launch(uiContext) { navigation.value = PostAdvertNavigation.Finish }
  }

  private fun openConfirmFinishDialog() {
    launch(uiContext) {
      // The user lookup runs on ioContext. The dialog choice is made after resuming on uiContext,
      // because it writes navigation there.
      val isLoggedIn = withContext(ioContext) {
        userRepository.getCurrentUser(true)
      } != null
      // Guests get a plain finish dialog. Logged-in users also get the option to save the advert
      // as a draft.
      if (!isLoggedIn) {
        navigation.value = PostAdvertNavigation.ConfirmFinishDialog
      } else {
        navigation.value = PostAdvertNavigation.ConfirmSaveAndFinishDialog
      }
    }
  }

  private fun shouldShowMotivationScreen(): Boolean {
    // The remote flag decides whether a successful post shows the motivation screen.
    return fetcher.getBoolean("aps_packages_enabled")
  }

  private fun isPropagandaInCommentSource(): Boolean {
    // A null source or any other value gives the regular success message. Only these two exact
    // strings select the variant that carries the advert id.
    return source != null &&
      (source == "new_advert_button_exchange_auth_popup" ||
        source == "new_advert_button_exchange_unauth_popup")
  }
}
