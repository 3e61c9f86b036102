/*
 * Shows one snackbar at a time. showSnackbar holds a mutex, so later callers queue, then suspends
 * until the published data is resolved. The data object wraps the caller's continuation:
 * performAction or dismiss resumes it with a result, and cancelling the caller also ends the wait.
 * In every case the finally block clears the current data before the lock is released.
 */
package kz.albevo.compose.kolesadesign.snackbar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState

/**
 * State of the [Snackbar] in [TorvilioSnackbarHost].
 */
@Stable
class TorvilioSnackbarHostState {

    /**
     * Held for the whole time a snackbar is shown, so the next caller waits until the previous
     * snackbar resolves.
     */
    private val mutex = Mutex()

    /**
     * the current snackbar data in effect
     */
    var currentTorvilioSnackbarData: TorvilioSnackbarData? by mutableStateOf(null)
        private set

    /**
     * Show the snackbar with the given [SnackBarUiState] and options. It will wait till the
     * current snackbar is dismissed and queue this show operation in a FIFO manner.
     */
    suspend fun showSnackbar(
        uiState: SnackBarUiState,
        actionLabel: String? = null,
        duration: TorvilioSnackbarDuration = TorvilioSnackbarDuration.Short,
    ): TorvilioSnackbarResult = mutex.withLock {
        try {
            return suspendCancellableCoroutine { continuation ->
                currentTorvilioSnackbarData = TorvilioSnackbarDataImpl(
                    uiState = uiState,
                    actionLabel = actionLabel,
                    duration = duration,
                    continuation = continuation
                )
            }
        } finally {
            // Runs on resume and on cancellation, so a snackbar never stays visible after its
            // caller has stopped waiting.
            currentTorvilioSnackbarData = null
        }

    }

    private class TorvilioSnackbarDataImpl(
        override val uiState: SnackBarUiState,
        override val actionLabel: String?,
        override val duration: TorvilioSnackbarDuration,
        private val continuation: CancellableContinuation<TorvilioSnackbarResult>,
    ) : TorvilioSnackbarData {
        override fun performAction() {
            // The isActive check turns repeated or late calls into no-ops, because resuming a
            // continuation a second time would throw.
            if (continuation.isActive) continuation.resume(
                TorvilioSnackbarResult.ActionPerformed
            )
        }

        override fun dismiss() {
            if (continuation.isActive) continuation.resume(
                TorvilioSnackbarResult.Dismissed
            )
        }
    }
}
