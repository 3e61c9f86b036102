/*
 * Contract for presenters that are handed an AndroidX Lifecycle by their host.
 */
package uz.torvilio.mvp.presenter

import androidx.lifecycle.Lifecycle

interface LifecyclePresenter {

    fun attachLifecycle(lifecycle: Lifecycle)
}
