/*
 * Reduces the headers screen state after the value in one row is edited. Initial, Loading,
 * LoadingError and Empty pass through unchanged, while AddHeader and ShowContent get a rebuilt
 * header list and button state. The list is rebuilt by replacing the row's value together with the
 * validator's error message, then flagging every empty key. In ShowContent, and only when the new
 * value passes all validators, the list is also handed to asyncCallback for saving through the
 * repository, provided every key is non-empty and has no error.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.model.state.Loading
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import kz.albevo.devoptions.headers.presentation.validators.HeaderKeyValidatorSet
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData

/**
 * index must be a valid position in the state's headers, or replacedHeaderValue throws
 * IndexOutOfBoundsException; saving runs inside asyncCallback, so that callback controls when the
 * repository is written.
 */
internal class ChangeHeaderValueAction(
    private val index: Int,
    private val newValue: String,
    private val headersRepository: HeadersRepository,
    private val headerValueValidatorSet: HeaderKeyValidatorSet,
    private val asyncCallback: (action: () -> Unit) -> Unit,
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        return when (currentState) {
            is Initial,
            is Loading,
            is LoadingError,
            is Empty -> currentState

            is AddHeader -> {
                if (isValidHeaderValue(newValue)) {
                    currentState.getModifiedHeaders().let {
                        currentState.copy(headers = it, buttonState = it.toButtonState())
                    }
                } else {
                    currentState.getModifiedHeaders().let {
                        currentState.copy(headers = it, buttonState = it.toButtonState())
                    }
                }
            }

            is ShowContent -> {
                if (isValidHeaderValue(newValue)) {
                    // saveHeaders returns the same list it was given, so the copied state shows
                    // the edit whether or not saving was scheduled.
                    currentState.getModifiedHeaders().saveHeaders().let {
                        currentState.copy(headers = it, buttonState = it.toButtonState())
                    }
                } else {
                    currentState.getModifiedHeaders().let {
                        currentState.copy(headers = it, buttonState = it.toButtonState())
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName} index: $index newValue: $newValue"
    }

    /**
     * Replacement keeps the key with its error message; marking empty keys runs after it.
     */
    private fun HeadersUiState.getModifiedHeaders(): List<HeaderUiData> {
        return headers.replacedHeaderValue().markEmptyHeaderKeyAsError()
    }

    private fun getErrorMessage(): String {
        // Called on every edit, valid or not, and the result is stored next to the new value.
        return headerValueValidatorSet.getErrorMessage(newValue)
    }

    private fun isValidHeaderValue(value: String): Boolean {
        return headerValueValidatorSet.isAllValid(value)
    }

    /**
     * Normal only when no key is empty or invalid and the new value is valid. Any such key disables
     * the button whatever the value.
     */
    private fun List<HeaderUiData>.toButtonState(): ButtonState {
        // Example: keys "a" and "" give Disabled even with a valid newValue, because the empty key
        // matches the first test.
        return if (any { it.key.value.isEmpty() || it.key.errorMessage.isNotEmpty() }) {
            ButtonState.Disabled
        } else if (isValidHeaderValue(newValue)) {
            ButtonState.Normal
        } else {
            ButtonState.Disabled
        }
    }

    private fun List<HeaderUiData>.markEmptyHeaderKeyAsError(): List<HeaderUiData> {
        // Only the key's errorMessage changes; a non-empty key keeps any error it already had, and
        // an empty key's earlier message is overwritten.
        return toMutableList().map { header ->
            if (header.key.value.isEmpty()) {
                header.copy(
                    key = header.key.copy(
                        errorMessage = "Ключ не может быть пустым"
                    )
                )
            } else {
                header
            }
        }
    }

    private fun List<HeaderUiData>.replacedHeaderValue(): List<HeaderUiData> {
        // Writes into a copy, so the state's own list is left untouched; the row keeps its key and
        // gets a fresh HeaderUiValue.
        return toMutableList().also { headers ->
            headers[index] = headers[index].run {
                HeaderUiData(key, HeaderUiValue(newValue, getErrorMessage()))
            }
        }
    }

    private fun List<HeaderUiData>.saveHeaders(): List<HeaderUiData> {
        // Headers with an empty or invalid key are not persisted
        forEach { if (it.key.value.isEmpty() || it.key.errorMessage.isNotEmpty()) return this }

        // Reached only when every key is non-empty and error-free; the mapping to HeaderData
        // happens inside the lambda, so it runs when asyncCallback invokes it.
        asyncCallback {
            val headerDataList = map { HeaderData(key = it.key.value, value = it.value.value) }
            headersRepository.saveHeaders(headerDataList)
        }

        return this
    }
}
