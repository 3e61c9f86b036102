/*
 * Adds the device's screen density as a header on every outgoing OkHttp request.
 */
package uz.avtoelon.menu.tiles.data

import okhttp3.Interceptor
import okhttp3.Response

private const val X_APP_SCREEN_COEFFICIENT = "X-App-Screen-Coefficient"

/**
 * Sends the screen's density bucket with each request, e.g. 2f as "2".
 */
class ScreenDensityInterceptor(screenDensity: Float) : Interceptor {

    /**
     * 1.5f becomes "1.5" and is kept; 3.0f becomes "3.0" and is trimmed to "3".
     */
    private val screenCoefficient = screenDensity.toString().removeSuffix(".0")

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(X_APP_SCREEN_COEFFICIENT, screenCoefficient)
                .build()
        )
    }
}
