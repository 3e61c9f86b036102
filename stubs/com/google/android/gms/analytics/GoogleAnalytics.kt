// Stand-in for Google Analytics (play-services-analytics does not resolve here: its
// play-services-analytics-impl is not served): an analytics service, not rebuilt. Hits are built
// as parameter maps and dropped: there is nowhere to send them.
package com.google.android.gms.analytics

import android.content.Context

class GoogleAnalytics private constructor() {

    var isDryRun = false

    /** Hits are never queued, so there is nothing to dispatch. */
    fun setLocalDispatchPeriod(seconds: Int) {}

    fun newTracker(trackingId: String) = Tracker(trackingId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class Tracker internal constructor(val trackingId: String) {

    fun enableExceptionReporting(enabled: Boolean) {}

    fun enableAdvertisingIdCollection(enabled: Boolean) {}

    fun enableAutoActivityTracking(enabled: Boolean) {}

    fun send(hit: Map<String, String>) {}
}

class HitBuilders private constructor() {

    /** An event hit: category, action, label and numbered custom dimensions. */
    class EventBuilder {
        private val params = linkedMapOf<String, String>()

        fun setCategory(category: String?) = put("category", category)

        fun setAction(action: String?) = put("action", action)

        fun setLabel(label: String?) = put("label", label)

        fun setCustomDimension(index: Int, dimension: String?) = put("dimension$index", dimension)

        private fun put(key: String, value: String?) = apply {
            if (value == null) params.remove(key) else params[key] = value
        }

        fun build(): Map<String, String> = params.toMap()
    }
}
