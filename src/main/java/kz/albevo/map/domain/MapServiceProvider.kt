package kz.albevo.map.domain

import android.content.Context
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapViewWrapper

/**
 * The map implementation an app plugs in: the framework to start and the views that show maps.
 */
interface MapServiceProvider {
    fun getMapFramework(): MapFramework
    fun createMapViewWrapper(context: Context): MapViewWrapper
    fun createMapImageViewWrapper(context: Context): MapViewWrapper
}
