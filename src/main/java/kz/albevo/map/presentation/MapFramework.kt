/*
 * A map implementation that is initialized with a context; its lifecycle follows the screens that
 * show maps.
 */
package kz.albevo.map.presentation

import android.content.Context

interface MapFramework {
    fun init(context: Context)
    fun isInitialized(): Boolean
    fun getMapLifecycle(): MapLifecycle
}
