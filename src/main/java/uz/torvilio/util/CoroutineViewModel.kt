/*
 * A ViewModel that is itself a coroutine scope, running coroutines on the given context under one
 * shared Job, which onCleared cancels.
 */
package uz.torvilio.util

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class CoroutineViewModel(
    protected val uiContext: CoroutineContext
) : ViewModel(), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext by lazy { uiContext + job }

    override fun onCleared() {
        super.onCleared()
        // After this, coroutines still running in this scope are cancelled, and any new launch is
        // cancelled at once.
        job.cancel()
    }
}
