/*
 * Adds a screen-coefficient header to each outgoing request; the value is worked out once from the
 * display density when the interceptor is built, so later density changes are not picked up.
 */
package kz.albevo.network.interceptor

import android.content.res.Resources

import okhttp3.Interceptor
import okhttp3.Response

class DensityInterceptor(resources: Resources) : Interceptor {
    private val screenCoefficient = initScreenCoefficient(resources)

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(HEADER_APP_SCREEN_DENSITY, screenCoefficient)
                .build()
        )
    }

    private fun initScreenCoefficient(resources: Resources): String {
        val density = resources.displayMetrics.densityDpi
        // For example, densityDpi 320 gives "2", 480 gives "3" and 160 gives "1"; exactly 360
        // falls into the "3" branch.
        return when {
            density in 240 until 360 -> "2"
            density >= 360 -> "3"
            else -> "1"
        }
    }

    companion object {
        private const val HEADER_APP_SCREEN_DENSITY = "app-screen-coefficient"
    }
}
