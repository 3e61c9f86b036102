package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData

/**
 * [HeadersUiAction] для установки состояния текущего UI в указанное состояние [stateToApply].
 * Также данная [HeadersUiAction] сохраняет состояние, указанное в [stateToApply],
 * в [пользовательскую память][headersRepository].
 * @param [headersRepository] [HeadersRepository] для взаимодействия с
 * [пользовательской памятью][headersRepository], в которой хранятся заголовки
 * @param [stateToApply] состояние, которое нужно установить текущему UI
 * @param [asyncCallback] коллбек для асинхронного выполнения действий
 * (например, для сохранения заголовков в [пользовательской памяти][headersRepository])
 */
internal class RestoreStateAction(
    private val headersRepository: HeadersRepository,
    private val stateToApply: HeadersUiState,
    private val asyncCallback: (() -> Unit) -> Unit,
) : HeadersUiAction {

    /**
     * The given state is returned whatever currentState is, and the save goes through
     * asyncCallback, so the result does not wait for or depend on the save.
     */
    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        // Only key and value strings are stored, and UI error messages are dropped.
        val headers = stateToApply.headers
            .map { HeaderData(key = it.key.value, value = it.value.value) }

        saveHeaders(headers)

        return stateToApply
    }

    /**
     * Сохраняет указанные [headers] в пользовательскую память
     */
    private fun saveHeaders(headers: List<HeaderData>) {
        asyncCallback {
            // The repository response is ignored here.
            headersRepository.saveHeaders(headers)
        }
    }

    override fun toString(): String {
        return "${this::class.java.simpleName} stateToApply: $stateToApply"
    }
}
