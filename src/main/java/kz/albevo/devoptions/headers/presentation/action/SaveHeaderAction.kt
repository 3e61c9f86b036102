package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

/**
 * [HeadersUiAction] для сохранения нового заголовка.
 * @param [presenter] [HeadersPresenter] для управления в UI списка заголовков
 * @param [headersRepository] [HeadersRepository] для взаимодействия с [пользовательской памятью][headersRepository],
 * в которой хранится список заголовков
 */
internal class SaveHeaderAction(
    private val presenter: HeadersPresenter,
    private val headersRepository: HeadersRepository,
) : HeadersUiAction {

    /**
     * Saving happens only in AddHeader; in any other state the action changes nothing.
     */
    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        return if (currentState is AddHeader) {
            saveHeaders(currentState)
        } else {
            currentState
        }
    }

    private fun saveHeaders(state: HeadersUiState): HeadersUiState {
        val headers = state.headers.map { headerData ->
            HeaderData(key = headerData.key.value, value = headerData.value.value)
        }

        // The save runs directly inside reduce, unlike RestoreStateAction, which defers it to a
        // callback.
        val response = headersRepository.saveHeaders(headers)
        return when (response) {
            is Response.Success -> {
                // On success the full list, error messages included, is shown as content, though
                // only keys and values were saved.
                ShowContent(presenter, state.headers)
            }
            is Response.Error -> {
                // При ошибке сохранения состояние остается прежним
                state
            }
        }
    }

    override fun toString(): String = this::class.java.simpleName
}
