/*
 * Wraps MapKit start-up behind MapFramework: init tries to build a MapKitFactoryLifecycle, and if
 * that throws it logs the error and falls back to EmptyMapLifecycle, which then marks the
 * framework as not ready.
 */
package kz.albevo.map.yandex.presentation

import android.content.Context

import kz.albevo.map.presentation.EmptyMapLifecycle
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapLifecycle
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag("YandexMapFramework")

internal class YandexMapFramework(private val apiKey: String) : MapFramework {

    private var lifecycle: MapLifecycle = EmptyMapLifecycle

    override fun init(context: Context) {
        lifecycle = try {
            MapKitFactoryLifecycle(context, apiKey)
        } catch (e: Throwable) {
            Logger.e(TAG, "can't initialize map framework", e)
            EmptyMapLifecycle
        }
    }

    // Readiness is a comparison with EmptyMapLifecycle, so both a failed init and a never-called
    // init report false.
    override fun isInitialized() = lifecycle != EmptyMapLifecycle

    override fun getMapLifecycle() = lifecycle

}
