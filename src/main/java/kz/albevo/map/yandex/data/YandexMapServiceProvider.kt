package kz.albevo.map.yandex.data

import android.content.Context
import kz.albevo.map.domain.MapServiceProvider
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.map.yandex.presentation.YandexMapFramework
import kz.albevo.map.yandex.presentation.YandexMapImageViewWrapper
import kz.albevo.map.yandex.presentation.YandexMapViewWrapper

/**
 * Maps by Yandex MapKit, started with the app's [apiKey]; static pictures come from its static
 * maps API.
 */
class YandexMapServiceProvider(apiKey: String) : MapServiceProvider {

    private val mapFramework: MapFramework = YandexMapFramework(apiKey)

    override fun getMapFramework() = mapFramework

    override fun createMapViewWrapper(context: Context): MapViewWrapper = YandexMapViewWrapper(context)

    override fun createMapImageViewWrapper(context: Context): MapViewWrapper = YandexMapImageViewWrapper(context)
}
