/*
 * Lets a presenter receive an Android Lifecycle to follow.
 */
package uz.avtoelon.mvp.presenter

import androidx.lifecycle.Lifecycle

interface LifecyclePresenter {
    fun attachLifecycle(lifecycle: Lifecycle)
}
