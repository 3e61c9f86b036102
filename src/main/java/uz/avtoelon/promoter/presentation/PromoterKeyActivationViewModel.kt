/*
 * Drives activation of a promoter key and reports progress to the UI through one LiveData. onStart
 * publishes a Loading state, then runs the use case on the IO context, passing this view model as
 * its presenter. The use case answers through onKeyActivated, which waits briefly and then
 * restarts the app, or through onError, which publishes an Error state built by the exception
 * message factory.
 */
package uz.avtoelon.promoter.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.network.ExceptionMessageFactory
import uz.avtoelon.promoter.domain.PromoterRestartAppDelegate
import uz.avtoelon.promoter.domain.presenter.ActivateAndSaveKeyPresenter
import uz.avtoelon.promoter.domain.usecase.ActivateAndSaveKeyUseCase
import uz.avtoelon.promoter.presentation.model.PromoterKeyActivationState
import kotlin.coroutines.CoroutineContext

/**
 * Pause in milliseconds between a successful activation and the app restart.
 */
private const val DELAY_BEFORE_REBOOT_MS = 500L

class PromoterKeyActivationViewModel(
    private val promoterKey: String,
    private val activateAndLocalSaveKeyUseCase: ActivateAndSaveKeyUseCase,
    private val restartAppDelegate: PromoterRestartAppDelegate,
    private val resourceManager: ResourceManager,
    private val exceptionMessageFactory: ExceptionMessageFactory,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(), ActivateAndSaveKeyPresenter {

    /**
     * Mutable backing field; the view exposes and observes it only as the read-only LiveData
     * below.
     */
    private val _keyActivationStateLiveData = TorvilioMutableLiveData<PromoterKeyActivationState>()
    val keyActivationStateLiveData: LiveData<PromoterKeyActivationState> = _keyActivationStateLiveData

    override fun onKeyActivated() {
        launch(ioContext) {
            delay(DELAY_BEFORE_REBOOT_MS)
            restartAppDelegate.restartApp()
        }
    }

    override fun onError(exception: Exception) {
        // onError can be reached from the IO context inside the use case, so the state is set from
        // a new launch rather than directly.
        launch {
            _keyActivationStateLiveData.value =
                PromoterKeyActivationState.Error(exceptionMessageFactory.createErrorMessage(exception))
        }
    }

    fun onStart() {
        launch {
            _keyActivationStateLiveData.value =
                PromoterKeyActivationState.Loading(resourceManager.getString(R.string.fragment_promoter_key_activation_status_load))

            // Passing the view model as presenter routes the use case's success or failure back to
            // onKeyActivated or onError.
            withContext(ioContext) { activateAndLocalSaveKeyUseCase.execute(promoterKey, this@PromoterKeyActivationViewModel) }
        }
    }
}
