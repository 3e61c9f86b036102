/*
 * Reduces the state when one header row is deleted; only ShowContent reacts, and every other state
 * is returned as is. The row at index is removed from a copy of the list, and the remaining
 * headers are sent to the repository through asyncCallback. The result becomes Empty when no rows
 * remain, or ShowContent with the shorter list otherwise. Either way a snackbar is attached whose
 * restore action gives the presenter the state from before the deletion.
 */
package kz.albevo.devoptions.headers.presentation.action

import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarDuration
import kz.albevo.compose.kolesadesign.snackbar.factory.SnackBarUiStateFactory
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarColorTheme
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState
import kz.albevo.devoptions.headers.presentation.HeadersPresenter
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.state.Empty
import kz.albevo.devoptions.headers.presentation.model.state.HeadersUiState
import kz.albevo.devoptions.headers.presentation.model.state.ShowContent
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData

class DeleteHeaderAction(
    private val presenter: HeadersPresenter,
    private val index: Int,
    private val headersRepository: HeadersRepository,
    private val asyncCallback: (action: () -> Unit) -> Unit,
    private val snackBarUiStateFactory: SnackBarUiStateFactory = SnackBarUiStateFactory(),
) : HeadersUiAction {

    override fun reduce(currentState: HeadersUiState): HeadersUiState {
        return when (currentState) {
            is ShowContent -> {
                // index must lie within the current headers, or removeAt throws
                // IndexOutOfBoundsException. Example: three rows and index 1 leave rows 0 and 2,
                // which are saved and shown.
                currentState.headers.removeAt(index).let { headers ->
                    headers.saveHeaders()
                    // Deleting the last row saves an empty list and switches to Empty.
                    if (headers.isEmpty()) {
                        currentState.getNewEmptyState()
                    } else {
                        currentState.getNewShowContentState(headers)
                    }
                }
            }

            else -> currentState
        }
    }

    override fun toString(): String {
        return "${javaClass.simpleName} index: $index"
    }

    private fun List<HeaderUiData>.removeAt(index: Int): List<HeaderUiData> {
        return toMutableList().also {
            it.removeAt(index)
        }
    }

    private fun HeadersUiState.getNewEmptyState(): HeadersUiState {
        return Empty(presenter).copy(
            snackBarData = getDefaultRestoreSnackBarData()
        )
    }

    private fun HeadersUiState.getNewShowContentState(
        headers: List<HeaderUiData>
    ): HeadersUiState {
        return ShowContent(presenter, headers).copy(
            snackBarData = getDefaultRestoreSnackBarData()
        )
    }

    private fun List<HeaderUiData>.saveHeaders() {
        asyncCallback {
            // Each row is reduced to its key and value strings, so error messages are not saved,
            // and no key check is made here.
            val headerDataList = map { HeaderData(key = it.key.value, value = it.value.value) }
            headersRepository.saveHeaders(headerDataList)
        }
    }

    private fun HeadersUiState.getDefaultRestoreSnackBarData(): SnackBarUiState {
        return snackBarUiStateFactory.getSnackBarUiState(
            title = HEADER_DELETED,
            theme = SnackBarColorTheme.Grey,
            duration = TorvilioSnackbarDuration.Long,
            actionText = RESTORE,
            onActionClick = { presenter.onRestoreHeaderClicked(this) },
            timerDurationMills = TorvilioSnackbarDuration.Long.duration.toInt()
        )
    }
}

private const val HEADER_DELETED = "Хэдер удалён"
private const val RESTORE = "Восстановить"
