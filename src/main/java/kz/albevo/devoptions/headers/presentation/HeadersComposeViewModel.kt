/*
 * Connects the headers state machine to the UI through LiveData. On creation it registers as the
 * observer and routes side effects to a private single-thread dispatcher. It then starts loading
 * the headers. Each new state is set on the main thread. When the view model is cleared, it
 * unregisters and closes the thread.
 */
package kz.albevo.devoptions.headers.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState

internal class HeadersComposeViewModel(
    private val stateMachine: HeadersUiStateMachine
) : ViewModel(), HeaderUiStateObserver, LifecycleObserver {

    private val headerUiStateLiveData = TorvilioMutableLiveData<HeadersUiState>()

    val headersUiLiveData: LiveData<HeadersUiState>
        get() = headerUiStateLiveData

    /**
     * With a single thread, side effects never run at the same time.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    private val singleCoroutineContext: ExecutorCoroutineDispatcher = newSingleThreadContext("HeadersComposeViewModel")

    init {
        // Registration and the executor come before startLoading, so the first load's states and
        // side effects have somewhere to go.
        stateMachine.registerObserver(this)
        // Side effects of the state machine run one at a time on a dedicated thread
        stateMachine.setSideEffectExecutor { sideEffect ->
            viewModelScope.launch(singleCoroutineContext) { sideEffect() }
        }
        startLoading()
    }

    override fun onStateChanged(newState: HeadersUiState) {
        // States can arrive from the side-effect thread. Main.immediate writes at once when
        // already on the main thread and dispatches otherwise.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            headerUiStateLiveData.value = newState
        }
    }

    override fun onCleared() {
        super.onCleared()
        stateMachine.unregisterObserver(this)
        // Closing the dispatcher frees its thread.
        singleCoroutineContext.close()
    }

    private fun startLoading() {
        stateMachine.onLoadHeaders()
    }
}
