/*
 * Keeps the header-editor UI state and turns UI events into reductions by HeadersUiAction objects,
 * each mapping the current state to the next one. Every event handler builds an action and passes
 * it to execute, which reduces under a lock and assigns the result to state. Each assignment is
 * then pushed to the registered observers. Repository work is run through the injected side-effect
 * executor, either by the handler itself or by an action that receives it. setSideEffectExecutor
 * has to be called before loading or saving, because blocks given to the default executor are
 * dropped.
 */
package kz.albevo.devoptions.headers.presentation

import kotlin.properties.Delegates
import kz.albevo.devoptions.headers.presentation.action.AddHeaderAction
import kz.albevo.devoptions.headers.presentation.action.ChangeHeaderKeyAction
import kz.albevo.devoptions.headers.presentation.action.ChangeHeaderValueAction
import kz.albevo.devoptions.headers.presentation.action.DeleteAllHeadersAction
import kz.albevo.devoptions.headers.presentation.action.DeleteHeaderAction
import kz.albevo.devoptions.headers.presentation.action.HeadersUiAction
import kz.albevo.devoptions.headers.presentation.action.LoadHeadersAction
import kz.albevo.devoptions.headers.presentation.action.RestoreStateAction
import kz.albevo.devoptions.headers.presentation.action.SaveHeaderAction
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.validators.HeaderKeyValidatorSet
import kz.albevo.devoptions.headers.presentation.validators.HttpCompliantHeaderKeyValidator
import kz.albevo.devoptions.headers.presentation.validators.HttpCompliantHeaderValueValidator
import kz.albevo.devoptions.headers.presentation.validators.NotEmptyHeaderTextValidator
import kz.albevo.devoptions.headers.presentation.validators.UniqueHeaderTextValidator
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

internal class HeadersUiStateMachine(
    private val headersRepository: HeadersRepository,
) : HeadersPresenter {

    /**
     * Observers are called in registration order on the thread that assigned the state.
     */
    internal val observers = mutableListOf<HeaderUiStateObserver>()
    /**
     * observable calls the handler on every assignment, even when the new state equals the old
     * one, so observers can see repeated identical states.
     */
    var state: HeadersUiState by Delegates.observable(Initial) { _, _, newValue ->
        observers.forEach {
            it.onStateChanged(newValue)
        }
    }

    @Volatile
    private var headersLoadResponse: Response<List<HeaderData>, Exception>? = null

    // Side effects are dropped until an executor is set.
    private var sideEffectExecutor: ((() -> Unit) -> Unit) = {}

    override fun onLoadHeaders() {
        // Both the repository read and the reduction run inside the executor, so with the default
        // no-op executor no headers are ever loaded.
        sideEffectExecutor {
            headersLoadResponse = headersRepository.getHeaders()
            // The reduction still goes through execute, so it takes the same lock as reductions
            // made on the UI thread.
            headersLoadResponse?.let { execute(LoadHeadersAction(presenter = this, headersLoadResponse = it)) }
        }
    }

    override fun onAddHeaderClicked() {
        execute(AddHeaderAction(presenter = this))
    }

    /**
     * The validators are rebuilt on every key change, and the uniqueness check is given the
     * headers read from state at call time, before execute takes the lock.
     */
    override fun onHeaderKeyChanged(index: Int, newKey: String) {
        execute(
            ChangeHeaderKeyAction(
                index = index,
                newKey = newKey,
                headersRepository = headersRepository,
                headerKeyValidatorSet = HeaderKeyValidatorSet(
                    validators = setOf(
                        NotEmptyHeaderTextValidator(),
                        HttpCompliantHeaderKeyValidator(),
                        UniqueHeaderTextValidator(headers = state.headers)
                    )
                ),
                asyncCallback = sideEffectExecutor
            )
        )
    }

    /**
     * A value edit is checked only for HTTP compliance, and the empty and uniqueness checks used
     * for keys are not applied.
     */
    override fun onHeaderValueChanged(index: Int, newValue: String) {
        execute(
            ChangeHeaderValueAction(
                index = index,
                newValue = newValue,
                headersRepository = headersRepository,
                headerValueValidatorSet = HeaderKeyValidatorSet(
                    validators = setOf(HttpCompliantHeaderValueValidator())
                ),
                asyncCallback = sideEffectExecutor
            )
        )
    }

    override fun onDeleteHeaderClicked(index: Int) {
        execute(
            DeleteHeaderAction(
                presenter = this,
                index = index,
                headersRepository = headersRepository,
                asyncCallback = sideEffectExecutor
            )
        )
    }

    override fun onDeleteAllHeadersClicked() {
        execute(
            DeleteAllHeadersAction(
                presenter = this,
                headersRepository = headersRepository,
                asyncCallback = sideEffectExecutor
            )
        )
    }

    override fun onSaveHeaderClicked() {
        // Unlike the other handlers, this one runs the whole reduction inside the executor, not
        // only a repository call, so the save is dropped entirely while no executor is set.
        sideEffectExecutor {
            execute(
                SaveHeaderAction(presenter = this, headersRepository = headersRepository)
            )
        }
    }

    override fun onRestoreHeaderClicked(headersUiState: HeadersUiState) {
        // The caller's state goes into the action as stateToApply.
        execute(
            RestoreStateAction(
                headersRepository = headersRepository,
                stateToApply = headersUiState,
                asyncCallback = sideEffectExecutor
            )
        )
    }

    fun registerObserver(observer: HeaderUiStateObserver) {
        // The list accepts duplicates, so an observer registered twice is notified twice, and each
        // unregister call removes only one occurrence.
        observers += observer
    }

    fun unregisterObserver(observer: HeaderUiStateObserver) {
        observers -= observer
    }

    /**
     * The state is read and written under a lock, so reductions from the executor and from the
     * caller's thread do not interleave.
     */
    private fun execute(action: HeadersUiAction) {
        synchronized(this) {
            // The state setter notifies observers synchronously, so observer callbacks run while
            // this lock is held.
            state = action.reduce(state)
        }
    }

    // Last write wins: replaces the current executor.
    fun setSideEffectExecutor(sideEffectExecutor: (() -> Unit) -> Unit) {
        this.sideEffectExecutor = sideEffectExecutor
    }

    override fun toString(): String {
        // canonicalName is null for local and anonymous classes, and the simple name is used in
        // that case.
        return javaClass.canonicalName ?: javaClass.getSimpleName()
    }
}
