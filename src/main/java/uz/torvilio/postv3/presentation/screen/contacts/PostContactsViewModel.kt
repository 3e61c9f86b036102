/*
 * Drives the contacts step of posting an advert. On start it either re-emits the held parameter
 * state or asks the parameters use case to load it; the use case reports back through the
 * presenter callbacks, which publish Loading, PostContacts or Failed states. The Next button
 * validates through the contact interactor and writes the chosen phones and email into the
 * contacts parameter held in the state LiveData. It then passes that parameter to the save use
 * case, whose callbacks publish navigation. Saving needs a loaded PostContacts state first,
 * because the parameter is read from that LiveData.
 */
package uz.torvilio.postv3.presentation.screen.contacts

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.postadvert.domain.PostContactInteractor
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.findContactsParameter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoForwardPresenter
import uz.torvilio.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.contacts.model.PostContactsParameterState
import uz.torvilio.util.CoroutineViewModel

class PostContactsViewModel(
		private val screenData: PostScreenData,
		private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
		private val getParametersUseCase: GetParametersUseCase,
		private val postContactInteractor: PostContactInteractor,
		private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
		private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
		private val ioContext: CoroutineContext = Dispatchers.IO,
		uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(
		uiContext = uiContext,
), PostContactsContract.Controller,
		PostContactsContract.LiveDataProvider,
		GoForwardPresenter,
		GetParametersPresenter {

	override val postParametersLiveData: LiveData<PostContactsParameterState>
		get() = postContactsParameterLiveData
	override val postNavigationLiveData: LiveData<PostRegularNavigation>
		get() = postNavigationMutableLiveData

	private val postContactsParameterLiveData =
			TorvilioMutableLiveData<PostContactsParameterState>()
	private val postNavigationMutableLiveData =
			TorvilioMutableLiveData<PostRegularNavigation>()

	override fun onStart() {
		sendShowScreenEvent()

		// Any held state, including Loading or Failed, is re-assigned instead of reloaded, so
		// parameters are fetched only while the LiveData has never been set.
		postContactsParameterLiveData.value?.let {
			postContactsParameterLiveData.value = it
		} ?: loadParameters()
	}

	override fun onNextButtonClick() {
		// Validation and the interactor reads run on the IO context. Both branches start their own
		// coroutines on uiContext because they touch LiveData or send UI-side analytics.
		launch(ioContext) {
			if (postContactInteractor.validate()) {
				val selectedPhoneNumbers = postContactInteractor.getPublishingPhones()
						.map { phoneData -> phoneData.number }
				val email = postContactInteractor.getEmail()

				saveAdvert(selectedPhoneNumbers, email)
			} else {
				onValidationFailed()
			}
			// Sent after either branch without waiting for the coroutines that branch started, so
			// it may go out before saving finishes.
			postAdvertAnalyticsFacade.sendRequestAnswerEvent()
		}
	}

	override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
		postNavigationMutableLiveData.value = PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
	}

	override fun onPostFinish() {
		postNavigationMutableLiveData.value = PostRegularNavigation.PostFinish
	}

	override fun onGetScreensError(exception: Exception) {
		// Closing and the failure analytics run as separate coroutines, so sending the event does
		// not hold back the navigation.
		launch {
			postNavigationMutableLiveData.value = PostRegularNavigation.PostClose
		}

		launch(ioContext) {
			postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
					screenName = screenData.name.value,
					errorMessage = exception.message.orEmpty(),
			)
		}
	}

	override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
		val contactsParameter = postParameters.findContactsParameter()

		if (contactsParameter == null) {
			// A parameter list without a contacts entry is handled like a load failure. The
			// single-argument call leaves isColdStart to the interface's default.
			onGetParametersFailed(NullPointerException())
		} else {
			launch {
				val newValue = PostContactsParameterState.PostContacts(contactsParameter)
				postContactsParameterLiveData.value = newValue
			}
		}
	}

	override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
		// Failed is set before PostClose, so observers see the failed state before the close
		// navigation.
		launch {
			postContactsParameterLiveData.value = PostContactsParameterState.Failed
			postNavigationMutableLiveData.value = PostRegularNavigation.PostClose
		}

		// Unlike the state updates, this event is sent directly on the calling thread.
		postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
				screenName = screenData.name.value,
				errorMessage = error.message.orEmpty(),
				isColdStart = isColdStart,
		)
	}

	override fun onGetParametersProgress() {
		launch {
			postContactsParameterLiveData.value = PostContactsParameterState.Loading
		}
	}

	private fun loadParameters() {
		launch(ioContext) {
			getParametersUseCase.execute(screenData, this@PostContactsViewModel)
		}
	}

	private fun onValidationFailed() = launch(uiContext) {
		val validationResult = "failed"
		sendClickedNextStepEvent(validationResult)
	}

	private fun saveAdvert(selectedPhoneNumbers: List<String>, email: String) = launch(uiContext) {
		// Anything other than a loaded PostContacts state yields null, and then nothing is saved
		// or navigated.
		val contactsParameter = (postContactsParameterLiveData.value as? PostContactsParameterState.PostContacts)
				?.postParameter

		if (contactsParameter != null) {
			// This mutates the parameter object that is still held in the LiveData, so the stored
			// state also carries the new phones and email.
			contactsParameter.selectedValue = PostParameterValue.ContactsValue(
					selectedPhoneNumbers = selectedPhoneNumbers,
					email = email,
			)

			// The save use case calls back onGoForward, onPostFinish, onGetScreensError or
			// onValidationError on this view model.
			saveAndGoForwardUseCase.execute(listOf(contactsParameter), screenData, this@PostContactsViewModel)
		}
	}

	private fun sendClickedNextStepEvent(messageEvent: String) {
		// For example, a failed validation sends new_advert_click_step3 with result set to failed.
		val eventParameter = EventParameter(RESULT, messageEvent)

		crossPlatformAnalyticsHandler.sendEvent(NEW_ADVERT_CLICK_STEP3_EVENT_NAME, eventParameter)
	}

	private fun sendShowScreenEvent() {
		launch(ioContext) {
			postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
		}
	}

	/**
	 * Validation errors reported by the save use case cause no state or navigation change here.
	 */
	override fun onValidationError(errors: List<PostParameterValidationError>) = Unit

	private companion object {
		const val RESULT = "result"
		const val NEW_ADVERT_CLICK_STEP3_EVENT_NAME = "new_advert_click_step3"
	}
}
