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

    /** The screen that this tracker's later hits belong to. */
    var screenName: String? = null

    fun enableExceptionReporting(enabled: Boolean) {}

    fun enableAdvertisingIdCollection(enabled: Boolean) {}

    fun enableAutoActivityTracking(enabled: Boolean) {}

    fun send(hit: Map<String, String>) {}
}

class HitBuilders private constructor() {

    /** The parameters of one hit, with numbered custom dimensions. */
    open class HitBuilder<T : HitBuilder<T>> internal constructor() {
        private val params = linkedMapOf<String, String>()

        fun setCustomDimension(index: Int, dimension: String?) = put("dimension$index", dimension)

        @Suppress("UNCHECKED_CAST")
        protected fun put(key: String, value: String?): T = apply {
            if (value == null) params.remove(key) else params[key] = value
        } as T

        fun build(): Map<String, String> = params.toMap()
    }

    /** An event hit: category, action, label and value. */
    class EventBuilder() : HitBuilder<EventBuilder>() {

        constructor(category: String?, action: String?) : this() {
            setCategory(category)
            setAction(action)
        }

        fun setCategory(category: String?) = put("category", category)

        fun setAction(action: String?) = put("action", action)

        fun setLabel(label: String?) = put("label", label)

        fun setValue(value: Long) = put("value", value.toString())
    }

    /** A screen view hit; the screen is the tracker's. */
    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>()

    /** A timing hit: category, variable and the time in milliseconds. */
    class TimingBuilder(category: String?, variable: String?, value: Long) :
        HitBuilder<TimingBuilder>() {

        init {
            put("category", category)
            put("variable", variable)
            put("value", value.toString())
        }

        fun setLabel(label: String?) = put("label", label)
    }

    /** An exception hit with its description. */
    class ExceptionBuilder : HitBuilder<ExceptionBuilder>() {

        fun setDescription(description: String?) = put("description", description)
    }
}
