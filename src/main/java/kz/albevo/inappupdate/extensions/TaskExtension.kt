package kz.albevo.inappupdate.extensions

import androidx.lifecycle.Lifecycle
import com.google.android.gms.tasks.Task

/**
 * Вызывает [block] по завершении [Task], только если [lifecycle] находится в состоянии RESUMED.
 */
internal fun <T> Task<T>.onComplete(lifecycle: Lifecycle, block: (task: Task<T>) -> Unit) {
    addOnCompleteListener {
        // A result that arrives while not RESUMED is dropped, not deferred, so block never runs
        // later for it.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) return@addOnCompleteListener
        block(it)
    }
}
