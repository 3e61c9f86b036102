/*
 * Reduces the headers state when the user clears all headers. States with no list to clear pass
 * through unchanged, and AddHeader or ShowContent become an Empty state carrying a snackbar.
 * Clearing hands an empty list to the repository through asyncCallback. The snackbar's restore
 * action gives the presenter the state from before clearing, so the removed headers can be
 * recovered from it.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarDuration
import kz.albevo.compose.kolesadesign.snackbar.factory.SnackBarUiStateFactory
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarColorTheme
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.state.AddHeader
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.Initial
import kz.albevo.devoptions.headers.presentation.model.state.Loading
import kz.albevo.devoptions.headers.presentation.model.state.LoadingError
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import kz.albevo.sdk.util.domain.HeadersRepository

class DeleteAllHeadersAction(
    private val presenter: HeadersPresenter,
    private val headersRepository: HeadersRepository,
    private val asyncCallback: (action: () -> Unit) -> Unit,
    private val snackBarUiStateFactory: SnackBarUiStateFactory = SnackBarUiStateFactory(),
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        return when (currentState) {
            is Initial,
            is Loading,
            is LoadingError,
            is Empty -> {
                currentState
            }

            is AddHeader,
            is ShowContent -> {
                // The empty list is queued through asyncCallback before the new state is built,
                // and that callback decides when the repository actually changes.
                deleteAllHeaders()
                Empty(presenter).copy(
                    snackBarData = currentState.getDefaultRestoreSnackBarData()
                )
            }
        }
    }

    override fun toString(): String {
        return javaClass.simpleName
    }

    private fun HeadersUiState.getDefaultRestoreSnackBarData(): SnackBarUiState {
        return snackBarUiStateFactory.getSnackBarUiState(
            title = ALL_HEADERS_DELETED,
            theme = SnackBarColorTheme.Grey,
            duration = TorvilioSnackbarDuration.Long,
            actionText = RESTORE,
            onActionClick = { presenter.onRestoreHeaderClicked(this) },
            timerDurationMills = TorvilioSnackbarDuration.Long.duration.toInt()
        )
    }

    private fun deleteAllHeaders() {
        asyncCallback {
            headersRepository.saveHeaders(emptyList())
        }
    }
}

private const val ALL_HEADERS_DELETED = "Хэдеры удалены"
private const val RESTORE = "Восстановить"
