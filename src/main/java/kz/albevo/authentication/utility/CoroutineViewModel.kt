/*
 * A ViewModel that is also a coroutine scope. Coroutines launched in it run on the given context
 * under one shared job, and that job is cancelled when the ViewModel is cleared.
 */
package kz.albevo.authentication.utility

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class CoroutineViewModel(
    protected val uiContext: CoroutineContext
) : ViewModel(), CoroutineScope {
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext by lazy {
        uiContext + job
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
