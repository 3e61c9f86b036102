/*
 * Coroutine scope for photo uploads whose coroutines all share one dedicated background thread. It
 * is created lazily on first use. Its SupervisorJob lets one upload fail without cancelling its
 * siblings or the scope itself.
 */
package uz.avtoelon.postv3.presentation

import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job

class UploadPhotoSupervisorScope : CoroutineScope {

    override val coroutineContext: CoroutineContext by lazy {
        Executors
            .newSingleThreadExecutor()
            .asCoroutineDispatcher() + SupervisorJob()
    }

    /**
     * Only the children are cancelled, so the scope stays usable for new launches. If nothing has
     * touched the scope yet, this call also creates the executor.
     */
    fun cancel(cause: CancellationException? = null) {
        coroutineContext.cancelChildren(cause)
    }

    /**
     * A cancelled child counts as inactive at once, even while it is still finishing, so this can
     * return false right after cancel.
     */
    fun isActiveChildJobs(): Boolean {
        coroutineContext.job.children.forEach { job ->
            if (job.isActive) {
                return true
            }
        }
        return false
    }
}
