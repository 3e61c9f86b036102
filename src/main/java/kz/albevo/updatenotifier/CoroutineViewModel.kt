/*
 * Gives a view model its own coroutine scope: its coroutines run on the given UI context, and all
 * of them are cancelled together when the view model is cleared.
 */
package kz.albevo.updatenotifier

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Вью модель, обеспечивающая корутины
 */
abstract class CoroutineViewModel(protected val uiContext: CoroutineContext) : ViewModel(), CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext by lazy {
        uiContext + job
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling this job stops every coroutine launched in this scope.
        job.cancel()
    }

}
