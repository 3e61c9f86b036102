// Stand-in for Yandex Mobile Ads (not served): an ad service, not rebuilt. Requests, errors and the
// switch that decides how the stand-in's loads end; no ad is ever fetched or shown.
package com.yandex.mobile.ads.common

import android.os.Handler
import android.os.Looper

/** Targeting parameters of one load. */
class AdRequest private constructor(val parameters: Map<String, String>) {

    class Builder {
        private var parameters: Map<String, String> = emptyMap()

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun build() = AdRequest(parameters)
    }
}

class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError(code=$code, description=$description)"
}

/** Passed to impression callbacks; the stand-in never makes one. */
class ImpressionData(val rawData: String)

/**
 * How the stand-in answers loads. With no ad service every load fails with [NO_AD_SERVICE];
 * a test may set [fill] so that loads succeed with an empty ad.
 */
object StandInAds {
    const val NO_AD_SERVICE = 1

    @JvmStatic
    var fill: Boolean = false

    internal fun noAdError() = AdRequestError(NO_AD_SERVICE, "no ad service in this build")

    /** Listeners hear of a load later, on the main thread, as they would from a real service. */
    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
