package kz.albevo.sdk.mvvm

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A ViewModel whose coroutines run on the subclass's uiContext and are cancelled when it is
 * cleared.
 */
abstract class CoroutineViewModel : ViewModel(), CoroutineScope {

    protected abstract val uiContext: CoroutineContext

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext by lazy {
        uiContext + job
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
