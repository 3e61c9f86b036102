package kz.albevo.map.di

import android.content.Context
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.MapServiceProvider
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.message.common.domain.MessageConfigProvider
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object MapModule {

    /**
     * Map views are asked for with the context they are shown in: "yandex_map" for an interactive
     * map, "yandex_map_image" for a static picture of one.
     */
    fun createMapModule(
        defaultGeoPoint: Scope.() -> GeoPoint,
        mapServiceProvider: MapServiceProvider,
        messageConfigProvider: Scope.() -> MessageConfigProvider
    ): Module = module {
        single<MapFramework> { mapServiceProvider.getMapFramework() }
        factory<MapViewWrapper>(named("yandex_map")) { (context: Context) ->
            mapServiceProvider.createMapViewWrapper(context)
        }
        factory<MapViewWrapper>(named("yandex_map_image")) { (context: Context) ->
            mapServiceProvider.createMapImageViewWrapper(context)
        }
        factory<GeoPoint> { defaultGeoPoint() }
    }
}
