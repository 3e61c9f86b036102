/*
 * Opens the add-header flow by appending one blank row and moving to the AddHeader state with its
 * button disabled. This happens only from Empty or ShowContent, and nothing is persisted here.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.model.state.Loading
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent

internal class AddHeaderAction(
    private val presenter: HeadersPresenter,
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        // AddHeader is left unchanged, so a second add click does not add a second unsaved row.
        // For example, a ShowContent state with 2 headers becomes an AddHeader state with 3, where
        // the last row is blank.
        return when (currentState) {
            is Initial,
            is Loading,
            is LoadingError,
            is AddHeader,
            -> currentState

            is Empty,
            is ShowContent,
            -> AddHeader(
                presenter = presenter,
                headers = currentState.headers + getEmptyHeaderUiData(),
                buttonState = ButtonState.Disabled,
            )

        }
    }

    private fun getEmptyHeaderUiData(): HeaderUiData {
        // The blank row is built from the default key and value objects.
        return HeaderUiData(
            key = HeaderUiKey(),
            value = HeaderUiValue(),
        )
    }

    override fun toString(): String {
        return javaClass.simpleName
    }
}
