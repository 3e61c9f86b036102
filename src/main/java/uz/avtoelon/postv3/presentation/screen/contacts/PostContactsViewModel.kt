/*
 * Runs the contacts step of the advert posting flow: it loads this screen's parameters, holds the
 * contacts parameter as LiveData state, validates the chosen phones and email, saves them and
 * navigates on. onStart triggers loadParameters, whose use case reports back through the
 * GetParametersPresenter callbacks. onNextButtonClick validates through postContactInteractor,
 * then saveAdvert writes the selection into the stored contacts parameter. It hands that parameter
 * to the save use case, which answers through onGoForward, onPostFinish, sendAdvertInFirstStage or
 * onGetScreensError. LiveData writes happen inside coroutines on uiContext or the default context,
 * even when callbacks arrive from ioContext work.
 */
package uz.avtoelon.postv3.presentation.screen.contacts

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.postadvert.domain.PostContactInteractor
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.findContactsParameter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.screens.AdvertStagePresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndSendFirstStageOrGoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.contacts.model.PostContactsParameterState
import uz.avtoelon.util.CoroutineViewModel

class PostContactsViewModel(
    private val screenData: PostScreenData,
    private val goForwardUseCase: GoForwardUseCase,
    private val getParametersUseCase: GetParametersUseCase,
    private val saveAndSendFirstStageOrGoForwardUseCase: SaveAndSendFirstStageOrGoForwardUseCase,
    private val postContactInteractor: PostContactInteractor,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    PostContactsContract.Controller,
    PostContactsContract.LiveDataProvider,
    GoForwardPresenter,
    GetParametersPresenter,
    AdvertStagePresenter {

    /**
     * Holds the authorization result after parameters load, and is set to true once the phone is
     * confirmed.
     */
    override val contactsViewStateLiveData = TorvilioMutableLiveData<Boolean>()
    /**
     * A null value means parameters were never loaded, and onStart uses that to decide whether to
     * fetch. Observers see it read-only through postParametersLiveData.
     */
    private val postContactsParameterLiveData = TorvilioMutableLiveData<PostContactsParameterState>()
    override val postNavigationLiveData = TorvilioMutableLiveData<PostRegularNavigation>()
    override val sendAdvertInFirstStageLiveData = TorvilioMutableLiveData<Unit>()

    override val postParametersLiveData: LiveData<PostContactsParameterState> get() = postContactsParameterLiveData

    override fun onPhoneConfirmed() {
        contactsViewStateLiveData.value = true
    }

    override fun onSecondStagePostButtonClicked() {
        goForwardUseCase.execute(screenData.name.value, this)
    }

    /**
     * The analytics show-screen event fires on every start, including returns to an already loaded
     * screen.
     */
    override fun onStart() {
        sendShowScreenEvent()

        val data = postContactsParameterLiveData.value
        if (data == null) {
            loadParameters()
        } else {
            // Re-setting the cached state re-emits it to observers, for example a recreated view,
            // without a network reload.
            postContactsParameterLiveData.value = data
        }
    }

    override fun onNextButtonClick() {
        // The interactor is validated and read on ioContext. saveAdvert then moves to uiContext on
        // its own, because it reads LiveData.
        launch(ioContext) {
            if (postContactInteractor.validate()) {
                val selectedPhoneNumbers = postContactInteractor.publishingPhones.map { it.number }
                val selectedEmail = postContactInteractor.email

                // This only launches a UI coroutine and returns, so the answer event below may be
                // sent before the save finishes.
                saveAdvert(selectedPhoneNumbers, selectedEmail)

                postAdvertAnalyticsFacade.sendRequestAnswerEvent()
            } else {
                onValidationFailed()
                postAdvertAnalyticsFacade.sendRequestAnswerEvent()
            }
        }
    }

    /**
     * Use-case callbacks may arrive from ioContext work, so the navigation value is set inside a
     * uiContext coroutine.
     */
    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    /**
     * A failure to get screens both closes the flow and reports the exception message, using an
     * empty string when it is null.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }

        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(screenData.name.value, exception.message.orEmpty())
        }
    }

    /**
     * If no contacts parameter is found, the whole load is treated as a failure and the screen
     * closes.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val contactsParameter = postParameters.findContactsParameter()
        if (contactsParameter == null) {
            onGetParametersFailed(error = NullPointerException())
            return
        }

        launch {
            // Authorization is read on ioContext. The view state is published before the parameter
            // state, so observers get it first.
            val isAuthorized = withContext(ioContext) { postContactInteractor.isAuthorized }
            contactsViewStateLiveData.value = isAuthorized
            postContactsParameterLiveData.value = PostContactsParameterState.PostContacts(contactsParameter)
        }
    }

    /**
     * The UI updates are queued in a coroutine, but the analytics event below is sent right away
     * on the calling thread.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            postContactsParameterLiveData.value = PostContactsParameterState.Failed
            postNavigationLiveData.value = PostRegularNavigation.PostClose
        }

        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value,
            error.message.orEmpty(),
            isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            postContactsParameterLiveData.value = PostContactsParameterState.Loading
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }

    /**
     * Only the validation-failure path records a "failed" click event. A successful validation
     * sends no click event here.
     */
    private fun onValidationFailed() = launch(uiContext) {
        sendClickedNextStepEvent("failed")
    }

    override fun sendAdvertInFirstStage() {
        launch(uiContext) { sendAdvertInFirstStageLiveData.value = Unit }
    }

    private fun loadParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostContactsViewModel)
        }
    }

    /**
     * Saving only happens when the state is PostContacts. When the state is null, Loading or
     * Failed, a Next click changes nothing.
     */
    private fun saveAdvert(selectedPhoneNumbers: List<String>, selectedEmail: String?) = launch(uiContext) {
        val parameter = postContactsParameterLiveData.value
        if (parameter is PostContactsParameterState.PostContacts) {
            val contactsParameter = parameter.postParameter ?: return@launch
            // This changes the same parameter object held in the LiveData state, so the cached
            // state carries the selection too.
            contactsParameter.selectedValue = PostParameterValue.ContactsValue(selectedPhoneNumbers, selectedEmail)

            launch(ioContext) {
                // The view model serves as both presenters, so this use case calls back into
                // onGoForward, onPostFinish, sendAdvertInFirstStage or onGetScreensError.
                saveAndSendFirstStageOrGoForwardUseCase.execute(
                    listOf(contactsParameter),
                    screenData,
                    this@PostContactsViewModel,
                    this@PostContactsViewModel
                )
            }
        }
    }

    private fun sendClickedNextStepEvent(messageEvent: String) {
        val eventParameter = EventParameter("result", messageEvent)
        crossPlatformAnalyticsHandler.sendEvent("new_advert_click_step3", eventParameter)
    }

    /**
     * The screen name object is passed as it is, while the failure events use its value.
     */
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }
}
