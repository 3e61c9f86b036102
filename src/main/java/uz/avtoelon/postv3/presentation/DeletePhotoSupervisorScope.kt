/*
 * Runs coroutines one at a time on a single background thread, where one child failing does not
 * cancel its siblings or the scope.
 */
package uz.avtoelon.postv3.presentation

import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren

class DeletePhotoSupervisorScope : CoroutineScope {
    /**
     * Built on first read, so the thread starts only once a coroutine is launched or cancel is
     * called.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + SupervisorJob()
    }

    // Cancels only the running children, so the scope stays usable afterwards.
    fun cancel(cause: CancellationException? = null) =
        coroutineContext.cancelChildren(cause)
}
