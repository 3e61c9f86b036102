/*
 * Applies a key edit to one row. It validates newKey with the injected validator set and stores
 * the resulting error message on the key. It enables the button only if the key passes and the
 * row's value has no error message. The reduction is pure except in ShowContent: there a fully
 * valid edit hands the whole header list to asyncCallback for saving, and this is scheduled inside
 * reduce, before the new state is assigned. Loading-type states and Empty ignore the edit.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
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
 * Replaces the key of the row at index. Only a valid key, in a row whose value has no error, in
 * ShowContent is persisted. In AddHeader the change stays in the UI state until it is saved.
 */
internal class ChangeHeaderKeyAction(
    private val index: Int,
    private val newKey: String,
    private val headersRepository: HeadersRepository,
    private val headerKeyValidatorSet: HeaderKeyValidatorSet,
    private val asyncCallback: ((() -> Unit) -> Unit)
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        return when (currentState) {
            is Initial,
            is Loading,
            is LoadingError,
            is Empty,
            -> currentState

            is AddHeader -> {
                // hasInvalidValue reads headers[index], so an index outside the list throws here
                // when the key itself passes validation.
                if (isInvalidKey(newKey) || hasInvalidValue(currentState)) {
                    currentState.copy(
                        headers = getModifiedHeaders(currentState),
                        buttonState = ButtonState.Disabled,
                    )
                } else {
                    currentState.copy(
                        headers = getModifiedHeaders(currentState),
                        buttonState = ButtonState.Normal,
                    )
                }
            }

            is ShowContent -> {
                // When the key fails validation, the invalid key is still written into the row so
                // the user sees both the text and its error, but nothing is saved.
                if (isInvalidKey(newKey) || hasInvalidValue(currentState)) {
                    currentState.copy(
                        headers = getModifiedHeaders(currentState),
                        buttonState = ButtonState.Disabled,
                    )
                } else {
                    currentState
                        .copy(
                            headers = getModifiedHeaders(currentState),
                            buttonState = ButtonState.Normal,
                        ).also {
                            // The saved list is the reduced one, so it already contains the new
                            // key.
                            saveHeaders(it.headers)
                        }
                }
            }
        }
    }

    override fun toString(): String {
        return javaClass.simpleName + "  index: " + index + " newKey: " + newKey
    }

    private fun getErrorMessage(): String {
        return headerKeyValidatorSet.getErrorMessage(newKey)
    }

    private fun isInvalidKey(textToValidate: String): Boolean {
        return headerKeyValidatorSet.isAllValid(textToValidate).not()
    }

    private fun hasInvalidValue(headersUiState: HeadersUiState): Boolean {
        // Any non-empty error message on the value counts as invalid, whatever its text.
        return headersUiState.headers[index].value.errorMessage.isNotEmpty()
    }

    private fun getModifiedHeaders(
        headersUiState: HeadersUiState,
    ): List<HeaderUiData> {
        return replacedHeaderKey(headers = headersUiState.headers)
    }

    private fun replacedHeaderKey(headers: List<HeaderUiData>): List<HeaderUiData> {
        // Only the slot at index changes in a new copy of the list. For example, with 3 headers
        // and index 1, rows 0 and 2 stay the same objects, and the current state's list is never
        // mutated.
        return headers.toMutableList()
            .apply {
                // index must lie inside headers, otherwise set() throws IndexOutOfBoundsException.
                // The value is carried over with its error message.
                this[index] = HeaderUiData(
                    key = HeaderUiKey(
                        value = newKey,
                        errorMessage = getErrorMessage()
                    ),
                    value = this[index].value
                )
            }
    }

    private fun saveHeaders(headers: List<HeaderUiData>) {
        // Saving is skipped if any row's key is empty, not just the edited one. For example, keys
        // "A" and "" block the save even when row 0 was validly edited.
        val canSaveHeaders = headers.none { headerUiData ->
            headerUiData.key.value.isEmpty()
        }
        if (canSaveHeaders) {
            // The callback decides the thread the save runs on, and the reduced state is returned
            // whether or not the save ever runs.
            asyncCallback.invoke {
                // Only key and value text are persisted, and the error messages are dropped.
                headersRepository.saveHeaders(headers.map { HeaderData(it.key.value, it.value.value) })
            }
        }
    }
}
