/*
 * Turns a finished headers load result into the next headers UI state. reduce acts only when the
 * current state is Initial or LoadingError. A success with headers gives ShowContent, an empty
 * list gives Empty, and an error gives LoadingError whose repeat action calls
 * presenter.onLoadHeaders().
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response

/**
 * Used when the exception has no message, so LoadingError still gets a non-null text.
 */
private const val EMPTY_STRING = ""

private const val REPEAT_BUTTON_TEXT = "Повторить"

internal class LoadHeadersAction(
    private val presenter: HeadersPresenter,
    private val headersLoadResponse: Response<List<HeaderData>, Exception>,
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        // Any other state, such as ShowContent or AddHeader, is returned unchanged, so this load
        // result is ignored there.
        return when (currentState) {
            is Initial, is LoadingError -> {
                getState(headersLoadResponse)
            }
            else -> {
                currentState
            }
        }
    }

    private fun getState(response: Response<List<HeaderData>, Exception>): HeadersUiState {
        return when (response) {
            is Response.Success -> {
                onResponseSucceeded(response.result)
            }
            is Response.Error -> {
                onResponseFailed(response.error)
            }
        }
    }

    private fun onResponseFailed(error: Exception): HeadersUiState {
        return LoadingError(
            error.message ?: EMPTY_STRING,
            REPEAT_BUTTON_TEXT
        ) { presenter.onLoadHeaders() }
    }

    private fun onResponseSucceeded(headers: List<HeaderData>): HeadersUiState {
        return if (headers.isEmpty()) {
            Empty(presenter)
        } else {
            // copy replaces only headers; for example HeaderData("a", "1") becomes
            // HeaderUiKey("a") and HeaderUiValue("1"), both with an empty errorMessage.
            ShowContent(presenter).copy(
                headers = headers.map { headerData ->
                    HeaderUiData(
                        key = HeaderUiKey(value = headerData.key),
                        value = HeaderUiValue(value = headerData.value)
                    )
                }
            )
        }
    }

    /**
     * Gives only the class name, without the wrapped response.
     */
    override fun toString(): String = this::class.java.simpleName
}
