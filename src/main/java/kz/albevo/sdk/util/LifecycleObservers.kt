package kz.albevo.sdk.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls doOnCreate when the observed lifecycle is created.
 */
interface OnCreateObserver : DefaultLifecycleObserver {
    fun doOnCreate()

    override fun onCreate(owner: LifecycleOwner) = doOnCreate()
}

/**
 * Calls doOnDestroy when the observed lifecycle is destroyed.
 */
interface OnDestroyObserver : DefaultLifecycleObserver {
    fun doOnDestroy()

    override fun onDestroy(owner: LifecycleOwner) = doOnDestroy()
}
